package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Where the user's theme pictures are kept: folders under the app's storage. An instance reads the
 * picture being made into a theme, whose path the setting "theme_picture_path" holds.
 */
public class ThemeImageStore {

	private static File root;
	private final SharedPreferences preferences;

	public ThemeImageStore(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	/** The picture being made into a theme, or null when there is none. */
	public Bitmap loadBitmap() {
		String path = preferences.getString("theme_picture_path", null);
		return path == null ? null : BitmapFactory.decodeFile(path);
	}

	/** Called once when the app starts. */
	public static void init(Context context) {
		root = context.getApplicationContext().getFilesDir();
	}

	/** The folder of that name, e.g. "/themes/byo", made when missing. */
	public static File themeDir(String dir) {
		File folder = new File(root, dir);
		folder.mkdirs();
		return folder;
	}

	/** The JPEG file of that name in the folder, or null when the folder can't be made. */
	public static File getFile(Context context, String dir, String name) {
		File folder = new File(context.getApplicationContext().getFilesDir(), dir);
		return folder.isDirectory() || folder.mkdirs() ? new File(folder, name + ".jpg") : null;
	}
}
