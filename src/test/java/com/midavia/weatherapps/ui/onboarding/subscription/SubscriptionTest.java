/*
 * Exercises the subscription paywall shown by SubscriptionFragment. setUp empties the purchases
 * table, marks the subscription flow as not done and records local banner-ad broadcasts; each test
 * then sets what the shared Purchases instance will return before starting the app. The helpers
 * read and tap views of whatever fragment sits in the container and settle the main looper after
 * each tap. tearDown clears the offering, the queued purchase and the active flag so no test sees
 * another's state. The tests cover loading and retrying offerings, layout choice by screen height,
 * plan texts, a missing plan, refused and completed purchases, closing, and a purchase made
 * outside HomeActivity.
 */
package com.midavia.weatherapps.ui.onboarding.subscription;

import static com.midavia.weatherapps.features.home.AppHost.NO_SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.g_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.midavia.weatherapps.DDBPurchase;
import com.midavia.weatherapps.WeatherAlertActivity;
import com.midavia.weatherapps.features.home.AppHost;
import com.midavia.weatherapps.features.home.HomeActivity;
import com.midavia.weatherpuppy.R;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.Purchases;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import helpers.AppHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import weatherview.WeatherViewFragment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

	/**
	 * Three packages named monthly, annual and lifetime, priced $2.99, $19.99 and $49.99. Most
	 * tests set this offering before start so the prices are already loaded when the paywall
	 * opens.
	 */
	private static final Offering ALL_PLANS = new Offering(
			new Package("monthly", new g_2("P3D", "$2.99", "P1M")),
			new Package("annual", new g_2("P1W", "$19.99", "P1Y")),
			new Package("lifetime", new g_2("", "$49.99", "")));
	/**
	 * Actions received by the receiver registered in setUp, in arrival order; JUnit builds a new
	 * instance for each test method, so each test starts with an empty list.
	 */
	private final List<String> broadcasts = new ArrayList<>();
	private FragmentActivity activity;

	@Before
	public void setUp() {
		// Purchases saved by an earlier test would otherwise make the emptiness checks fail.
		AmazonDynamoDBClient.TABLES.clear();
		AppHost.device(NO_SERVER);
		// With this flag false, the started home activity shows the paywall in R.id.container,
		// which is where paywall looks for it.
		AppHelper.getPreferences(AppHost.app()).edit().putBoolean("subscription_flow_done", false).commit();
		AppHost.storeWeather(24);
		IntentFilter filter = new IntentFilter("hide-banner-ad");
		filter.addAction("remove-banner-ad");
		LocalBroadcastManager.getInstance(AppHost.app()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent.getAction());
			}
		}, filter);
	}

	@After
	public void tearDown() {
		// The instance from Purchases.getSharedInstance outlives a single test, so every value a
		// test sets on it is undone here.
		Purchases.getSharedInstance().setOfferingForTest(null);
		Purchases.getSharedInstance().setNextPurchaseForTest(null);
		Purchases.getSharedInstance().setSubscriptionActiveForTest(false);
	}

	private void start() {
		activity = AppHost.start();
	}

	private SubscriptionFragment paywall() {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
		// Returns null once the container holds anything other than a SubscriptionFragment, which
		// is how the tests check that the paywall closed.
		return fragment instanceof SubscriptionFragment ? (SubscriptionFragment) fragment : null;
	}

	private String text(int id) {
		return ((TextView) paywall().getView().findViewById(id)).getText().toString();
	}

	private void tap(int id) {
		paywall().getView().findViewById(id).performClick();
		AppHost.settle();
	}

	private static void tapDialog(int id) {
		// Acts on the most recently shown dialog, so it must be called while that dialog is the
		// one the test means.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		AppHost.settle();
	}

	@Test
	public void paywallShowsForUnpaidUsersAndOffersRetryWhenNothingLoads() {
		start();
		// Opening the paywall broadcasts "hide-banner-ad".
		assertTrue(broadcasts.contains("hide-banner-ad"));
		// Default qualifiers give the ScrollView layout; tallScreensGetTheLargeLayout sets a
		// 360×800 dp screen and expects a FrameLayout instead.
		assertTrue(paywall().getView() instanceof android.widget.ScrollView);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Unable to load purchase options", ((TextView) dialog.findViewById(R.id.message_title)).getText().toString());
		assertEquals("Retry", ((TextView) dialog.findViewById(R.id.confirm_button)).getText().toString());

		// The offering is set only after the first load has failed, so tapping Retry loads it,
		// closes the dialog and fills in the prices.
		Purchases.getSharedInstance().setOfferingForTest(ALL_PLANS);
		tapDialog(R.id.confirm_button);
		assertFalse(dialog.isShowing());
		assertEquals("$2.99", text(R.id.month_price));
		assertEquals("$49.99", text(R.id.lifetime_price));
	}

	@Test
	public void tallScreensGetTheLargeLayout() {
		RuntimeEnvironment.setQualifiers("w360dp-h800dp");
		start();
		assertTrue(paywall().getView() instanceof FrameLayout);
		assertTrue(paywall().getView().findViewById(R.id.subscribe_button).isShown());
	}

	@Test
	public void plansShowTheirTrialOrOneTimeText() {
		Purchases.getSharedInstance().setOfferingForTest(ALL_PLANS);
		start();
		// the yearly plan is preselected; a trial of one week reads as 7 days
		assertEquals("Start your free trial", text(R.id.title_textview));
		assertEquals("Try everything free for 7 days, then $19.99/year.", text(R.id.desc_textview));
		assertEquals("7 days free trial included", text(R.id.trial_time));
		// Each tap selects a plan and rewrites the texts. The lifetime plan has no trial, so its
		// title changes and the description is hidden.
		tap(R.id.month_container);
		assertEquals("Try everything free for 3 days, then $2.99/month.", text(R.id.desc_textview));
		tap(R.id.lifetime_container);
		assertEquals("One-time purchase", text(R.id.trial_time));
		assertEquals("Go Premium", text(R.id.title_textview));
		assertEquals(View.GONE, paywall().getView().findViewById(R.id.desc_textview).getVisibility());
	}

	@Test
	public void aPlanThatIsNotOfferedShowsTheError() {
		// Only the lifetime package is present, so the monthly price shows "--" and no error
		// appears until the monthly plan is picked.
		Purchases.getSharedInstance().setOfferingForTest(new Offering(null, null, new Package("lifetime", new g_2("", "$49.99", ""))));
		start();
		assertEquals("--", text(R.id.month_price));
		assertNull(ShadowDialog.getLatestDialog());
		tap(R.id.month_container);
		assertTrue(ShadowDialog.getLatestDialog() instanceof helpers.MessageDialog);
	}

	@Test
	public void refusedPurchaseUnlocksNothingAndACompletedOneIsSaved() throws Exception {
		Purchases.getSharedInstance().setOfferingForTest(ALL_PLANS);
		start();
		SubscriptionFragment fragment = paywall();
		// No purchase is queued, so this first tap is refused: the progress dialog must be gone
		// and nothing may be unlocked or saved.
		tap(R.id.subscribe_button);
		assertFalse(fragment.progressDialog.isShowing());
		assertFalse(AppHelper.isPremiumUser(activity));
		assertTrue(AmazonDynamoDBClient.TABLES.getOrDefault("purchases", Collections.emptyList()).isEmpty());

		Purchases.getSharedInstance().setNextPurchaseForTest(new e_2("GPA.1234", "token-1", Collections.singletonList("annual")));
		tap(R.id.subscribe_button);
		assertTrue(AppHelper.isPremiumUser(activity));
		assertTrue(broadcasts.contains("remove-banner-ad"));
		// The purchase record is written off the main thread, so this waits up to 50 × 20 ms = 1 s
		// for it before reading it.
		for (int i = 0; i < 50 && AmazonDynamoDBClient.TABLES.getOrDefault("purchases", Collections.emptyList()).isEmpty(); i++) {
			Thread.sleep(20);
		}
		DDBPurchase saved = (DDBPurchase) AmazonDynamoDBClient.TABLES.get("purchases").get(0);
		assertEquals("GPA.1234", saved.getOrderId());
		assertEquals("token-1", saved.getToken());
		// The product id holds the list's string form, which is "[annual]" for the one-element
		// list.
		assertEquals("[annual]", saved.getProductId());
		assertEquals("Everything is unlocked. Enjoy!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_text)).getText().toString());

		// Dismissing the success dialog closes the paywall and sets "subscription_flow_done".
		tapDialog(R.id.cancel_button);
		assertNull(paywall());
		assertTrue(AppHelper.getPreferences(activity).getBoolean("subscription_flow_done", false));
	}

	@Test
	public void closingFollowsTheMode() {
		start();
		// No offering is set, so the load-error dialog is cancelled first to reach the close
		// button.
		tapDialog(R.id.cancel_button);
		tap(R.id.toolbar_close);
		assertNull(paywall());
		assertTrue(AppHelper.getPreferences(activity).getBoolean("subscription_flow_done", false));

		activity.getSupportFragmentManager().beginTransaction()
				.add(R.id.container, SubscriptionFragment.newInstanceWithExtra(3, 0, 0)).commitNow();
		AppHost.settle();
		// This second paywall also fails to load and shows its own error dialog, which is
		// cancelled the same way.
		tapDialog(R.id.cancel_button);
		tap(R.id.toolbar_close);
		Fragment next = activity.getSupportFragmentManager().findFragmentById(R.id.container);
		assertTrue(next instanceof WeatherViewFragment);
		assertEquals(Integer.valueOf(0), ((WeatherViewFragment) next).fragmentIndex);
	}

	@Test
	public void aPurchaseOutsideHomeIsNotSaved() throws Exception {
		Purchases.getSharedInstance().setOfferingForTest(ALL_PLANS);
		Purchases.getSharedInstance().setNextPurchaseForTest(new e_2("GPA.9", "token-9", Collections.singletonList("annual")));
		// WeatherAlertActivity hosts the paywall in android.R.id.content instead of HomeActivity's
		// container.
		activity = Robolectric.buildActivity(WeatherAlertActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, SubscriptionFragment.newInstance(1, 0)).commitNow();
		AppHost.settle();
		// Reports already recorded are counted first, so only those made by this purchase are
		// inspected.
		int reported = FirebaseCrashlytics.getInstance().recorded.size();
		activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.subscribe_button).performClick();
		AppHost.settle();
		// Waits 200 ms so that a save started on another thread would have reached the table.
		Thread.sleep(200);
		assertTrue(AmazonDynamoDBClient.TABLES.getOrDefault("purchases", Collections.emptyList()).isEmpty());
		// Instead of saving a record, the purchase is expected to report a ClassCastException.
		assertTrue(FirebaseCrashlytics.getInstance().recorded.subList(reported, FirebaseCrashlytics.getInstance().recorded.size())
				.stream().anyMatch(e -> e instanceof ClassCastException));
	}
}
