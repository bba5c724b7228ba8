package com.midavia.weatherapps.features.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.midavia.weatherpuppy.R;

import java.util.ArrayList;

import com.midavia.weatherapps.ui.onboarding.OnBoardActivity;
import com.midavia.weatherapps.ui.onboarding.subscription.SubscriptionFragment;

import app.weather.foreca.WeatherDataStore;
import base.HostActivity;
import helpers.AppHelper;
import settings.AppPreferences;
import weatherview.WeatherViewFragment;

/**
 * The app's start: one weather page per stored location, the refresh message, the caption bar, and
 * the container the other screens are put in.
 */
public class HomeActivity extends HostActivity {

	public static final int PRIMARY_INDEX = 0;
	private static int currentIndex = PRIMARY_INDEX;
	public static String advertisingId = "";

	public FragmentStatePagerAdapter pageAdapter;
	/** Native ads waiting for the pages' first and second ad slot. */
	public ArrayList<Object> primaryAlerts = new ArrayList<>();
	public ArrayList<Object> secondaryAlerts = new ArrayList<>();

	private TextView refreshText;
	private TextView captionTitle;
	private TextView captionText;
	private View bottomBar;
	private DynamoDBMapper dbMapper;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("show_refresh".equals(intent.getAction())) {
				refreshText.setText(intent.getCharSequenceExtra("userMessage"));
				refreshText.setVisibility(View.VISIBLE);
			} else {
				// replenish_native_mrec: one more ad for the slot that asked
				ArrayList<Object> queue = "A".equals(intent.getStringExtra("add_position")) ? primaryAlerts : secondaryAlerts;
				queue.add(new MaxNativeAdView(HomeActivity.this));
				LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("native-ad-loaded"));
			}
		}
	};

	public static int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Until a Bible version is chosen, onboarding comes first.
		if (!AppHelper.getPreferences(this).getBoolean("is_bible_version_selected", false)) {
			startActivity(new Intent(this, OnBoardActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_home);
		refreshText = findViewById(R.id.refresh_text);
		captionTitle = findViewById(R.id.caption_title);
		captionText = findViewById(R.id.caption_text);
		bottomBar = findViewById(R.id.bottom_bar);
		currentIndex = PRIMARY_INDEX;

		IntentFilter filter = new IntentFilter("show_refresh");
		filter.addAction("replenish_native_mrec");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

		// Tapping the refresh message asks the current page to fetch again.
		refreshText.setOnClickListener(v -> {
			refreshText.setVisibility(View.GONE);
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_current_index_weather"));
		});

		ViewPager pager = findViewById(R.id.pager);
		pageAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@Override
			public int getCount() {
				return WeatherDataStore.getInstance(HomeActivity.this).getItems().size();
			}

			@Override
			public Fragment getItem(int position) {
				WeatherViewFragment page = new WeatherViewFragment();
				Bundle args = new Bundle();
				args.putInt("com.creativeshark.weatherkitty.fragment_index", position);
				page.setArguments(args);
				return page;
			}
		};
		pager.setAdapter(pageAdapter);
		// The paywall, until the user subscribes or closes it.
		if (savedInstanceState == null && !AppHelper.isPremiumUser(this) && !AppPreferences.isSubscriptionFlowDone()) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, SubscriptionFragment.newInstance(1, 0))
					.addToBackStack("subscription")
					.commit();
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				captionTitle.setText("");
				captionText.setText("");
				LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(new Intent("refresh_current_index_weather"));
			}
		});
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** Shows message number code (66: no locations, 63: a page past the stored ones) as a toast. */
	public void showMessage(int duration, int code, Activity activity) {
		int text = code == 66 ? R.string.message_no_locations
				: code == 63 ? R.string.message_location_missing : R.string.message_generic;
		Toast.makeText(activity, text, duration).show();
	}

	/** Shows the caption of a page in the bottom bar while that page is the current one. */
	public void showCaption(String title, int index, String text) {
		runOnUiThread(() -> {
			if (index == currentIndex) {
				captionTitle.setText(title);
				captionText.setText(text);
			}
		});
	}

	/** A new Bible version was chosen from home: the current page reloads its weather and caption. */
	public void onBibleVersionSelected() {
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof WeatherViewFragment && ((WeatherViewFragment) fragment).fragmentIndex == currentIndex) {
				WeatherDataStore.getInstance(this).getItem(currentIndex).setReloadDataOnFragmentFlag(false);
				((WeatherViewFragment) fragment).tryWeatherFetch("bible version selected");
			}
		}
	}

	public void showToolbar() {
		if (getSupportActionBar() != null) getSupportActionBar().show();
	}

	public void hideToolbar() {
		if (getSupportActionBar() != null) getSupportActionBar().hide();
	}

	public void setBottomBarVisibility(int visibility) {
		bottomBar.setVisibility(visibility);
	}

	// getUserId() is Context's own (the Android user of this app); a String method of that name
	// cannot be declared against the full framework classes.

	public DynamoDBMapper getDbMapper() {
		if (dbMapper == null) {
			AmazonDynamoDBClient client = new AmazonDynamoDBClient(AWSMobileClient.getInstance().getCredentialsProvider());
			dbMapper = DynamoDBMapper.builder().dynamoDBClient(client)
					.awsConfiguration(AWSMobileClient.getInstance().getConfiguration()).build();
		}
		return dbMapper;
	}
}
