/*
 * Checks what a weather page shows and does when its data comes from the store rather than the
 * network. setUp points the app at NO_SERVER, and start(hours) stores a sample with that many
 * hourly entries before launching HomeActivity and keeping page 0. The tests cover the rendered
 * texts and icons, day selection and its hourly window, the header toggle and list expansion, and
 * the scroll effects on the header and ad slots. They also cover local broadcasts, removing ads
 * for subscribers, the map lifecycle with request cancelling, and the errors thrown by
 * populateWeatherViews. tearDown turns the test subscription flag off, so a subscriber test does
 * not carry over into the others.
 */
package weatherview;

import static com.midavia.weatherapps.features.home.AppHost.NO_SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherpuppy.R;
import com.revenuecat.purchases.Purchases;
import com.taboola.android.TBLClassicUnit;

import java.util.Locale;

import app.weather.foreca.IconSize;
import app.weather.foreca.WeatherDataStore;
import app.weather.foreca.WeatherIcons;
import helpers.RequestQueueManager;
import com.midavia.weatherapps.features.home.AppHost;
import com.midavia.weatherapps.features.home.HomeActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class WeatherPageTest {

	private HomeActivity activity;
	private WeatherViewFragment page;

	@Before
	public void setUp() {
		AppHost.device(NO_SERVER);
	}

	@After
	public void tearDown() {
		Purchases.getSharedInstance().setSubscriptionActiveForTest(false);
	}

	private void start(int hours) {
		AppHost.storeWeather(hours);
		activity = AppHost.start();
		page = AppHost.page(activity, 0);
	}

	/**
	 * Searches only inside page 0's view, not the whole activity.
	 */
	private String text(int id) {
		return ((TextView) page.getView().findViewById(id)).getText().toString();
	}

	/**
	 * Settles after the click, so the assertions see any work the click posted.
	 */
	private void click(int id) {
		page.getView().findViewById(id).performClick();
		AppHost.settle();
	}

	/**
	 * The page sets this height from the number of rows the list should show.
	 */
	private int hourlyHeight() {
		return page.getView().findViewById(R.id.hourly_list).getLayoutParams().height;
	}

	@Test
	public void showsTheStoredWeather() {
		start(72);
		assertEquals("Testville", text(R.id.city_text));
		assertEquals(" 21°", text(R.id.temperature_text));
		assertEquals("30°  |  10°", page.highLowView.getText().toString());
		assertEquals("Clear", text(R.id.condition_text));
		assertEquals("Today", text(R.id.first_day_title));
		assertEquals("Fri", text(R.id.second_day_title));
		assertEquals("40%", text(R.id.second_day_pop_text));
		ImageView icon = page.getView().findViewById(R.id.second_day_icon);
		// The second day's icon must come from the same drawable resource that WeatherIcons gives
		// for rain at large size.
		assertEquals(WeatherIcons.getIconRes("rain", IconSize.LARGE, false, activity),
				shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("Sunrise 7:00 AM", text(R.id.sunrise_text));
		assertEquals("Full Moon", text(R.id.moon_phase_text));
		assertTrue(text(R.id.data_source_text).endsWith("from Apple Weather"));
		// Before any day is picked, the adapter holds all 72 stored hours.
		assertEquals(72, ((android.widget.ListView) page.getView().findViewById(R.id.hourly_list)).getAdapter().getCount());
	}

	@Test
	public void selectingADayShowsItsDetailsAndItsHours() {
		start(72);
		click(R.id.second_day_layout);
		assertEquals("Forecast for Friday", text(R.id.selected_day_label));
		assertEquals("Rain", text(R.id.forecast_text));
		assertEquals("Precipitation", text(R.id.precip_type_text));
		android.widget.ListView hours = page.getView().findViewById(R.id.hourly_list);
		// Friday 06:00 is hour 30, and 24 more hours exist after it
		assertEquals("h30", ((com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObjectHour) hours.getAdapter().getItem(0)).getHour());
		// Saturday's hours have no full day after them: the window falls back to the first hour
		click(R.id.third_day_layout);
		// Saturday 06:00 is hour 54, and 54 + 24 = 78 is past the 72 stored hours, so item 0 is h0
		// again.
		assertEquals("h0", ((com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObjectHour) hours.getAdapter().getItem(0)).getHour());
		click(R.id.first_day_layout);
		assertEquals("Forecast for Today", text(R.id.selected_day_label));
		// Today uses its own wording for both the day label and the precipitation label.
		assertEquals("Precipitation Today", text(R.id.precip_type_text));
	}

	@Test
	public void headerTogglesTheDetailSetsAndTheHourlyListExpands() {
		start(72);
		assertEquals("Wind", text(R.id.wind_label));
		// Each header tap swaps the set of details: Wind becomes Wind Chill and Dew Point appears,
		// and a second tap swaps them back.
		click(R.id.header_layout);
		assertEquals("Wind Chill", text(R.id.wind_label));
		assertEquals("18°", text(R.id.wind_value));
		assertEquals("Dew Point", text(R.id.dew_point_label));
		click(R.id.header_layout);
		assertEquals("Wind", text(R.id.wind_label));

		// The list holds 12 rows by default and 23 when expanded; with 29-pixel rows, for example,
		// 348 becomes 348 / 12 * 23 = 667.
		int twelveRows = hourlyHeight();
		click(R.id.expand_button_layout);
		assertEquals(twelveRows / 12 * 23, hourlyHeight());
		click(R.id.expand_button_layout);
		assertEquals(twelveRows, hourlyHeight());
	}

	@Test
	public void fewerHoursThanRowsShrinkTheList() {
		start(8);
		// With 8 hours, fewer than the 12 default rows, the note shows and the expand button is
		// hidden.
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.no_hourly_text).getVisibility());
		assertEquals(View.GONE, page.getView().findViewById(R.id.expand_button_layout).getVisibility());
		// A row is densityDpi / 160 * 29 pixels, so at 160 dpi a row is 29 pixels, the height is
		// 232, and 232 / 29 gives back 8.
		assertEquals(8, hourlyHeight() / (int) (activity.getResources().getDisplayMetrics().densityDpi / 160f * 29));
	}

	@Test
	public void scrollingFadesTheHeaderFillsAdSlotsAndLogs() {
		start(72);
		MaxNativeAdView ad = new MaxNativeAdView(activity);
		// An ad queued on the activity before scrolling is the one slot A takes once it is
		// reached.
		activity.primaryAlerts.add(ad);
		LinearLayout slotA = page.getView().findViewById(R.id.ad_layout_a);
		// Scrolling to one pixel below the top of slot A is what makes the slot fill.
		page.scrollView.scrollTo(0, (int) slotA.getY() + 1);
		AppHost.settle();

		assertEquals(slotA, ad.getParent());
		// Once the queued ad is placed, no view tagged baked_ad is left in the slot.
		assertNull(slotA.findViewWithTag("baked_ad"));
		// the slot asked for another ad, which HomeActivity queued
		assertEquals(1, activity.primaryAlerts.size());
		// Scrolling down shows the action bar, logs scroll_data_up and fades the content.
		assertTrue(activity.getSupportActionBar().isShowing());
		assertTrue(FirebaseAnalytics.getInstance(activity).events.contains("scroll_data_up"));
		assertTrue(page.getView().findViewById(R.id.content_layout).getAlpha() < 1f);

		// Back at the top, the bar hides again, the content is fully opaque and adAShownValue is
		// reset to FALSE.
		page.scrollView.scrollTo(0, 0);
		AppHost.settle();
		assertFalse(activity.getSupportActionBar().isShowing());
		assertEquals(1f, page.getView().findViewById(R.id.content_layout).getAlpha(), 0);
		assertEquals(Boolean.FALSE, page.adAShownValue);
	}

	@Test
	public void broadcastsReachThePage() {
		start(72);
		LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
		View loadingBar = page.getView().findViewById(R.id.loading_bar);
		// LocalBroadcastManager delivers broadcasts through the main looper, so each one takes
		// effect only after settle.
		broadcasts.sendBroadcast(new Intent("start_spinner"));
		AppHost.settle();
		assertEquals(View.VISIBLE, loadingBar.getVisibility());
		broadcasts.sendBroadcast(new Intent("stop_spinner"));
		AppHost.settle();
		assertEquals(View.GONE, loadingBar.getVisibility());

		// The flag is set by hand so that the reset broadcast has something to clear.
		page.fetchInProgress = true;
		broadcasts.sendBroadcast(new Intent("reset_fetch_in_progress"));
		AppHost.settle();
		assertFalse(page.fetchInProgress);

		page.adAShownValue = Boolean.TRUE;
		broadcasts.sendBroadcast(new Intent("native-ad-loaded"));
		AppHost.settle();
		assertEquals(Boolean.FALSE, page.adAShownValue);

		// the current page fetches again; with no server the failure reaches HomeActivity
		View refresh = activity.findViewById(R.id.refresh_text);
		// The refresh text is hidden first, so VISIBLE afterwards can only come from this failed
		// fetch.
		refresh.setVisibility(View.GONE);
		broadcasts.sendBroadcast(new Intent("refresh_current_index_weather"));
		AppHost.settle();
		assertTrue(page.fetchFailed);
		assertEquals(View.VISIBLE, refresh.getVisibility());
	}

	@Test
	public void adsStayForUnpaidUsersAndGoForSubscribers() {
		start(72);
		assertNotNull(page.getView().findViewById(R.id.ad_layout_a));
		FrameLayout feed = page.getView().findViewById(R.id.taboola_container);
		// For a user who has not paid, the first child of the feed container is a Taboola classic
		// unit.
		assertTrue(feed.getChildAt(0) instanceof TBLClassicUnit);

		// A gray value of 128 paints the city text rgb(128, 128, 128) and sets the shadow colour
		// below.
		page.applyHeaderTextColor(128);
		assertEquals(Color.rgb(128, 128, 128), page.cityView.getCurrentTextColor());
		assertEquals(0xa6000000, page.cityView.getShadowColor());

		Purchases.getSharedInstance().setSubscriptionActiveForTest(true);
		// A second start with the test subscription on builds a page where both ad slots are gone
		// from the layout and the feed container is hidden.
		start(72);
		assertNull(page.getView().findViewById(R.id.ad_layout_a));
		assertNull(page.getView().findViewById(R.id.ad_layout_b));
		assertEquals(View.GONE, page.getView().findViewById(R.id.taboola_container).getVisibility());
	}

	@Test
	public void mapFollowsTheLifecycleAndDestroyCancelsTheLocationRequest() {
		WeatherDataObject data = AppHost.storeWeather(72);
		// A Robolectric controller is used instead of AppHost.start, so the test can drive pause,
		// stop and destroy one step at a time.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		AppHost.settle();
		page = AppHost.page(controller.get(), 0);
		// The map view's lifecycle state follows each activity step.
		assertEquals("resumed", page.mapView.lifecycleState);
		controller.pause();
		assertEquals("paused", page.mapView.lifecycleState);
		controller.stop();
		assertEquals("stopped", page.mapView.lifecycleState);

		RequestQueue queue = RequestQueueManager.getInstance().getQueue(controller.get());
		// Stopping the queue keeps the added request pending, so it is still queued when destroy
		// runs.
		queue.stop();
		StringRequest request = new StringRequest(NO_SERVER, response -> { }, error -> { });
		// The tag is the stored latitude and longitude formatted with %f in the US locale (1.5
		// becomes 1.500000), and destroy cancels the request that carries it.
		request.setTag(String.format(Locale.US, "%f,%f", data.getLat(), data.getLng()));
		queue.add(request);
		controller.destroy();
		assertEquals("destroyed", page.mapView.lifecycleState);
		assertTrue(request.isCanceled());
	}

	@Test
	public void populateReportsAnEmptyStoreAndAPagePastTheEnd() throws Exception {
		start(72);
		WeatherDataStore store = WeatherDataStore.getInstance(activity);
		store.getItems().add(new WeatherDataObject());
		// The pager is told about the added empty item, so it can create a second page before
		// switching to item 1.
		activity.pageAdapter.notifyDataSetChanged();
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		AppHost.settle();
		WeatherViewFragment second = AppHost.page(activity, 1);

		store.getItems().remove(1);
		// With item 1 removed while page 1 is current, populating throws and shows the
		// location-missing toast.
		assertThrows(Exception.class, second::populateWeatherViews);
		assertEquals(activity.getString(R.string.message_location_missing), ShadowToast.getTextOfLatestToast());
		// a page past the end that is not the current one keeps what it shows
		page.populateWeatherViews();

		// With the store empty, even page 0 throws and shows the no-locations toast, yet the
		// fragment stays added.
		store.getItems().clear();
		assertThrows(Exception.class, page::populateWeatherViews);
		assertEquals(activity.getString(R.string.message_no_locations), ShadowToast.getTextOfLatestToast());
		assertTrue(page.isAdded());
	}
}
