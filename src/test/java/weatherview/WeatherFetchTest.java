/*
 * Runs the home screen under Robolectric against a local WeatherKitServer that serves a sample
 * JSON file, and checks how the first page fetches weather. The areas covered are the
 * location-permission state kept in preferences, dropping a fetch while one runs, the failure
 * messages, the radar map, alert taps and the caption cycle. setUp empties the static DynamoDB
 * tables and points the app at a fresh server through AppHost.device. start() then launches
 * HomeActivity and keeps page 0. The server records each request as a string, so the request count
 * tells how many fetches reached the network.
 */
package weatherview;

import static com.midavia.weatherapps.features.home.AppHost.NO_SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.apple.weatherkit.WeatherKitServer;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.midavia.weatherapps.WeatherAlertActivity;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherapps.dataModels.CaptionDataModel;
import com.midavia.weatherapps.features.home.AppHost;
import com.midavia.weatherapps.features.home.HomeActivity;
import com.midavia.weatherpuppy.R;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.nio.file.Paths;
import java.util.ArrayList;

import alerts.WeatherAlert;
import helpers.AppHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WeatherFetchTest {

	/**
	 * One test swaps this for a second server, so tearDown closes whichever instance the field
	 * holds last.
	 */
	private WeatherKitServer server;
	private HomeActivity activity;
	private WeatherViewFragment page;

	@Before
	public void setUp() throws Exception {
		// TABLES is static, so without this the captions saved by one test would still be there in
		// the next.
		AmazonDynamoDBClient.TABLES.clear();
		server = new WeatherKitServer(Paths.get("src/test/resources/samples/weatherkit.json"));
		// Set before start(), so the launched app fetches from this server's base URL.
		AppHost.device(server.baseUrl());
	}

	@After
	public void tearDown() {
		server.close();
	}

	/**
	 * The first fetch happens during the launch, so tests arrange the server, permissions or
	 * stored data before calling this.
	 */
	private void start() {
		activity = AppHost.start();
		page = AppHost.page(activity, 0);
	}

	/**
	 * NOT_SET is the value read when no state has been stored yet.
	 */
	private String permissionState() {
		return AppHelper.getPreferences(activity).getString("location_permission_state", "NOT_SET");
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartFetchesTheWeatherOfTheDeviceLocation() {
		start();
		assertEquals(1, server.requests.size());
		// The one request is for a latitude beginning 60.1699; the radar test later finds the map
		// centred on 60.17 after the same start.
		assertTrue(server.requests.get(0).contains("/60.1699"));
		assertEquals("YES", permissionState());
		assertEquals("Mostly Clear", text(R.id.condition_text));
		// The fetched data lands in item 0 of the store with a positive refresh time, and the
		// store is also written to weather_data.ser.
		WeatherDataObject stored = app.weather.foreca.WeatherDataStore.getInstance(activity).getItem(0);
		assertTrue(Long.parseLong(stored.getLastRefeshed()) > 0);
		assertTrue(page.fetchSucceeded);
		assertTrue(new java.io.File(activity.getFilesDir(), "weather_data.ser").exists());
	}

	@Test
	public void permissionStatesDecideWhetherToAsk() {
		// not granted yet: the page asks, and a refusal is stored and still fetches
		shadowOf(AppHost.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		start();
		// With the permissions denied, start() asks for them instead of fetching, which is why the
		// server count is still 0.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(0, server.requests.size());
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		// settle lets the fetch set off by the answer finish before the count is read.
		AppHost.settle();
		assertEquals("NO", permissionState());
		assertEquals(1, server.requests.size());

		// a stored NO fetches at once without asking again
		page.tryWeatherFetch("test");
		AppHost.settle();
		// The same request object as before means no new permission request was made.
		assertSame(request, shadowOf(activity).getLastRequestedPermission());
		assertEquals(2, server.requests.size());

		// a stored YES without the runtime grant keeps the stored state
		AppHelper.setLocationPermissionState(activity, "YES");
		page.tryWeatherFetch("test");
		AppHost.settle();
		assertSame(request, shadowOf(activity).getLastRequestedPermission());
		assertEquals("YES", permissionState());
		// Each fetch adds one request: 1 after the refusal, then 2 and 3 after the two direct
		// calls.
		assertEquals(3, server.requests.size());
	}

	@Test
	public void locationSwitchedOffCountsAsRefusal() {
		LocationManager manager = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
		// With both the GPS and network providers off, start() stores NO and still fetches once,
		// just as after a refusal.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		start();
		assertEquals("NO", permissionState());
		assertEquals(1, server.requests.size());
	}

	@Test
	public void aFetchWhileOneRunsIsDropped() {
		start();
		page.tryWeatherFetch("first");
		// The second call arrives while the first is still running, so the count is the start
		// fetch plus one, giving 2.
		page.tryWeatherFetch("second");
		AppHost.settle();
		assertEquals(2, server.requests.size());
		assertTrue(page.fetchSucceeded);
	}

	@Test
	public void parseFailureAndNetworkErrorShowTheRefreshMessage() throws Exception {
		// The setUp server is closed and replaced by one serving an unreadable sample, so the
		// first fetch fails while parsing.
		server.close();
		server = new WeatherKitServer(Paths.get("src/test/resources/samples/unreadable.json"));
		AppHost.device(server.baseUrl());
		start();
		assertTrue(page.fetchFailed);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_text).getVisibility());
		assertEquals("The weather data could not be read", text(R.id.refresh_text));

		// NO_SERVER makes the retry from the refresh text fail on the network, and that failure
		// shows a message other than the parse one.
		AppHost.device(NO_SERVER);
		activity.findViewById(R.id.refresh_text).performClick();
		AppHost.settle();
		assertTrue(page.fetchFailed);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_text).getVisibility());
		assertNotEquals("The weather data could not be read", text(R.id.refresh_text));
	}

	@Test
	public void radarMapLoadsOnceAndClosesToTheContent() {
		start();
		activity.findViewById(R.id.show_map_btn).performClick();
		// The content panel hides as soon as the button is clicked, before settle; the map itself
		// is read only after settle.
		assertEquals(View.GONE, activity.findViewById(R.id.content_panel).getVisibility());
		AppHost.settle();
		MapboxMap map = page.mapboxMap;
		assertEquals(60.17, map.cameraPosition.target.getLatitude(), 0.001);
		assertEquals(6, map.cameraPosition.zoom, 0);
		assertEquals(activity.getString(R.string.default_map_style_url), map.style.uri);
		assertEquals(false, map.getUiSettings().logoEnabled);
		assertEquals(View.GONE, activity.findViewById(R.id.refresh_bar).getVisibility());

		// Cancelling brings the content panel back.
		activity.findViewById(R.id.cancel_refresh_button).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.content_panel).getVisibility());
		// asked again, the map is not set up a second time
		Object style = map.style;
		// Comparing the style by identity shows that the second request reused the map set up the
		// first time.
		activity.findViewById(R.id.map_button_layout).performClick();
		AppHost.settle();
		assertSame(style, map.style);
		assertTrue(page.mapRequested);
	}

	@Test
	public void alertsOpenTheListForForecaAndTheLinkOtherwise() {
		// The returned data object is changed after storeWeather but before start(), and the page
		// then shows its two alerts.
		AppHost.device(NO_SERVER);
		WeatherDataObject data = AppHost.storeWeather(72);
		ArrayList<WeatherAlert> alerts = new ArrayList<>();
		for (String url : new String[] {"https://alerts.example/1", "https://alerts.example/2"}) {
			WeatherAlert alert = new WeatherAlert();
			alert.setTitle("Storm");
			alert.setDescription("Strong winds");
			alert.setUrl(url);
			alerts.add(alert);
		}
		data.setHasAlerts(true);
		data.setWeatherAlertsList(alerts);
		start();
		// The tap target is the parent of the alert text, not the text itself.
		View alertLine = (View) activity.findViewById(R.id.alert_text).getParent();
		assertEquals("2 Weather Alerts", text(R.id.alert_text));

		// While weather_source is not FORECA, a tap opens the first alert's URL as a VIEW intent;
		// after it is set, the same tap opens WeatherAlertActivity with both alerts as a
		// serializable extra.
		alertLine.performClick();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://alerts.example/1", link.getDataString());

		AppHelper.getPreferences(activity).edit().putString("weather_source", "FORECA").commit();
		alertLine.performClick();
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeatherAlertActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(2, ((ArrayList<?>) list.getSerializableExtra("alerts")).size());
	}

	/**
	 * Saves a caption under the bible-web theme through AppHost's mapper, into the table that
	 * setUp empties.
	 */
	private static void caption(String index, String title, boolean last) {
		CaptionDataModel caption = new CaptionDataModel();
		caption.setThemeKey("bible-web");
		caption.setLanguageIndex(index);
		caption.setCaptionTitle(title);
		caption.setCaption("Text of " + title);
		caption.setLastIndex(last);
		AppHost.dynamoMapper().save(caption);
	}

	@Test
	public void captionsFollowEachFetchAndWrapAfterTheLast() {
		caption("en-1", "Genesis 1:1", false);
		caption("en-2", "Genesis 1:2", true);
		// Only the two en captions take part in the cycle below; the es one is never shown here.
		caption("es-1", "Génesis 1:1", false);
		start();
		assertEquals("Genesis 1:1", text(R.id.caption_title));
		assertEquals("Text of Genesis 1:1", text(R.id.caption_text));
		android.content.SharedPreferences settings = activity.getSharedPreferences("user_settings", 0);
		// en-1 is shown first, so the stored captionIndex moves on to 2.
		assertEquals(2, settings.getInt("captionIndex", 0));

		page.tryWeatherFetch("next");
		AppHost.settle();
		assertEquals("Genesis 1:2", text(R.id.caption_title));
		// en-2 is marked as last, so once it is shown the index wraps back to 1.
		assertEquals(1, settings.getInt("captionIndex", 0));

		// nothing stored for the index: the caption stays and the cycle restarts at 1
		settings.edit().putInt("captionIndex", 7).commit();
		page.tryWeatherFetch("missing");
		AppHost.settle();
		assertEquals("Genesis 1:2", text(R.id.caption_title));
		assertEquals(1, settings.getInt("captionIndex", 0));
	}
}
