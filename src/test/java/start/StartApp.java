/*
 * A single JUnit test that runs the whole app in Robolectric with native graphics, steered only by
 * system properties read in start. Preferences, permissions, location and saved captions are set
 * up before the launcher intent is resolved. After that, launch, follow and settle alternate, so
 * each activity started by the app or by a tap is built and settled before the next tap name is
 * looked up. The output is one PNG of the top window with any showing dialog drawn over it, plus
 * the visible texts printed in view-tree order.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.apple.weatherkit.WeatherKitServer;
import com.midavia.weatherapps.dataModels.CaptionDataModel;
import com.midavia.weatherapps.features.home.AppHost;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import helpers.AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as a user would, doing only the host's part: the WeatherKit
 * stand-in on the response file given as -Dresponse (optional), a device location (-Dlat, -Dlng)
 * with the location permission granted, the captions of -Dcaptions (a JSON array, optional) in the
 * DynamoDB stand-in, then the manifest's launcher intent. It lets the main looper settle, taps the
 * views named in -Dtaps (optional, comma-separated id names) as a user would, starting any activity
 * a tap asks for, then writes the top window to -Dpng (target/start.png) and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		WeatherKitServer server = null;
		// Without -Dresponse no server is started, and the app's stored WeatherKit base URL is
		// left as it is.
		String response = System.getProperty("response");
		if (response != null && !response.isEmpty()) {
			server = new WeatherKitServer(Paths.get(response));
			// commit writes synchronously, so the URL is stored before the launch below.
			AppHelper.getPreferences(app).edit().putString("weatherkit_base_url", server.baseUrl()).commit();
		}
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled and given a last known fix, which defaults to 60.17, 24.94
		// when -Dlat or -Dlng is absent; the fix is stamped with the current time.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(Double.parseDouble(System.getProperty("lat", "60.17")));
		location.setLongitude(Double.parseDouble(System.getProperty("lng", "24.94")));
		location.setTime(System.currentTimeMillis());
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

		String captions = System.getProperty("captions");
		if (captions != null && !captions.isEmpty()) {
			// The file holds a JSON array of objects. themeKey, languageIndex, captionTitle and
			// caption are required by getString, and an optional lastIndex is read by optBoolean
			// as false when it is absent.
			JSONArray items = new JSONArray(new String(Files.readAllBytes(Paths.get(captions)), StandardCharsets.UTF_8));
			DynamoDBMapper mapper = AppHost.dynamoMapper();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				CaptionDataModel caption = new CaptionDataModel();
				caption.setThemeKey(item.getString("themeKey"));
				caption.setLanguageIndex(item.getString("languageIndex"));
				caption.setCaptionTitle(item.getString("captionTitle"));
				caption.setCaption(item.getString("caption"));
				caption.setLastIndex(item.optBoolean("lastIndex"));
				mapper.save(caption);
			}
		}

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = launch(launch);
		// The launched class is kept for the final report, because follow may replace activity
		// with a later one.
		Class<? extends Activity> start = activity.getClass();
		activity = follow(activity);
		// Splitting an empty -Dtaps yields one empty string, which is skipped below, so no taps
		// run.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty()) {
				continue;
			}
			// Id names are resolved in the app's package; a view inside a showing dialog is
			// preferred over an activity view with the same id.
			int id = activity.getResources().getIdentifier(tap, "id", app.getPackageName());
			Dialog dialog = ShadowDialog.getLatestDialog();
			View view = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
					? dialog.findViewById(id) : activity.findViewById(id);
			System.out.println("Tap " + tap);
			// a tap lands on the nearest clickable view
			while (!view.isClickable() && view.getParent() instanceof View) {
				view = (View) view.getParent();
			}
			// After each tap the looper settles, and any activity the tap started becomes the
			// current one for the next name.
			view.performClick();
			settle();
			activity = follow(activity);
		}

		View root = activity.getWindow().getDecorView().getRootView();
		// The bitmap takes the size of the decor view, so the whole window fits.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
		if (dialogRoot != null) {
			// The dialog's decor view is drawn centred over the activity: a 1080-wide root and a
			// 900-wide dialog shift the canvas right by (1080 − 900) / 2 = 90.
			canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
			dialogRoot.draw(canvas);
		}
		String png = System.getProperty("png", "target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + start.getName() + ", showing " + activity.getClass().getName() + "; window written to " + png);
		// The requests the server received are printed before it is closed.
		if (server != null) {
			System.out.println("WeatherKit stand-in asked for: " + server.requests);
			server.close();
		}
		printTexts(root, 0);
		if (dialogRoot != null) {
			System.out.println("Dialog:");
			printTexts(dialogRoot, 0);
		}
	}

	private static Activity launch(Intent intent) throws Exception {
		// The component's class is loaded by name, and setup takes the activity through its
		// start-up lifecycle before settling.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the activities the app asks for, as Android would, and returns the one on top. */
	private static Activity follow(Activity activity) throws Exception {
		Intent next;
		// Each started intent is taken from the current activity. After a launch the loop polls
		// the new activity, so a chain of starts ends at the last one.
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			// An intent with no component, such as a request to view a URI, has no class to build,
			// so only its data string is printed.
			if (next.getComponent() == null) {
				System.out.println("Asked to view " + next.getDataString());
				continue;
			}
			activity = launch(next);
		}
		return activity;
	}

	private static void settle() throws InterruptedException {
		// Forty rounds of idling the main looper with 100 ms sleeps, about 4 s in all, give
		// background threads time to post results; the last idle runs whatever they posted.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void printTexts(View view, int depth) {
		// A hidden view is skipped with all its children, since isShown is also false for a view
		// whose ancestor is hidden.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Line breaks become spaces so each text prints on one line.
			System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i), depth + 1);
			}
		}
	}
}
