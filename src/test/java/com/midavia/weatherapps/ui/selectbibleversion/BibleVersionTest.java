/*
 * Tests SelectBibleVersionDialog against a local WeatherKitServer loaded from a sample response.
 * The server's base URL is handed to AppHost.device, and its requests list counts fetches. The
 * dialog is reached either through onboarding, when no version has been chosen yet, or by showing
 * it from HomeActivity under the tag "versions". tap clicks the version title inside an item. The
 * tests check the stored language and theme key, which weather items are flagged for reload,
 * whether the current page is fetched again, and which activity comes next.
 */
package com.midavia.weatherapps.ui.selectbibleversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apple.weatherkit.WeatherKitServer;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherapps.dataModels.CaptionDataModel;
import com.midavia.weatherapps.features.home.AppHost;
import com.midavia.weatherapps.features.home.HomeActivity;
import com.midavia.weatherapps.ui.onboarding.OnBoardActivity;
import com.midavia.weatherpuppy.R;

import java.nio.file.Paths;

import app.weather.foreca.WeatherDataStore;
import helpers.AppHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BibleVersionTest {

	private WeatherKitServer server;

	@Before
	public void setUp() throws Exception {
		server = new WeatherKitServer(Paths.get("src/test/resources/samples/weatherkit.json"));
		AppHost.device(server.baseUrl());
	}

	@After
	public void tearDown() {
		// Closed after every test, so each test starts its own server.
		server.close();
	}

	private static SelectBibleVersionDialog dialog(androidx.fragment.app.FragmentActivity activity) {
		return (SelectBibleVersionDialog) activity.getSupportFragmentManager().findFragmentByTag("versions");
	}

	/** Taps the title of the version at that position, as a user would. */
	private static void tap(SelectBibleVersionDialog dialog, int position) {
		RecyclerView list = dialog.getView().findViewById(R.id.versions_list);
		// The click goes to version_tv rather than to the item view.
		list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.version_tv).performClick();
		AppHost.settle();
	}

	private static SharedPreferences preferences() {
		return AppHelper.getPreferences(AppHost.app());
	}

	@Test
	public void onboardingChoosesAVersionAndOpensHome() {
		// Without "is_bible_version_selected", the home activity finishes at once and asks for
		// OnBoardActivity.
		preferences().edit().remove("is_bible_version_selected").commit();
		AppHost.storeWeather(24);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(home.isFinishing());
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(OnBoardActivity.class.getName(), next.getComponent().getClassName());

		// The intent HomeActivity asked for is used to build onboarding, which shows the dialog
		// under the tag "select_bible_version".
		OnBoardActivity onboarding = Robolectric.buildActivity(OnBoardActivity.class, next).setup().get();
		AppHost.settle();
		SelectBibleVersionDialog dialog = (SelectBibleVersionDialog) onboarding.getSupportFragmentManager().findFragmentByTag("select_bible_version");
		RecyclerView list = dialog.getView().findViewById(R.id.versions_list);
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("King James Version", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.version_tv)).getText().toString());

		// Position 1 is King James. Choosing it stores "en" and "bible-kjv", flags item 0 for
		// reload, dismisses the dialog and moves on to HomeActivity.
		tap(dialog, 1);
		assertTrue(preferences().getBoolean("is_bible_version_selected", false));
		assertEquals("en", preferences().getString("bible_theme_language_code", null));
		assertEquals("bible-kjv", preferences().getString("bible_theme_key", null));
		assertTrue(WeatherDataStore.getInstance(onboarding).getItem(0).isReloadDataOnFragmentFlag());
		assertFalse(dialog.isAdded());
		assertEquals(HomeActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
		assertTrue(onboarding.isFinishing());
	}

	@Test
	public void choosingFromHomeReloadsTheCurrentPage() {
		CaptionDataModel caption = new CaptionDataModel();
		caption.setThemeKey("bible-rv1909");
		caption.setLanguageIndex("es-1");
		caption.setCaptionTitle("Salmos 147:8");
		caption.setCaption("El que cubre los cielos de nubes");
		// A saved caption for "bible-rv1909" in "es-1" is what the reloaded page should show after
		// the version at position 2 is chosen.
		AppHost.dynamoMapper().save(caption);
		WeatherDataObject second = new WeatherDataObject();
		AppHost.storeWeather(24);
		// A second weather item lets the test see that only the shown page is reloaded while the
		// other item keeps its reload flag.
		WeatherDataStore.getInstance(AppHost.app()).getItems().add(second);
		HomeActivity home = AppHost.start();
		// Requests made while starting are counted, so the reload after the choice shows up as
		// exactly one more.
		int requests = server.requests.size();

		new SelectBibleVersionDialog().show(home.getSupportFragmentManager(), "versions");
		AppHost.settle();
		tap(dialog(home), 2);
		assertEquals("es", preferences().getString("bible_theme_language_code", null));
		assertEquals(requests + 1, server.requests.size());
		assertEquals("Salmos 147:8", ((TextView) home.findViewById(R.id.caption_title)).getText().toString());
		// The current page was reloaded, so its flag is cleared, while the second item stays
		// flagged.
		assertFalse(WeatherDataStore.getInstance(home).getItem(0).isReloadDataOnFragmentFlag());
		assertTrue(second.isReloadDataOnFragmentFlag());
	}

	@Test
	public void aDetachedDialogStoresTheChoiceAndGoesNowhere() {
		AppHost.storeWeather(24);
		HomeActivity home = AppHost.start();
		new SelectBibleVersionDialog().show(home.getSupportFragmentManager(), "versions");
		AppHost.settle();
		SelectBibleVersionDialog dialog = dialog(home);
		// The title view is taken before dismissing, so it can still be clicked after the dialog
		// is detached.
		View title = ((RecyclerView) dialog.getView().findViewById(R.id.versions_list))
				.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.version_tv);
		dialog.dismiss();
		AppHost.settle();
		int requests = server.requests.size();

		title.performClick();
		AppHost.settle();
		// The choice is still stored, but the detached dialog fetches nothing and starts no
		// activity.
		assertEquals("bible-web", preferences().getString("bible_theme_key", null));
		assertEquals(requests, server.requests.size());
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
