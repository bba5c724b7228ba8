package utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helpers.AppHelper;

/**
 * The user's theme JSON in app storage, first filled from the app's theme.json: under "my_theme",
 * its "Id", "Images" (theme number -> picture and text colour) and "Image Map" (category -> theme
 * numbers).
 */
public abstract class ThemeJsonUtils {

	private static File file(Context context) {
		return new File(context.getFilesDir(), "theme.json");
	}

	public static String readThemeJson(Context context) {
		try {
			File file = file(context);
			if (file.exists()) {
				return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			}
			try (InputStream in = context.getAssets().open("theme.json")) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			AppHelper.logError(e);
			return "{}";
		}
	}

	public static void writeThemeJson(Context context, String json) throws IOException {
		Files.write(file(context).toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** The number the next theme gets: one above the highest in "Images". */
	public static int getThemeNumber(Context context) {
		int highest = 0;
		try {
			JSONObject images = new JSONObject(readThemeJson(context)).getJSONObject("my_theme").getJSONObject("Images");
			for (Iterator<String> keys = images.keys(); keys.hasNext(); ) {
				highest = Math.max(highest, Integer.parseInt(keys.next()));
			}
		} catch (JSONException | NumberFormatException e) {
			AppHelper.logError(e);
		}
		return highest + 1;
	}

	/** Removes the theme at that position of a category, and its "Images" entry. */
	public static void removeTheme(Context context, String category, int position) {
		try {
			JSONObject all = new JSONObject(readThemeJson(context));
			JSONObject theme = all.getJSONObject("my_theme");
			JSONArray numbers = theme.getJSONObject("Image Map").getJSONArray(category);
			if (position < numbers.length()) {
				theme.getJSONObject("Images").remove(numbers.getString(position));
				numbers.remove(position);
				writeThemeJson(context, all.toString());
			}
		} catch (JSONException | IOException e) {
			AppHelper.logError(e);
		}
	}
}
