/*
 * Shows the forecast page for one saved location. It binds the inflated layout and fills it from
 * the WeatherDataObject at fragmentIndex in the WeatherDataStore. fetchWeather starts a refresh,
 * and the result arrives in onWeatherFetchSuccess, which repopulates the views, or in
 * onWeatherFetchError, which broadcasts a refresh prompt. populateWeatherViews writes the header,
 * current conditions, seven day rows and hourly list, then calls selectDay to narrow the detail
 * block and hourly window to one day. handleScroll turns the scroll position into lazy loading of
 * the radar map, native ads and hourly rows, plus header fading. The fetch, map and ad flags are
 * public fields that the helper objects built with this fragment can reach, and every lifecycle
 * call is forwarded to the Mapbox MapView.
 */
package weatherview;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.ComparisonOperator;
import com.amazonaws.services.dynamodbv2.model.Condition;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.Taboola;
import com.midavia.weatherapps.NonScollingListView;
import com.midavia.weatherapps.ObservableScrollView;
import com.midavia.weatherapps.StyledTextView;
import com.midavia.weatherapps.WeatherAlertActivity;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObjectDay;
import com.midavia.weatherapps.dataModels.CaptionDataModel;
import com.midavia.weatherapps.features.home.HomeActivity;
import com.midavia.weatherpuppy.R;

import alerts.WeatherAlert;

import base.HostActivity;

import common.FragmentHost;
import common.LocationHelper;
import common.UserSessionStore;

import config.RemoteConfigLoader;

import helpers.AppHelper;
import helpers.Logger2;
import helpers.RequestQueueManager;

import mapcamera.CameraPositionBuilder;

import app.weather.foreca.IconSize;
import app.weather.foreca.WeatherDataStore;
import app.weather.foreca.WeatherIcons;
import app.weather.foreca.WeatherSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * bindViews registers this instance as the scroll listener of the ObservableScrollView, so the
 * scroll view can call back into the fragment through the FragmentHost interface it implements.
 */
public class WeatherViewFragment extends Fragment implements FragmentHost {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Log tag used only by fillNativeAd, for its queue-size and error messages.
     */
    private static final String TAG = "AD_DEBUG";

    //region weather data views
    private StyledTextView timeText;
    private StyledTextView selectedDayLabel;
    private StyledTextView cityText;
    private StyledTextView temperatureText;
    private StyledTextView feelsLikeText;
    private StyledTextView conditionText;
    private StyledTextView windLabel;
    private StyledTextView windValue;
    private StyledTextView humidityLabel;
    private StyledTextView humidityValue;
    private StyledTextView pressureLabel;
    private StyledTextView pressureValue;
    private StyledTextView heatIndexLabel;
    private StyledTextView heatIndexValue;
    private StyledTextView dewPointLabel;
    private StyledTextView dewPointValue;
    private LinearLayout firstDayLayout;
    private LinearLayout secondDayLayout;
    private LinearLayout thirdDayLayout;
    private LinearLayout fourthDayLayout;
    private LinearLayout fifthDayLayout;
    private LinearLayout sixthDayLayout;
    private LinearLayout seventhDayLayout;
    private StyledTextView firstDayTitle;
    private StyledTextView secondDayTitle;
    private StyledTextView thirdDayTitle;
    private StyledTextView fourthDayTitle;
    private StyledTextView fifthDayTitle;
    private StyledTextView sixthDayTitle;
    private StyledTextView seventhDayTitle;
    private StyledTextView firstDayHighText;
    private StyledTextView firstDayLowText;
    private StyledTextView firstDayPopText;
    private StyledTextView secondDayHighText;
    private StyledTextView secondDayLowText;
    private StyledTextView secondDayPopText;
    private StyledTextView thirdDayHighText;
    private StyledTextView thirdDayLowText;
    private StyledTextView thirdDayPopText;
    private StyledTextView fourthDayHighText;
    private StyledTextView fourthDayLowText;
    private StyledTextView fourthDayPopText;
    private StyledTextView fifthDayHighText;
    private StyledTextView fifthDayLowText;
    private StyledTextView fifthDayPopText;
    private StyledTextView sixthDayHighText;
    private StyledTextView sixthDayLowText;
    private StyledTextView sixthDayPopText;
    private StyledTextView seventhDayHighText;
    private StyledTextView seventhDayLowText;
    private StyledTextView seventhDayPopText;
    private ImageView firstDayPopIcon;
    private ImageView secondDayPopIcon;
    private ImageView thirdDayPopIcon;
    private ImageView fourthDayPopIcon;
    private ImageView fifthDayPopIcon;
    private ImageView sixthDayPopIcon;
    private ImageView seventhDayPopIcon;
    private ImageView firstDayIcon;
    private ImageView secondDayIcon;
    private ImageView thirdDayIcon;
    private ImageView fourthDayIcon;
    private ImageView fifthDayIcon;
    private ImageView sixthDayIcon;
    private ImageView seventhDayIcon;
    private StyledTextView forecastText;
    private StyledTextView precipTypeText;
    private StyledTextView precipAmountText;
    private StyledTextView avgHumidityText;
    private StyledTextView avgWindText;

    private StyledTextView hourlyTitleA;
    private StyledTextView hourlyTitleB;
    private LinearLayout hourlySection;
    private NonScollingListView hourlyList;
    /**
     * List handed to HourlyAdapter in bindViews. selectDay refills it with the chosen 24-hour
     * window, and populateWeatherViews then replaces its contents with every hour of the data
     * object.
     */
    private ArrayList hourlyItems;
    private HourlyAdapter hourlyAdapter;
    /**
     * True while the hourly list is sized for 12 rows. toggleHourlyExpanded then switches to 23
     * rows and sets it false, and the next toggle reverses both.
     */
    private boolean expandedHours;
    /**
     * Pixel height of one hourly row, computed in bindViews from the display density. It is
     * multiplied by a row count wherever the list height is set.
     */
    private int hourRowHeight;
    private TextView noHourlyText;
    private LinearLayout expandButtonLayout;
    /**
     * Cleared by bindViews and populateWeatherViews, and set once handleScroll sees the position
     * pass hourlySection. The adapter is therefore notified on first view of the section, and
     * selectDay notifies it only after that.
     */
    private boolean hourlyListLoaded = false;
    /**
     * Row count the hourly list is sized for: 12 in the compact state, 23 in the expanded one.
     */
    private int visibleHourCount = 12;

    ProgressBar firstProgressBar;
    ProgressBar secondProgressBar;
    ProgressBar thirdProgressBar;
    ProgressBar fourthProgressBar;

    private StyledTextView sunriseText;
    private StyledTextView sunsetText;
    private StyledTextView moonPhaseText;
    private ImageView moonIcon;
    private StyledTextView dataSourceText;

    LinearLayout adLayoutA;
    LinearLayout adLayoutB;
    /**
     * Set once fillNativeAd has been called for the matching layout. handleScroll clears both
     * flags whenever the position is 0, so after returning to the top the next scroll past each
     * layout places a fresh ad from the queue.
     */
    public Boolean adAShownValue = Boolean.FALSE;
    public Boolean adBShownValue = Boolean.FALSE;

    private FrameLayout taboolaContainer;
    //endregion

    //region layout container views
    public ObservableScrollView scrollView;
    private RelativeLayout headerLayout;
    private LinearLayout contentLayout;
    LinearLayout topLayout;
    RelativeLayout anchorLayout;
    RelativeLayout contentPanel;
    //endregion

    public MapView mapView;
    public MapboxMap mapboxMap;
    private MapReadyCallback mapReadyCallback;
    /**
     * mapReady means a MapboxMap was delivered and mapLoading means a getMapAsync request is
     * outstanding. mapPaused follows onStop and onStart, and mapRequested keeps loadRadarMap from
     * asking for the radar configuration more than once. bindViews resets all four to false.
     */
    public boolean mapReady = false;
    public boolean mapLoading = false;
    public boolean mapPaused = false;
    public boolean mapRequested = false;

    ProgressBar loadingBar;
    ProgressBar refreshBar;

    double baseTextSize;
    public AppCompatTextView cityView;
    AppCompatTextView temperatureView;
    AppCompatTextView conditionView;
    private AppCompatTextView alertText;
    AppCompatTextView highLowView;
    private View alertContainer;
    ImageView alertIcon;

    /**
     * Display height in pixels, taken in bindViews. handleScroll derives the analytics, bottom bar
     * and header fade thresholds from it.
     */
    private double screenHeight;
    /**
     * Density read in bindViews. applyHeaderTextColor chooses the smaller shadow settings only
     * when this is exactly 160.
     */
    private int densityDpi;

    UserSessionStore sessionStore;
    public FirebaseAnalytics analytics;

    private DynamoDBMapper dynamoMapper;
    private SharedPreferences settings;
    /**
     * Preference key under which loadCaption keeps the index of the next caption to query.
     */
    private String captionIndexKey = "captionIndex";

    /** Whether the scroll event has already been logged for this data. */
    private boolean scrollEventSent;

    private WeatherDataObject weatherData;
    WeatherDataObject.Units units;
    /**
     * Position of this page's location in the WeatherDataStore. It is an Integer so onCreateView
     * can tell whether onCreate already set it, and onSaveInstanceState stores it under the same
     * key that onCreate and onCreateView read back.
     */
    public Integer fragmentIndex;

    /** When true the current conditions show wind, humidity, UV, visibility and next hour precipitation. */
    private boolean showingDetails;

    /**
     * Start of the 24-hour window that selectDay copies from the hour list. It is reset to 0 when
     * no suitable start is found.
     */
    int firstHourIndex = 0;
    /**
     * When non-empty, this text replaces the weekday name in selectedDayLabel. onCreateView and
     * onDayClicked set it to the today string for the first row, and onDayClicked clears it for
     * any other row.
     */
    private String selectedDayTag = "";

    /**
     * Only fetchInProgress gates work in this class: fetchWeather returns early while it is true,
     * and the success and error handlers clear it. The other two flags are only written here, so
     * they record the outcome of the last fetch.
     */
    public boolean fetchInProgress = false;
    public boolean fetchSucceeded = false;
    public boolean fetchFailed = false;

    /**
     * Registered in onCreate and launched by tryWeatherFetch when the first page still needs a
     * runtime location grant.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * One receiver instance handles all five local broadcast actions registered in onCreate, and
     * onDestroy unregisters it.
     */
    private final BroadcastReceiver mMessageReceiver = new WeatherViewReceiver(this);

    /**
     * Returns the share of baseTextSize used for the large temperature: 0.45 for a four-character
     * value and 0.47 for any other length. populateWeatherViews passes the value before adding its
     * leading space. With a base of 400 px, a four-character value gets 180 px and a
     * three-character one gets 188 px.
     */
    double textScaleFor(String temp) {
        return temp.length() == 4 ? 0.45 : 0.47;
    }

    /**
     * Removes the layout's placeholder tagged "baked_ad" and any ad view fillNativeAd tagged with
     * the Integer 99. A MaxAdView is destroyed before removal, but the exact class check skips
     * subclasses of MaxAdView.
     */
    public static void clearAdFromLayout(LinearLayout ll) {
        ll.removeView(ll.findViewWithTag("baked_ad"));
        View fb = ll.findViewWithTag(99);
        if (fb != null && fb.getClass() == MaxAdView.class) {
            ((MaxAdView) fb).destroy();
        }
        ll.removeView(fb);
    }

    /**
     * Starts a weather refresh for this page's location unless one is already running. The spinner
     * stays up until the success or error handler hides it.
     */
    private void fetchWeather(String source) {
        String log = String.format("F%d fetchWeather | source:%s", fragmentIndex, source);
        Logger2.logInfo(getActivity(), "WeatherViewFragmentTag", log);

        // A second call while a fetch is running is only logged. The flag is cleared by
        // onWeatherFetchSuccess and onWeatherFetchError in this class.
        if (fetchInProgress) {
            log = String.format("F%d fetch IN PROGRESS | source:%s", fragmentIndex, source);
            Logger2.logDebug(getActivity(), "WeatherViewFragmentTag", log);
            return;
        }

        log = String.format("F%d fetch NEW WEATHER | source:%s", fragmentIndex, source);
        Logger2.logDebug(getActivity(), "WeatherViewFragmentTag", log);

        fetchInProgress = true;
        showLoadingBar();

        // The visibility change is repeated on the UI thread when the fragment is attached, so it
        // also takes effect when this method is called from a background thread.
        if (isAdded()) {
            requireActivity().runOnUiThread(() -> loadingBar.setVisibility(View.VISIBLE));
        }

        // The stored permission state, not the live runtime check, decides whether the fetch may
        // use the device location; only the exact string "YES" yields true.
        String perm = AppHelper.getLocationPermissionState(requireContext());
        Boolean permResult = perm.equals("YES");
        LocationHelper.getInstance(requireActivity());
        WeatherFetchCallback callback = new WeatherFetchCallback(this);

        WeatherIcons.fetchWeatherData(requireActivity(), "WeatherViewFragmentTag", fragmentIndex, permResult, false, callback);
    }

    /**
     * Returns the spaces that pad the given value to a width of three characters.
     */
    private static String padToTwoChars(String str) {
        // Adds one space per loop until value plus padding reaches three characters. For example,
        // "7" gets two spaces, "72" gets one, and "100" or longer gets none. Only the padding is
        // returned, and callers concatenate it with the value.
        String out = "";
        while (str.length() + out.length() <= 2) {
            out = out.concat(" ");
        }
        return out;
    }

    /**
     * Records a failed fetch by setting fetchFailed and clearing fetchSucceeded and
     * fetchInProgress, so the next fetchWeather call is no longer blocked. It then reports the
     * failure to the host screen.
     */
    void onWeatherFetchError(Exception e) {
        AppHelper.logError(e);
        // The default text is replaced entirely by the exception's own message when there is one,
        // and the cause's message is appended after a space. For example, "Timeout" with cause
        // "Read timed out" becomes "Timeout Read timed out".
        StringBuilder errorLog = new StringBuilder("Error refreshing weather on Weather View");
        if (e.getLocalizedMessage() != null)
            errorLog = new StringBuilder(e.getLocalizedMessage());
        if (e.getCause() != null && e.getCause().getLocalizedMessage() != null)
            errorLog.append(" ").append(e.getCause().getLocalizedMessage());

        Logger2.logInfo(getActivity(), "WeatherViewFragmentTag", "refreshWeatherDataFail:" + errorLog);
        fetchFailed = true;
        fetchSucceeded = false;
        fetchInProgress = false;

        StringBuilder finalErrorLog = errorLog;
        // Posted to the main looper so that broadcastFetchError, which touches the loading bar,
        // runs on the UI thread whichever thread reported the error.
        new Handler(Looper.getMainLooper()).post(() -> broadcastFetchError(finalErrorLog));
    }

    /**
     * Either a fine or a coarse location grant is enough for this page to count as having
     * permission.
     */
    private boolean hasLocationPermission() {
        int fine = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        return fine == PackageManager.PERMISSION_GRANTED
                || coarse == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * View binding for the fragment
     *
     * @param rootView the fragment's root view
     */
    private void bindViews(View rootView) {
        // Binding order matters here: sessionStore and analytics are needed by handleScroll, and
        // the progress bars are looked up before the try block so a later failure cannot leave
        // them unbound.
        firstProgressBar = rootView.findViewById(R.id.first_progress_bar);
        secondProgressBar = rootView.findViewById(R.id.second_progress_bar);
        thirdProgressBar = rootView.findViewById(R.id.third_progress_bar);
        fourthProgressBar = rootView.findViewById(R.id.fourth_progress_bar);

        taboolaContainer = rootView.findViewById(R.id.taboola_container);

        sessionStore = UserSessionStore.getInstance(requireActivity());
        analytics = FirebaseAnalytics.getInstance(requireActivity());

        moonIcon = rootView.findViewById(R.id.moon_icon);

        selectedDayLabel = rootView.findViewById(R.id.selected_day_label);

        // Everything up to populateWeatherViews shares one try block. A missing view or a failing
        // populate stops binding at that point, leaves the remaining fields null, hides the
        // spinner and logs the error.
        try {
            loadingBar = rootView.findViewById(R.id.loading_bar);
            // A resource flag chooses whether the loading bar loses its layout margins and is
            // centred vertically inside its RelativeLayout parent.
            if (requireActivity().getResources().getBoolean(R.bool.center_loading_bar)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        loadingBar.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                loadingBar.setLayoutParams(params);
            }

            loadingBar.setVisibility(View.GONE);
            // The three typefaces are loaded from bundled font assets once per bind and reused for
            // the header views created further down.
            Typeface HelveticaNeueR = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/HelveticaNeueReg.ttf");
            Typeface HelveticaNeueThin = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/HelveticaNeueThin.ttf");
            Typeface HelveticaNeueM = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/HelveticaNeueMedium.ttf");
            contentLayout = rootView.findViewById(R.id.content_layout);
            headerLayout = rootView.findViewById(R.id.header_layout);
            topLayout = rootView.findViewById(R.id.top_layout);
            scrollView = rootView.findViewById(R.id.scroll_view);
            scrollView.setScrollListener(this);

            // Every PageClickListener gets the fragment and an integer code; the code is what
            // distinguishes one action from another among the listeners created here.
            headerLayout.setOnClickListener(new PageClickListener(this, 0));

            timeText = rootView.findViewById(R.id.time_text);
            cityText = rootView.findViewById(R.id.city_text);
            temperatureText = rootView.findViewById(R.id.temperature_text);
            temperatureText.setTypeface(HelveticaNeueThin);
            conditionText = rootView.findViewById(R.id.condition_text);

            feelsLikeText = rootView.findViewById(R.id.feels_like_text);
            windLabel = rootView.findViewById(R.id.wind_label);
            windValue = rootView.findViewById(R.id.wind_value);
            humidityLabel = rootView.findViewById(R.id.humidity_label);
            humidityValue = rootView.findViewById(R.id.humidity_value);
            pressureLabel = rootView.findViewById(R.id.pressure_label);
            pressureValue = rootView.findViewById(R.id.pressure_value);
            heatIndexLabel = rootView.findViewById(R.id.heat_index_label);
            heatIndexValue = rootView.findViewById(R.id.heat_index_value);
            dewPointLabel = rootView.findViewById(R.id.dew_point_label);
            dewPointValue = rootView.findViewById(R.id.dew_point_value);
            // A single listener with code 1 is shared by all seven day rows. The rows are told
            // apart by their view ids and tags, which selectDay reads.
            PageClickListener touchListener = new PageClickListener(this, 1);
            firstDayLayout = rootView.findViewById(R.id.first_day_layout);
            firstDayLayout.setOnClickListener(touchListener);
            firstDayTitle = rootView.findViewById(R.id.first_day_title);
            firstDayHighText = rootView.findViewById(R.id.first_day_high_text);
            firstDayLowText = rootView.findViewById(R.id.first_day_low_text);
            firstDayPopText = rootView.findViewById(R.id.first_day_pop_text);
            firstDayPopIcon = rootView.findViewById(R.id.first_day_pop_icon);
            firstDayIcon = rootView.findViewById(R.id.first_day_icon);
            secondDayLayout = rootView.findViewById(R.id.second_day_layout);
            secondDayLayout.setOnClickListener(touchListener);
            secondDayTitle = rootView.findViewById(R.id.second_day_title);
            secondDayHighText = rootView.findViewById(R.id.second_day_high_text);
            secondDayLowText = rootView.findViewById(R.id.second_day_low_text);
            secondDayPopText = rootView.findViewById(R.id.second_day_pop_text);
            secondDayPopIcon = rootView.findViewById(R.id.second_day_pop_icon);
            secondDayIcon = rootView.findViewById(R.id.second_day_icon);
            thirdDayLayout = rootView.findViewById(R.id.third_day_layout);
            thirdDayLayout.setOnClickListener(touchListener);
            thirdDayTitle = rootView.findViewById(R.id.third_day_title);
            thirdDayHighText = rootView.findViewById(R.id.third_day_high_text);
            thirdDayLowText = rootView.findViewById(R.id.third_day_low_text);
            thirdDayPopText = rootView.findViewById(R.id.third_day_pop_text);
            thirdDayPopIcon = rootView.findViewById(R.id.third_day_pop_icon);
            thirdDayIcon = rootView.findViewById(R.id.third_day_icon);
            fourthDayLayout = rootView.findViewById(R.id.fourth_day_layout);
            fourthDayLayout.setOnClickListener(touchListener);
            fourthDayTitle = rootView.findViewById(R.id.fourth_day_title);
            fourthDayHighText = rootView.findViewById(R.id.fourth_day_high_text);
            fourthDayLowText = rootView.findViewById(R.id.fourth_day_low_text);
            fourthDayPopText = rootView.findViewById(R.id.fourth_day_pop_text);
            fourthDayPopIcon = rootView.findViewById(R.id.fourth_day_pop_icon);
            fourthDayIcon = rootView.findViewById(R.id.fourth_day_icon);
            fifthDayLayout = rootView.findViewById(R.id.fifth_day_layout);
            fifthDayLayout.setOnClickListener(touchListener);
            fifthDayTitle = rootView.findViewById(R.id.fifth_day_title);
            fifthDayHighText = rootView.findViewById(R.id.fifth_day_high_text);
            fifthDayLowText = rootView.findViewById(R.id.fifth_day_low_text);
            fifthDayPopText = rootView.findViewById(R.id.fifth_day_pop_text);
            fifthDayPopIcon = rootView.findViewById(R.id.fifth_day_pop_icon);
            fifthDayIcon = rootView.findViewById(R.id.fifth_day_icon);

            sixthDayLayout = rootView.findViewById(R.id.sixth_day_layout);
            sixthDayLayout.setOnClickListener(touchListener);
            sixthDayTitle = rootView.findViewById(R.id.sixth_day_title);
            sixthDayHighText = rootView.findViewById(R.id.sixth_day_high_text);
            sixthDayLowText = rootView.findViewById(R.id.sixth_day_low_text);
            sixthDayPopText = rootView.findViewById(R.id.sixth_day_pop_text);
            sixthDayPopIcon = rootView.findViewById(R.id.sixth_day_pop_icon);
            sixthDayIcon = rootView.findViewById(R.id.sixth_day_icon);

            seventhDayLayout = rootView.findViewById(R.id.seventh_day_layout);
            seventhDayLayout.setOnClickListener(touchListener);
            seventhDayTitle = rootView.findViewById(R.id.seventh_day_title);
            seventhDayHighText = rootView.findViewById(R.id.seventh_day_high_text);
            seventhDayLowText = rootView.findViewById(R.id.seventh_day_low_text);
            seventhDayPopText = rootView.findViewById(R.id.seventh_day_pop_text);
            seventhDayPopIcon = rootView.findViewById(R.id.seventh_day_pop_icon);
            seventhDayIcon = rootView.findViewById(R.id.seventh_day_icon);
            forecastText = rootView.findViewById(R.id.forecast_text);
            precipAmountText = rootView.findViewById(R.id.precip_amount_text);
            precipTypeText = rootView.findViewById(R.id.precip_type_text);
            avgHumidityText = rootView.findViewById(R.id.avg_humidity_text);
            StyledTextView avgHumidityLabel = rootView.findViewById(R.id.avg_humidity_label);
            avgWindText = rootView.findViewById(R.id.avg_wind_text);
            StyledTextView avgWindLabel = rootView.findViewById(R.id.avg_wind_label);
            hourlySection = rootView.findViewById(R.id.hourly_section);
            hourlyList = rootView.findViewById(R.id.hourly_list);
            hourlyList.setScrollContainer(false);
            hourlyItems = new ArrayList<>();
            hourlyAdapter = new HourlyAdapter(this, hourlyItems, firstHourIndex);
            hourlyList.setAdapter(hourlyAdapter);
            hourlyListLoaded = false;
            // Converts 29 dp to pixels. For example, at 480 dpi the factor is 480 / 160 = 3.0, so
            // each hourly row is 87 px.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float dp = metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
            hourRowHeight = (int) (dp * 29);
            noHourlyText = rootView.findViewById(R.id.no_hourly_text);
            visibleHourCount = 12;
            // Must run after hourRowHeight and visibleHourCount are set: 12 rows at 87 px give a
            // list 1044 px tall.
            updateHourlyListHeight();
            hourlyTitleA = rootView.findViewById(R.id.hourly_title_a);
            hourlyTitleB = rootView.findViewById(R.id.hourly_title_b);
            // Starts in the 12-row state, matching the visibleHourCount set just above.
            expandedHours = true;
            expandButtonLayout = rootView.findViewById(R.id.expand_button_layout);
            expandButtonLayout.setOnClickListener(new PageClickListener(this, 2));

            //Compute screen height
            DisplayMetrics metricsD = new DisplayMetrics();
            // Screen height and density come from the window's default display and are read once
            // per bind, not on each scroll.
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metricsD);
            screenHeight = metricsD.heightPixels;
            densityDpi = metricsD.densityDpi;
            anchorLayout = rootView.findViewById(R.id.anchor_layout);
            refreshBar = rootView.findViewById(R.id.refresh_bar);

            LinearLayout mapButtonLayout = rootView.findViewById(R.id.map_button_layout);
            mapButtonLayout.setOnClickListener(new PageClickListener(this, 3));
            contentPanel = rootView.findViewById(R.id.content_panel);

            Button cancelRefreshButton = rootView.findViewById(R.id.cancel_refresh_button);
            cancelRefreshButton.setOnClickListener(new PageClickListener(this, 4));

            TextView showMapBtn = rootView.findViewById(R.id.show_map_btn);

            showMapBtn.setOnClickListener(new PageClickListener(this, 5));

            // A fresh view has no map yet, so all map flags are cleared before the MapView and its
            // listeners are bound.
            mapReady = false;
            mapLoading = false;
            mapPaused = false;
            mapRequested = false;
            mapView = rootView.findViewById(R.id.map_view);
            mapView.addOnCameraDidChangeListener(new CameraChangeListener());
            mapView.addOnDidBecomeIdleListener(new CameraIdleListener());

            mapView.addOnDidFinishLoadingStyleListener(new MapStateListener(this));

            sunriseText = rootView.findViewById(R.id.sunrise_text);
            sunsetText = rootView.findViewById(R.id.sunset_text);
            moonPhaseText = rootView.findViewById(R.id.moon_phase_text);
            dataSourceText = rootView.findViewById(R.id.data_source_text);
            adLayoutA = rootView.findViewById(R.id.ad_layout_a);
            adLayoutB = rootView.findViewById(R.id.ad_layout_b);

            // New ad layouts have not been filled, so both shown flags start false and
            // handleScroll can fill them.
            adBShownValue = adAShownValue = Boolean.FALSE;

            PageClickListener listener = new PageClickListener(this, 6);
            // Each ad layout must already contain a RelativeLayout tagged "baked_ad"; a missing
            // one makes the next call throw and ends binding here. Both placeholders share one
            // listener with code 6, and clearAdFromLayout removes a placeholder when a real ad is
            // inserted.
            RelativeLayout adContainer1 = adLayoutA.findViewWithTag("baked_ad");
            adContainer1.setClickable(true);
            adContainer1.setOnClickListener(listener);
            RelativeLayout adContainer2 = adLayoutB.findViewWithTag("baked_ad");
            adContainer2.setClickable(true);
            adContainer2.setOnClickListener(listener);

            //BEGIN ADDITIONAL STYLE
            cityView = new AppCompatTextView(requireActivity());
            cityView.setText(requireActivity().getString(R.string.current_location));
            cityView.setTypeface(HelveticaNeueR);
            cityView.setTextColor(Color.WHITE);
            cityView.setGravity(Gravity.CENTER);

            // Text shrinks automatically between 12 sp and 36 sp in 3 sp steps so a long city name
            // stays on its single line.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(cityView, 12, 36, 3, TypedValue.COMPLEX_UNIT_SP);
            cityView.setIncludeFontPadding(false);
            cityView.setMaxLines(1);
            // Radius 7, offset 2 by 2 and colour 0xcc000000 are the same values
            // applyHeaderTextColor uses for value 255 on screens other than 160 dpi.
            cityView.setShadowLayer(7, 2, 2, 0xcc000000);
            contentLayout.addView(cityView);

            temperatureView = new AppCompatTextView(requireActivity());
            temperatureView.setTypeface(HelveticaNeueThin);
            temperatureView.setTextColor(Color.WHITE);
            temperatureView.setGravity(Gravity.CENTER);
            temperatureView.setPadding(0, 0, 0, 0);
            temperatureView.setIncludeFontPadding(false);
            temperatureView.setMaxLines(1);
            temperatureView.setShadowLayer(7, 2, 2, 0xcc000000);
            contentLayout.addView(temperatureView);

            highLowView = new AppCompatTextView(requireActivity());
            highLowView.setText(requireActivity().getString(R.string.loading));
            highLowView.setTypeface(HelveticaNeueR);
            highLowView.setTextColor(Color.WHITE);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(highLowView, 12, 30, 3, TypedValue.COMPLEX_UNIT_SP);
            highLowView.setGravity(Gravity.CENTER);
            highLowView.setIncludeFontPadding(false);
            highLowView.setMaxLines(1);
            highLowView.setShadowLayer(7, 2, 2, 0xcc000000);
            contentLayout.addView(highLowView);

            conditionView = new AppCompatTextView(requireActivity());
            conditionView.setTypeface(HelveticaNeueR);
            conditionView.setTextColor(Color.WHITE);
            conditionView.setGravity(Gravity.CENTER);
            conditionView.setIncludeFontPadding(false);
            conditionView.setMaxLines(1);
            conditionView.setShadowLayer(7, 2, 2, 0xcc000000);
            conditionView.setText(requireActivity().getString(R.string.loading));
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(conditionView, 12, 30, 3, TypedValue.COMPLEX_UNIT_SP);
            contentLayout.addView(conditionView);

            LayoutInflater inflater = LayoutInflater.from(requireActivity());
            // Inflated without a parent and added as the last child of contentLayout, so it sits
            // below the condition text.
            alertContainer = inflater.inflate(R.layout.alert_header, null);
            alertText = alertContainer.findViewById(R.id.alert_text);
            alertText.setTypeface(HelveticaNeueM);
            alertIcon = alertContainer.findViewById(R.id.alert_icon);
            contentLayout.addView(alertContainer);
            // Layout changes of the root view are handed to RootLayoutChangeListener, which
            // receives this fragment.
            rootView.addOnLayoutChangeListener(new RootLayoutChangeListener(this));

            // Runs before any fetch has finished. An empty store makes it throw, and the catch
            // below then hides the spinner and logs the exception.
            populateWeatherViews();

        } catch (Exception e) {
            hideLoadingSpinner();
            AppHelper.logError(e);
        }

        // Kept outside the try block so a premium user's ad layouts are removed even when binding
        // failed part way.
        if (AppHelper.isPremiumUser(requireContext())) {
            removeAdLayouts();
        }
    }

    /**
     * Requests the radar configuration at most once per binding, and only while the map is on
     * screen (content panel gone) and the fragment is not stopped. RadarConfigCallback receives
     * the map once Remote Config has loaded.
     */
    private void loadRadarMap(MapboxMap map) {
        if (!mapPaused && !mapRequested && contentPanel.getVisibility() == View.GONE) {
            mapRequested = true;
            refreshBar.setVisibility(View.VISIBLE);
            RemoteConfigLoader.getInstance().load(getActivity(), new RadarConfigCallback(this, map));
        }
    }

    /**
     * Sets the list height to rows times row height. For example, 23 rows at 87 px gives 2001 px.
     */
    private void updateHourlyListHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hourlyList.getLayoutParams();
        params.height = hourRowHeight * visibleHourCount;
        hourlyList.setLayoutParams(params);
    }

    /**
     * Hides the map by showing the content panel again. Clearing mapReady and mapLoading lets the
     * next showMap request a map through getMapAsync.
     */
    public void showContentPanel() {
        contentPanel.setVisibility(View.VISIBLE);
        mapReady = false;
        mapLoading = false;
    }

    /**
     * Builds a DynamoDBMapper on the credentials and configuration of AWSMobileClient. The query
     * itself runs on a new thread because DynamoDBMapper.query is a blocking network call. Any
     * failure while building is only logged.
     */
    public void initCaptionMapper(WeatherDataObject weatherDataObject) {
        try {
            AmazonDynamoDBClient client = new AmazonDynamoDBClient(AWSMobileClient.getInstance()
                    .getCredentialsProvider());
            dynamoMapper = DynamoDBMapper.builder().dynamoDBClient(client)
                    .awsConfiguration(AWSMobileClient.getInstance().getConfiguration()).build();
            new Thread(() -> loadCaption(weatherDataObject)).start();
        } catch (Exception e) {
            AppHelper.logError(e);
        }
    }

    /**
     * Runs on the thread started by initCaptionMapper. It queries one caption for the stored theme
     * key and the range key "languageIndex", attaches it to the given data object and shows it
     * through HomeActivity. It then stores which index to query next. The settings field must
     * already be set by onCreate.
     */
    public void loadCaption(WeatherDataObject weatherDataObject) {
        try {
            String languageCode = AppHelper.getPreferences(requireContext()).getString("bible_theme_language_code", "en");
            // Defaults to 1, so an empty result or a last caption both restart the sequence at
            // index 1.
            int nextIndex = 1;
            int captionIndex = settings.getInt(captionIndexKey, 1);
            Condition condition = new Condition().withComparisonOperator(ComparisonOperator.EQ.toString())
                    .withAttributeValueList(new AttributeValue().withS(languageCode + "-" + captionIndex));
            CaptionDataModel hashKey = new CaptionDataModel();
            hashKey.setThemeKey(AppHelper.getPreferences(requireContext()).getString("bible_theme_key", "bible-web"));
            DynamoDBQueryExpression<CaptionDataModel> expression = new DynamoDBQueryExpression<CaptionDataModel>()
                    .withHashKeyValues(hashKey)
                    .withRangeKeyCondition("languageIndex", condition);
            List<CaptionDataModel> results = dynamoMapper.query(CaptionDataModel.class, expression);
            if (results.size() != 0) {
                CaptionDataModel caption = results.get(0);
                weatherDataObject.setCaption(caption.getCaption());
                weatherDataObject.setCaptionTitle(caption.getCaptionTitle());
                // the last caption wraps around to the first one
                if (!caption.getLastIndex()) {
                    // Example: a stored index of 4 that is not the last one stores 5 for the next
                    // call.
                    nextIndex = 1 + captionIndex;
                }
                // Requires the host to be a HomeActivity. A cast failure or a detached fragment
                // lands in the catch, which only logs and skips storing the next index.
                HomeActivity activity = (HomeActivity) requireActivity();
                String captionTitle = caption.getCaptionTitle();
                String captionText = caption.getCaption();
                activity.showCaption(captionTitle, fragmentIndex, captionText);
            }
            settings.edit().putInt(captionIndexKey, nextIndex).apply();
        } catch (Exception e) {
            AppHelper.logError(e);
        }
    }

    /**
     * Switches the current conditions block between its two sets of values.
     */
    public void toggleDetails() {
        // Reads the shared units and weatherData, so it must only run after populateWeatherViews.
        // populateWeatherViews sets showingDetails to true and writes the first set, so the first
        // toggle after a populate shows wind chill, gust, pressure, heat index and dew point.
        if (showingDetails) {
            showingDetails = false;
            windLabel.setText(requireActivity().getString(R.string.wind_chill));
            windValue.setText(String.format("%s", weatherData.getWindChill(units)));
            humidityLabel.setText(requireActivity().getString(R.string.wind_gust));
            humidityValue.setText(String.format("%s", weatherData.getWindGust(units)));
            pressureLabel.setText(requireActivity().getString(R.string.pressure));
            pressureValue.setText(String.format("%s", weatherData.getPressure(units)));
            heatIndexLabel.setText(requireActivity().getString(R.string.heat_index));
            heatIndexValue.setText(String.format("%s", weatherData.getHeatIndex(units)));
            dewPointLabel.setText(requireActivity().getString(R.string.dew_point));
            dewPointValue.setText(String.format("%s", weatherData.getDewPoint(units)));
        } else {
            showingDetails = true;
            windLabel.setText(requireActivity().getString(R.string.wind));
            windValue.setText(String.format("%s %s", weatherData.getWind(units), weatherData.getWindDir()));
            humidityLabel.setText(requireActivity().getString(R.string.humidity));
            humidityValue.setText(String.format("%s", weatherData.getHumidity()));
            pressureLabel.setText(requireActivity().getString(R.string.uv_index));
            pressureValue.setText(String.format("%s", weatherData.getUVIndex()));
            heatIndexLabel.setText(requireActivity().getString(R.string.visibility));
            heatIndexValue.setText(String.format("%s", weatherData.getVisibility(units)));
            dewPointLabel.setText(requireActivity().getString(R.string.precip_next_hour));
            dewPointValue.setText(String.format("%s", weatherData.getPrecipNextHour(units)));
        }
    }

    /**
     * Hides the spinner, refreshes the pager and this page's views, and asks listeners to update
     * the wallpaper. If the fragment is detached, or populating throws, it takes the error path
     * instead, which clears fetchInProgress and asks the host to show the refresh screen.
     */
    public void onWeatherFetchSuccess() {
        if (isAdded()) {
            requireActivity().runOnUiThread(() -> loadingBar.setVisibility(View.GONE));
        }
        if (getActivity() != null && isAdded()) {
            try {
                Logger2.logInfo(getActivity(), "WeatherViewFragmentTag", "WeatherAPIHelper-> weather fetch success");
                HomeActivity activity = (HomeActivity) requireActivity();
                try {
                    // A failure while refreshing the pager adapter is logged but does not stop
                    // this page from repopulating.
                    activity.pageAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    AppHelper.logError(e);
                }
                populateWeatherViews();
                // Sent only after the views were repopulated from the new data.
                Intent intent = new Intent("update-wallpaper");
                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);

                Logger2.logInfo(getActivity(), "WeatherViewFragmentTag", "refreshWeatherDataSuccess");

                // The flags are set last, so they are only reached when populateWeatherViews did
                // not throw.
                fetchSucceeded = true;
                fetchInProgress = false;
                fetchFailed = false;
            } catch (Exception e) {
                onWeatherFetchError(e);
            }
        } else {
            // A detached fragment cannot update its views, so the success is reported as a failure
            // with this message.
            Exception e = new Exception("Fragment not attached to activity");
            onWeatherFetchError(e);
        }
    }

    /**
     * Clicks on any day row arrive here. The tag is compared with the today string, ignoring case,
     * to decide which label selectDay shows. A row without a tag throws on toString, and the
     * exception is only logged.
     */
    public void onDayClicked(View view) {
        try {
            Log.e("WeatherViewFragmentTag", view.getTag().toString());
            if (view.getTag().toString().equalsIgnoreCase(getResources().getString(R.string.today))) {
                selectedDayTag = getResources().getString(R.string.today);
            } else {
                selectedDayTag = "";
            }
            selectDay(view);
        } catch (Exception e) {
            AppHelper.logError(e);
        }
    }

    /**
     * Broadcast custom string to receivers to trigger refresh loading screen to appear in home activity
     *
     * @param error string character sequence to be broadcast as error msg
     */
    public void broadcastFetchError(StringBuilder error) {
        // Sends the local "show_refresh" broadcast with the page index. The same error text goes
        // into both the "error" and "userMessage" extras. Nothing is sent when the fragment is
        // detached.
        hideLoadingSpinner();
        if (isAdded()) {
            requireActivity().runOnUiThread(() -> loadingBar.setVisibility(View.GONE));
        }
        if (getActivity() != null && isAdded()) {
            Intent resultIntent = new Intent("show_refresh")
                    .putExtra("fragmentIndex", fragmentIndex)
                    .putExtra("error", (CharSequence) error)
                    .putExtra("userMessage", (CharSequence) error);
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(resultIntent);
        }
    }

    /**
     * Hides the content panel first, because updateMapVisibility only starts loading while that
     * panel is gone.
     */
    public void showMap() {
        contentPanel.setVisibility(View.GONE);
        refreshBar.setVisibility(View.VISIBLE);
        updateMapVisibility();
    }

    /**
     * Marks the map as delivered and not stopped, then lets loadRadarMap decide whether to request
     * the radar configuration.
     */
    public void onMapReady(MapboxMap map) {
        mapReady = true;
        mapLoading = false;
        mapPaused = false;
        loadRadarMap(map);
    }

    /**
     * Keeps the map for later calls, centres the camera on the location of the current data object
     * with the builder's default camera settings, and applies the style URL read from the Remote
     * Config key "map_style_url". StyleLoadedCallback is given the same map.
     */
    public void setupRadarMap(MapboxMap map) {
        mapboxMap = map;
        double lat = weatherData.getLat();
        double lng = weatherData.getLng();
        Logger2.logInfo(getActivity(), "RadarMap", "lat: " + lat + " lng: " + lng);
        LatLng target = new LatLng(lat, lng);
        CameraPositionBuilder builder = new CameraPositionBuilder();
        builder.target(target);
        builder.applyDefaults();
        CameraPosition position = builder.build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        map.getUiSettings().B();
        map.getUiSettings().E();
        map.getUiSettings().A();
        map.getUiSettings().C();
        map.getUiSettings().z(false);
        map.getUiSettings().x(53);
        String styleUrl = FirebaseRemoteConfig.getInstance().getString("map_style_url");
        Logger2.logInfo(getActivity(), "RadarMap", "style: " + styleUrl);
        map.setStyle(styleUrl, new StyleLoadedCallback(this, map));
    }

    /**
     * With the FORECA data source, the alert list goes as the "alerts" extra to
     * WeatherAlertActivity, after the "app_not_exited" broadcast. Any other source opens the first
     * alert's URL with ACTION_VIEW.
     */
    public void openWeatherAlerts() {
        if (AppHelper.getWeatherSource(getActivity()) == WeatherSource.FORECA) {
            HostActivity hostActivity = (HomeActivity) requireActivity();
            ArrayList<WeatherAlert> weatherAlerts = weatherData.getWeatherAlertsList();
            LocalBroadcastManager.getInstance(hostActivity.context).sendBroadcast(new Intent("app_not_exited"));
            Intent intent = new Intent(hostActivity, WeatherAlertActivity.class);
            intent.putExtra("alerts", weatherAlerts);
            hostActivity.startActivity(intent);
        } else {
            // Needs at least one alert in the list; populateWeatherViews only attaches the click
            // listener (code 7) when the data object reports alerts.
            String url = weatherData.getWeatherAlertsList().get(0).getUrl();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Switches between the 12-row and 23-row list heights and swaps which of the two title styles
     * is active.
     */
    public void toggleHourlyExpanded() {
        if (expandedHours) {
            visibleHourCount = 23;
            updateHourlyListHeight();
            expandedHours = false;
            hourlyTitleA.setTextAppearance(requireActivity(), R.style.HourlyTitleActive);
            hourlyTitleB.setTextAppearance(requireActivity(), R.style.HourlyTitleInactive);
        } else {
            visibleHourCount = 12;
            updateHourlyListHeight();
            expandedHours = true;
            hourlyTitleA.setTextAppearance(requireActivity(), R.style.HourlyTitleInactive);
            hourlyTitleB.setTextAppearance(requireActivity(), R.style.HourlyTitleActive);
        }
        // Scrolls back to the first row and redraws the list after every change of height.
        hourlyList.smoothScrollToPosition(0);
        ((HourlyAdapter) hourlyList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Cancels queued requests by tag: five tags made of a prefix and the location id, plus one tag
     * made of the coordinates. weatherData must be set, since every tag is built from it.
     */
    public final void cancelPendingRequests() {
        RequestQueueManager.getInstance().getQueue(requireContext()).cancelAll("_foreca_" + weatherData.getId());
        RequestQueueManager.getInstance().getQueue(requireContext()).cancelAll("_weather_kit_" + weatherData.getId());
        RequestQueueManager.getInstance().getQueue(requireContext()).cancelAll("_acw_weather_" + weatherData.getId());
        RequestQueueManager.getInstance().getQueue(requireContext()).cancelAll("_acw_loc_" + weatherData.getId());
        RequestQueueManager.getInstance().getQueue(requireContext()).cancelAll("_acw_fc_" + weatherData.getId());

        // Locale.US keeps a dot as the decimal separator and %f gives six decimals, so a location
        // at 40.7128, -74.006 yields the tag "40.712800,-74.006000".
        String lat = String.format(Locale.US, "%f,%f", weatherData.getLat(), weatherData.getLng());
        RequestQueueManager.getInstance().getQueue(requireContext()).cancelAll(lat);
    }

    /**
     * Moves the first ad view from the given shared queue into adLayout, replacing whatever ad or
     * placeholder was there. It always broadcasts "replenish_native_mrec" with the slot name, even
     * when the queue was empty or the insertion failed.
     */
    public final void fillNativeAd(LinearLayout adLayout, ArrayList arrayList, String adType) {
        try {
            if (arrayList.size() > 0) {
                Log.w(TAG, String.format("fill native %s. Ads in queue:%d", adType, arrayList.size()));

                // The ad is taken out of the queue before it is placed, so no other layout can
                // receive the same view, even if placing it fails.
                Object nativeAd = arrayList.get(0);
                arrayList.remove(0);

                clearAdFromLayout(adLayout);

                // Native ad views get a white background. Any other entry is cast to MaxAdView; an
                // entry of another type throws ClassCastException, which the catch below logs.
                if (nativeAd.getClass() == MaxNativeAdView.class) {
                    adLayout.setBackgroundColor(Color.WHITE);
                    MaxNativeAdView adView = (MaxNativeAdView) nativeAd;
                    adView.setTag(99);
                    adLayout.addView(adView);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adView.getLayoutParams();
                    params.setMargins(0, Logger2.dpToPx(10), 0, Logger2.dpToPx(10));
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    adView.setLayoutParams(params);
                } else {
                    // Banner-style views get a black background and stop auto refresh. Both kinds
                    // are tagged 99 and given 10 dp vertical margins, centred horizontally.
                    adLayout.setBackgroundColor(Color.BLACK);

                    MaxAdView adView = (MaxAdView) nativeAd;
                    adView.setTag(99);
                    adLayout.addView(adView);
                    adView.stopAutoRefresh();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adView.getLayoutParams();
                    params.setMargins(0, Logger2.dpToPx(10), 0, Logger2.dpToPx(10));
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    adView.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
            AppHelper.logError(e);
        }
        Intent intent = new Intent("replenish_native_mrec");
        intent.putExtra("add_position", adType);
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
    }

    /**
     * Starts an asynchronous map load when no map is ready or loading and the map is on screen.
     * The callback object is created once and reused. When a map is already ready, it retries
     * loadRadarMap instead, which has its own guards.
     */
    public final void updateMapVisibility() {
        boolean canLoad = !mapReady && !mapLoading && contentPanel.getVisibility() == View.GONE;
        if (canLoad) {
            mapLoading = true;
            if (mapReadyCallback == null) {
                mapReadyCallback = new MapReadyCallback(this);
            }
            mapView.getMapAsync(mapReadyCallback);
            refreshBar.setVisibility(View.VISIBLE);
            return;
        }

        if (mapReady && mapboxMap != null && !mapLoading) {
            loadRadarMap(mapboxMap);
        }
    }

    /**
     * Gets weather data object for current fragment instance and sets data to
     * layout based on selected units
     *
     * @throws Exception when the weather data store is empty or the index is out of bounds
     */
    public final void populateWeatherViews() throws Exception {
        // A repopulate re-arms the once-per-data scroll event and makes handleScroll notify the
        // hourly adapter again.
        scrollEventSent = false;
        hourlyListLoaded = false;

        // Any exception thrown here propagates to the caller: bindViews only logs it, and
        // onWeatherFetchSuccess turns it into a fetch error.
        int maxIndex = WeatherDataStore.getInstance(requireActivity()).getItems().size();

        //If the weather data array is empty or has not yet been fetched
        if (maxIndex == 0) {
            ((HomeActivity) requireActivity()).showMessage(Toast.LENGTH_SHORT, 66, requireActivity());
            hideLoadingSpinner();
            throw new Exception("WeatherDataArray has 0 items.");
        }

        // A page beyond the end of the store throws only while it is the current page, after
        // showing a message. Other pages just hide the spinner and return.
        if (fragmentIndex >= maxIndex) {
            hideLoadingSpinner();
            if (HomeActivity.getCurrentIndex() == fragmentIndex) {
                ((HomeActivity) requireActivity()).showMessage(Toast.LENGTH_SHORT, 63, requireActivity());
                throw new Exception("index out of bounds:" + fragmentIndex + "/" +
                        WeatherDataStore.getInstance(requireActivity()).getItems().size() + "on loadWeatherData()");
            }
            return;
        }

        try {
            weatherData = WeatherDataStore.getInstance(requireActivity()).getItem(fragmentIndex);
            // Units are re-read from settings on every populate, so a unit change shows after the
            // next refresh or repopulate.
            if (AppHelper.isMetricUnits(requireActivity())) {
                units = WeatherDataObject.Units.METRIC;
            } else {
                units = WeatherDataObject.Units.US;
            }

            // A temperature of three characters gets a leading space so it lines up with
            // four-character values. The text size is computed from the unpadded value, and a null
            // temperature shows "--" at the current size.
            String currentTempText = "--";
            showingDetails = true;
            if (weatherData.getTemperature(units) != null) {
                String temperature = weatherData.getTemperature(units);
                currentTempText = temperature;
                if (temperature.length() == 3)
                    currentTempText = " ".concat(temperature);
                temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (baseTextSize * textScaleFor(temperature)));
            }
            temperatureView.setText(currentTempText);

            // City and condition in the header keep their previous or placeholder text when the
            // new value is null or empty.
            if (weatherData.getCity() != null && weatherData.getCity().length() > 0)
                cityView.setText(weatherData.getCity());

            if (weatherData.getCurrentCondition() != null && weatherData.getCurrentCondition().length() > 0)
                conditionView.setText(weatherData.getCurrentCondition());

            try {
                String tempHigh = weatherData.getTemperatureHigh(units);
                String tempLow = weatherData.getTemperatureLow(units);

                // Two spaces on each side of the bar separate high and low. If either getter
                // throws, both halves show "--".
                highLowView.setText(String.format("%s  |  %s", tempHigh, tempLow));
            } catch (Exception e) {
                AppHelper.logError(e);
                highLowView.setText(String.format("%s  |  %s", "--", "--"));
            }
            if (weatherData.isHasAlerts()) {
                alertContainer.setVisibility(View.VISIBLE);
                alertIcon.setVisibility(View.VISIBLE);
                alertText.setVisibility(View.VISIBLE);
                alertContainer.setOnClickListener(new PageClickListener(this, 7));
                List<WeatherAlert> weatherAlerts = weatherData.getWeatherAlertsList();

                if (weatherAlerts.size() > 1) {
                    String alertsFormat = String.format(Locale.getDefault(), getResources().getString(R.string.weather_alerts_count), weatherAlerts.size());
                    alertText.setText(alertsFormat);
                } else if (weatherAlerts.size() == 1) {
                    alertText.setText(weatherAlerts.get(0).getTitle());
                }
            } else {
                alertContainer.setVisibility(View.INVISIBLE);
                alertIcon.setVisibility(View.INVISIBLE);
                alertText.setVisibility(View.INVISIBLE);
            }

            String timePattern = "MMM dd, h:mm aa zzz";
            SimpleDateFormat sdf = new SimpleDateFormat(timePattern, Locale.getDefault());
            TimeZone timeZone = TimeZone.getTimeZone(weatherData.getTimeZone());
            sdf.setTimeZone(timeZone);
            Calendar cal = Calendar.getInstance();
            String localTime = sdf.format(cal.getTime());

            timeText.setText(localTime);
            cityText.setText(weatherData.getCity());
            conditionText.setText(weatherData.getCurrentCondition());
            temperatureText.setText(currentTempText);

            feelsLikeText.setText(String.format("%s %s", requireActivity().getString(R.string.feels_like), weatherData.getFeelsLike(units)));

            windLabel.setText(requireActivity().getString(R.string.wind));
            windValue.setText(String.format("%s %s", weatherData.getWind(units), weatherData.getWindDir()));

            humidityLabel.setText(requireActivity().getString(R.string.humidity));
            humidityValue.setText(String.format("%s", weatherData.getHumidity()));

            pressureLabel.setText(requireActivity().getString(R.string.uv_index));
            pressureValue.setText(String.format("%s", weatherData.getUVIndex()));

            heatIndexLabel.setText(requireActivity().getString(R.string.visibility));
            heatIndexValue.setText(String.format("%s", weatherData.getVisibility(units)));
            dewPointLabel.setText(requireActivity().getString(R.string.precip_next_hour));
            dewPointValue.setText(String.format("%s", weatherData.getPrecipNextHour(units)));
            if (weatherData.getDaysArray() != null) {
                if (weatherData.getDaysArray().size() >= 1) {
                    WeatherDataObjectDay currD = weatherData.getDaysArray().get(0);
                    // Falls back to the first forecast day's values when the text contains "-- ".
                    // For example, high "--" and low "12" give "--  |  12", which contains "-- ",
                    // so the day's values replace it. "72  |  --" has no trailing space after the
                    // dashes, so it is kept.
                    if (highLowView.getText().toString().contains("-- ")) {
                        try {
                            highLowView.setText(String.format("%s  |  %s", currD.getHigh(units), currD.getLow(units)));
                        } catch (Exception e) {
                            AppHelper.logError(e);
                        }
                    }

                    // The first row starts highlighted with half-transparent black, the same shade
                    // selectDay applies to the selected row.
                    firstDayLayout.setBackgroundColor(Color.argb(128, 0, 0, 0));
                    firstDayTitle.setText(getString(R.string.today));
                    firstDayLayout.setTag(getString(R.string.today));
                    firstDayIcon.setImageResource(WeatherIcons.getIconRes(currD.getConditionCode(), IconSize.LARGE, false, requireActivity()));

                    // Highs are padded on the left and lows on the right, so each number keeps the
                    // same width in its column: a high of 7 becomes two spaces then 7.
                    firstDayHighText.setText(String.format("%s%s", padToTwoChars(currD.getHigh(units)), currD.getHigh(units)));
                    firstDayLowText.setText(String.format("%s%s", currD.getLow(units), padToTwoChars(currD.getLow(units))));
                    firstDayPopText.setText(String.format("%s%%", currD.getPop()));

                    // The precipitation chance must be an integer string. Anything else throws
                    // NumberFormatException, which ends populating through the outer catch.
                    if (Integer.parseInt(currD.getPop()) > 0) {
                        firstDayPopText.setTextAppearance(requireActivity(), R.style.PopTextRain);
                        firstDayPopIcon.setImageResource(R.drawable.ic_pop_rain);
                    } else {
                        firstDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                        firstDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                    }
                } else {
                    // With an empty day list the row shows "--" and "N/A", and the icon is set
                    // twice, ending with the icon returned for the code "unknown".
                    firstDayTitle.setText("--");
                    firstDayIcon.setImageResource(R.drawable.wx_unknown_light_day_large);
                    firstDayHighText.setText("N/A");
                    firstDayLowText.setText("N/A");
                    firstDayPopText.setText("N/A");
                    firstDayIcon.setImageResource(WeatherIcons.getIconRes("unknown", IconSize.LARGE, false, requireActivity()));
                    firstDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                    firstDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                }

                //Second day
                if (weatherData.getDaysArray().size() >= 2) {
                    // Rows two to seven repeat the first row's logic for list positions 1 to 6,
                    // but take their title and tag from getDay() instead of the today string. Rows
                    // beyond the list length get the same placeholders.
                    WeatherDataObjectDay nextD = weatherData.getDaysArray().get(1);
                    secondDayTitle.setText(nextD.getDay());
                    secondDayLayout.setTag(nextD.getDay());
                    secondDayIcon.setImageResource(WeatherIcons.getIconRes(nextD.getConditionCode(), IconSize.LARGE, false, requireActivity()));

                    secondDayHighText.setText(String.format("%s%s", padToTwoChars(nextD.getHigh(units)), nextD.getHigh(units)));
                    secondDayLowText.setText(String.format("%s%s", nextD.getLow(units), padToTwoChars(nextD.getLow(units))));
                    secondDayPopText.setText(String.format("%s%%", nextD.getPop()));

                    if (Integer.parseInt(nextD.getPop()) > 0) {
                        secondDayPopText.setTextAppearance(requireActivity(), R.style.PopTextRain);
                        secondDayPopIcon.setImageResource(R.drawable.ic_pop_rain);
                    } else {
                        secondDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                        secondDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                    }
                } else {
                    secondDayTitle.setText("--");
                    secondDayIcon.setImageResource(R.drawable.wx_unknown_light_day_large);
                    secondDayHighText.setText("N/A");
                    secondDayLowText.setText("N/A");
                    secondDayPopText.setText("N/A");
                    secondDayIcon.setImageResource(WeatherIcons.getIconRes("unknown", IconSize.LARGE, false, requireActivity()));
                    secondDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                    secondDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                }

                //Third day
                if (weatherData.getDaysArray().size() >= 3) {
                    WeatherDataObjectDay nextD = weatherData.getDaysArray().get(2);
                    thirdDayTitle.setText(nextD.getDay());
                    thirdDayLayout.setTag(nextD.getDay());
                    thirdDayIcon.setImageResource(WeatherIcons.getIconRes(nextD.getConditionCode(), IconSize.LARGE, false, requireActivity()));

                    thirdDayHighText.setText(String.format("%s%s", padToTwoChars(nextD.getHigh(units)), nextD.getHigh(units)));

                    thirdDayLowText.setText(String.format("%s%s", nextD.getLow(units), padToTwoChars(nextD.getLow(units))));
                    thirdDayPopText.setText(String.format("%s%%", nextD.getPop()));

                    if (Integer.parseInt(nextD.getPop()) > 0) {
                        thirdDayPopText.setTextAppearance(requireActivity(), R.style.PopTextRain);
                        thirdDayPopIcon.setImageResource(R.drawable.ic_pop_rain);
                    } else {
                        thirdDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                        thirdDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                    }
                } else {
                    thirdDayTitle.setText("--");
                    thirdDayIcon.setImageResource(R.drawable.wx_unknown_light_day_large);
                    thirdDayHighText.setText("N/A");
                    thirdDayLowText.setText("N/A");
                    thirdDayPopText.setText("N/A");
                    thirdDayIcon.setImageResource(WeatherIcons.getIconRes("unknown", IconSize.LARGE, false, requireActivity()));
                    thirdDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                    thirdDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                }

                //fourth day
                if (weatherData.getDaysArray().size() >= 4) {
                    WeatherDataObjectDay nextD = weatherData.getDaysArray().get(3);
                    fourthDayTitle.setText(nextD.getDay());
                    fourthDayLayout.setTag(nextD.getDay());
                    fourthDayIcon.setImageResource(WeatherIcons.getIconRes(nextD.getConditionCode(), IconSize.LARGE, false, requireActivity()));

                    fourthDayHighText.setText(String.format("%s%s", padToTwoChars(nextD.getHigh(units)), nextD.getHigh(units)));

                    fourthDayLowText.setText(String.format("%s%s", nextD.getLow(units), padToTwoChars(nextD.getLow(units))));
                    fourthDayPopText.setText(String.format("%s%%", nextD.getPop()));

                    if (Integer.parseInt(nextD.getPop()) > 0) {
                        fourthDayPopText.setTextAppearance(requireActivity(), R.style.PopTextRain);
                        fourthDayPopIcon.setImageResource(R.drawable.ic_pop_rain);
                    } else {
                        fourthDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                        fourthDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                    }
                } else {
                    fourthDayTitle.setText("--");
                    fourthDayIcon.setImageResource(R.drawable.wx_unknown_light_day_large);
                    fourthDayHighText.setText("N/A");
                    fourthDayLowText.setText("N/A");
                    fourthDayPopText.setText("N/A");
                    fourthDayIcon.setImageResource(WeatherIcons.getIconRes("unknown", IconSize.LARGE, false, requireActivity()));
                    fourthDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                    fourthDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                }

                //fifth day
                if (weatherData.getDaysArray().size() >= 5) {
                    WeatherDataObjectDay nextD = weatherData.getDaysArray().get(4);
                    fifthDayTitle.setText(nextD.getDay());
                    fifthDayLayout.setTag(nextD.getDay());
                    fifthDayIcon.setImageResource(WeatherIcons.getIconRes(nextD.getConditionCode(), IconSize.LARGE, false, requireActivity()));

                    fifthDayHighText.setText(String.format("%s%s", padToTwoChars(nextD.getHigh(units)), nextD.getHigh(units)));

                    fifthDayLowText.setText(String.format("%s%s", nextD.getLow(units), padToTwoChars(nextD.getLow(units))));
                    fifthDayPopText.setText(String.format("%s%%", nextD.getPop()));

                    if (Integer.parseInt(nextD.getPop()) > 0) {
                        fifthDayPopText.setTextAppearance(requireActivity(), R.style.PopTextRain);
                        fifthDayPopIcon.setImageResource(R.drawable.ic_pop_rain);
                    } else {
                        fifthDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                        fifthDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                    }
                } else {
                    fifthDayTitle.setText("--");
                    fifthDayIcon.setImageResource(R.drawable.wx_unknown_light_day_large);
                    fifthDayHighText.setText("N/A");
                    fifthDayLowText.setText("N/A");
                    fifthDayPopText.setText("N/A");
                    fifthDayIcon.setImageResource(WeatherIcons.getIconRes("unknown", IconSize.LARGE, false, requireActivity()));
                    fifthDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                    fifthDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                }

                //sixth day
                if (weatherData.getDaysArray().size() >= 6) {
                    WeatherDataObjectDay nextD = weatherData.getDaysArray().get(5);
                    sixthDayTitle.setText(nextD.getDay());
                    sixthDayLayout.setTag(nextD.getDay());
                    sixthDayIcon.setImageResource(WeatherIcons.getIconRes(nextD.getConditionCode(), IconSize.LARGE, false, requireActivity()));
                    sixthDayHighText.setText(String.format("%s%s", padToTwoChars(nextD.getHigh(units)), nextD.getHigh(units)));

                    sixthDayLowText.setText(String.format("%s%s", nextD.getLow(units), padToTwoChars(nextD.getLow(units))));
                    sixthDayPopText.setText(String.format("%s%%", nextD.getPop()));

                    if (Integer.parseInt(nextD.getPop()) > 0) {
                        sixthDayPopText.setTextAppearance(requireActivity(), R.style.PopTextRain);
                        sixthDayPopIcon.setImageResource(R.drawable.ic_pop_rain);
                    } else {
                        sixthDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                        sixthDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                    }
                } else {
                    sixthDayTitle.setText("--");
                    sixthDayIcon.setImageResource(R.drawable.wx_unknown_light_day_large);
                    sixthDayHighText.setText("N/A");
                    sixthDayLowText.setText("N/A");
                    sixthDayPopText.setText("N/A");
                    sixthDayIcon.setImageResource(WeatherIcons.getIconRes("unknown", IconSize.LARGE, false, requireActivity()));
                    sixthDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                    sixthDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                }

                //seventh day
                if (weatherData.getDaysArray().size() >= 7) {
                    WeatherDataObjectDay nextD = weatherData.getDaysArray().get(6);
                    seventhDayTitle.setText(nextD.getDay());
                    seventhDayLayout.setTag(nextD.getDay());
                    seventhDayIcon.setImageResource(WeatherIcons.getIconRes(nextD.getConditionCode(), IconSize.LARGE, false, requireActivity()));
                    seventhDayHighText.setText(String.format("%s%s", padToTwoChars(nextD.getHigh(units)), nextD.getHigh(units)));

                    seventhDayLowText.setText(String.format("%s%s", nextD.getLow(units), padToTwoChars(nextD.getLow(units))));
                    seventhDayPopText.setText(String.format("%s%%", nextD.getPop()));

                    if (Integer.parseInt(nextD.getPop()) > 0) {
                        seventhDayPopText.setTextAppearance(requireActivity(), R.style.PopTextRain);
                        seventhDayPopIcon.setImageResource(R.drawable.ic_pop_rain);
                    } else {
                        seventhDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                        seventhDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                    }
                } else {
                    seventhDayTitle.setText("--");
                    seventhDayIcon.setImageResource(R.drawable.wx_unknown_light_day_large);
                    seventhDayHighText.setText("N/A");
                    seventhDayLowText.setText("N/A");
                    seventhDayPopText.setText("N/A");
                    seventhDayIcon.setImageResource(WeatherIcons.getIconRes("unknown", IconSize.LARGE, false, requireActivity()));
                    seventhDayPopText.setTextAppearance(requireActivity(), R.style.PopTextNone);
                    seventhDayPopIcon.setImageResource(R.drawable.ic_pop_none);
                }
            }

            //Select day sets first day, first hour as initial state
            firstDayLayout.setTag(getString(R.string.today));
            // The first row is tagged as today again and selected, so every repopulate starts on
            // today with the hourly window at its first hour.
            selectDay(firstDayLayout);

            hourlyAdapter.clear();
            hourlyItems.clear();

            if (weatherData.getHoursArrays() != null) {
                hourlyItems.addAll(weatherData.getHoursArrays());
                // Fewer hours than visible rows shrink the list to exactly the available rows and
                // hide the expand button. For example, 8 hours at 87 px give 696 px.
                if (weatherData.getHoursArrays().size() < visibleHourCount) {
                    noHourlyText.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hourlyList.getLayoutParams();
                    params.height = hourRowHeight * weatherData.getHoursArrays().size();
                    hourlyList.setLayoutParams(params);
                    expandButtonLayout.setVisibility(View.GONE);
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hourlyList.getLayoutParams();
                    if (params.height != hourRowHeight * visibleHourCount) {
                        params.height = hourRowHeight * visibleHourCount;
                        hourlyList.setLayoutParams(params);
                    }
                    noHourlyText.setVisibility(View.GONE);
                    expandButtonLayout.setVisibility(View.VISIBLE);
                }
            }

            SimpleDateFormat longDay = new SimpleDateFormat("h:mm aa", Locale.getDefault());
            longDay.setTimeZone(timeZone);
            // "--" marks missing sun times. Otherwise both values are parsed as longs, converted
            // in the location's time zone, and formatted as hour, minutes and AM/PM.
            if (!weatherData.getSunrise().equals("--")) {
                String timeZoneForecast = weatherData.getTimeZone();
                Calendar sunCal = WeatherDataStore.getInstance(requireActivity()).toCalendar(Long.parseLong(weatherData.getSunrise()), timeZoneForecast);
                Calendar sunCal2 = WeatherDataStore.getInstance(requireActivity()).toCalendar(Long.parseLong(weatherData.getSunset()), timeZoneForecast);
                Date sunriseD = sunCal.getTime();
                Date sunsetD = sunCal2.getTime();
                sunriseText.setText(String.format("%s %s", requireActivity().getString(R.string.sunrise), longDay.format(sunriseD)));
                sunsetText.setText(String.format("%s %s", requireActivity().getString(R.string.sunset), longDay.format(sunsetD)));
            } else {
                sunriseText.setText("--");
                sunsetText.setText("--");
            }
            // The moon line is hidden only when both the phase and the illumination strings are
            // empty.
            if (weatherData.getMoonPhase().length() == 0 && weatherData.getMoonIllumination().length() == 0) {
                moonPhaseText.setVisibility(View.GONE);
                moonIcon.setVisibility(View.GONE);
            } else {
                moonPhaseText.setText(weatherData.getMoonPhase());
                moonIcon.setImageResource(weatherData.getMoonIcon());
                moonPhaseText.setVisibility(View.VISIBLE);
            }

            // A failure of the update line is logged but does not abort populating.
            try {
                updateLastUpdated();
            } catch (Exception e) {
                AppHelper.logError(e);
            }

        } catch (Exception e) {
            // Hides the spinner before passing any failure on, so the caller's error handling does
            // not leave it spinning.
            hideLoadingSpinner();
            throw e;
        }
    }

    /**
     * Handles a change of the scroll position.
     *
     * @param dY scroll Y position
     */
    public final void handleScroll(int dY) {
        // The fragment is registered as the scroll listener in bindViews, and every check below is
        // repeated on each scroll event with dY as the vertical offset in pixels.
        if (dY == 0) {
            adBShownValue = adAShownValue = Boolean.FALSE;
        }

        double yPos = dY;
        // Scrolling past the anchor layout is what triggers the first map load.
        if (yPos > anchorLayout.getY()) {
            updateMapVisibility();
        }

        // the alert banner only reacts to clicks near the top of the page
        if (alertContainer.getVisibility() == View.VISIBLE) {
            // The banner loses clickability beyond 250 px and regains it below 250 px, so it only
            // reacts to taps near the top of the page.
            if (dY > 250 && alertContainer.isClickable()) {
                alertContainer.setClickable(false);
            } else if (dY < 250 && !alertContainer.isClickable()) {
                alertContainer.setClickable(true);
            }
        }

        // Each ad slot is filled when the position comes within 20 px of its layout, once per trip
        // from the top. It also needs the activity's matching ad queue to exist.
        if (!AppHelper.isPremiumUser(requireContext())) {
            if (yPos > (adLayoutA.getY() - 20.0F) && !adAShownValue) {
                if (((HomeActivity) requireActivity()).primaryAlerts != null) {
                    fillNativeAd(adLayoutA, ((HomeActivity) requireActivity()).primaryAlerts, "A");
                    adAShownValue = Boolean.TRUE;
                }
            }
        }
        if (!AppHelper.isPremiumUser(requireContext())) {
            if (yPos > (adLayoutB.getY() - 20.0F) && !adBShownValue) {
                if (((HomeActivity) requireActivity()).secondaryAlerts != null) {
                    fillNativeAd(adLayoutB, ((HomeActivity) requireActivity()).secondaryAlerts, "B");
                    adBShownValue = Boolean.TRUE;
                }
            }
        }

        // The hourly adapter is notified only the first time the section is reached after a
        // populate.
        if (yPos > hourlySection.getY() && !hourlyListLoaded) {
            hourlyListLoaded = true;
            hourlyAdapter.notifyDataSetChanged();
        }

        if (dY > 10) {
            ((HomeActivity) requireActivity()).showToolbar();
        } else {
            ((HomeActivity) requireActivity()).hideToolbar();
            AppHelper.isPremiumUser(requireContext());
        }

        // With a 2400 px screen, the threshold is 800 px. The session store logs
        // "an_ob_data_scrolled" only once for the whole session, while "scroll_data_up" fires once
        // per populate.
        if (dY > screenHeight / 3.0) {
            if (!sessionStore.isDataScrollLogged()) {
                sessionStore.setDataScrollLogged(true);
                Bundle bundle = new Bundle();
                FirebaseAnalytics.getInstance(requireActivity()).logEvent("an_ob_data_scrolled", bundle);
            }
            if (!scrollEventSent) {
                analytics.logEvent("scroll_data_up", null);
                scrollEventSent = true;
            }
        }

        // The bottom bar hides past three quarters of the screen height, which is 1800 px on a
        // 2400 px screen.
        if (dY > screenHeight / 4.0 * 3.0) {
            ((HomeActivity) requireActivity()).setBottomBarVisibility(View.GONE);
        } else {
            ((HomeActivity) requireActivity()).setBottomBarVisibility(View.VISIBLE);
        }

        // fade out the header while scrolling through the first screen
        if (dY > 0 && dY < screenHeight) {
            // Opacity falls linearly over the first screen height. For example, at 600 px on a
            // 2400 px screen it is 1 − 0.25 = 0.75.
            float alphaValue = 1.0F - (float) (dY / screenHeight);
            alphaValue = (alphaValue < 0) ? 0f : alphaValue;
            contentLayout.setAlpha(alphaValue);
        } else if (dY > screenHeight) {
            contentLayout.setAlpha(0.0f);
        } else {
            contentLayout.setAlpha(1.0f);
        }
    }

    /**
     * Refreshes the clock text in the location's time zone and the "last updated" line from the
     * stored refresh time. Failures in the clock or the refresh time are logged and rethrown.
     */
    public final void updateLastUpdated() throws Exception {
        Calendar updateTime;

        try {
            final String timePattern = "MMM dd, h:mm aa zzz";
            SimpleDateFormat sdf = new SimpleDateFormat(timePattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone(weatherData.getTimeZone()));
            String localTime = sdf.format(Calendar.getInstance().getTime());
            timeText.setText(localTime);

            // The refresh time is stored as a string of milliseconds. A value that does not parse
            // throws here and stops the method.
            updateTime = WeatherDataStore.getInstance(getActivity()).toCalendar(Long.parseLong(weatherData.getLastRefeshed()), weatherData.getTimeZone());
        } catch (Exception e) {
            AppHelper.logError(e);
            throw e;
        }

        String provider_name;

        try {
            // A null data source, or an exception while reading it, shows "Unknown Source".
            if (weatherData.getDataSource() != null) {
                provider_name = weatherData.getDataSource();
            } else {
                provider_name = "Unknown Source";
            }
        } catch (Exception e) {
            provider_name = "Unknown Source";
        }

        try {
            dataSourceText.setText(WeatherIcons.formatUpdateTime(updateTime.getTimeInMillis(), provider_name, requireActivity()));
        } catch (Exception e) {
            AppHelper.logError(e);
            throw e;
        }
    }

    /**
     * Each ad layout is detached only while it is still inside the scroll view, so repeated calls
     * leave nothing to do. The content feed container is hidden, not removed.
     */
    public final void removeAdLayouts() {
        try {
            if (scrollView.findViewById(R.id.ad_layout_a) != null) {
                clearAdFromLayout(adLayoutA);
                ViewGroup parent = (ViewGroup) adLayoutA.getParent();
                parent.removeView(adLayoutA);
            }
            if (scrollView.findViewById(R.id.ad_layout_b) != null) {
                clearAdFromLayout(adLayoutB);
                ViewGroup parent = (ViewGroup) adLayoutB.getParent();
                parent.removeView(adLayoutB);
            }
            FrameLayout taboolaContainer = scrollView.findViewById(R.id.taboola_container);
            if (taboolaContainer != null)
                taboolaContainer.setVisibility(View.GONE);

        } catch (Exception e) {
            AppHelper.logError(e);
        }
    }

    /**
     * Applies a grey level to the header texts and adjusts their shadows to it.
     *
     * @param value grey level from 0 to 255
     */
    public final void applyHeaderTextColor(int value) {
        // At 255 the header uses the default shadow: colour 0xcc000000 with radius 3 and offset
        // 1,1 at 160 dpi, or radius 7 and offset 2,2 elsewhere. Any other grey level uses
        // 0xa6000000. At 160 dpi that gives radius 0 and dy 0, which removes the shadow layer.
        // Elsewhere it gives radius 5 with offset 2,2.
        int rgb = Color.rgb(value, value, value);
        int dpi = densityDpi;
        float dx = 1.0F;
        float dy = 2.0F;
        float radius;
        float defaultDx;
        float defaultDy;
        if (dpi == 160) {
            radius = 3.0F;
            defaultDx = 1.0F;
            defaultDy = 1.0F;
        } else {
            radius = 7.0F;
            defaultDx = 2.0F;
            defaultDy = 2.0F;
        }
        int shadowColor;
        if (value != 255) {
            shadowColor = 0xa6000000;
            if (dpi == 160) {
                dy = 0.0F;
                radius = 0.0F;
            } else {
                radius = 5.0F;
                dx = 2.0F;
            }
        } else {
            shadowColor = 0xcc000000;
            dx = defaultDx;
            dy = defaultDy;
        }
        cityView.setShadowLayer(radius, dx, dy, shadowColor);
        cityView.setTextColor(rgb);
        temperatureView.setShadowLayer(radius, dx, dy, shadowColor);
        temperatureView.setTextColor(rgb);
        highLowView.setShadowLayer(radius, dx, dy, shadowColor);
        highLowView.setTextColor(rgb);
        conditionView.setShadowLayer(radius, dx, dy, shadowColor);
        conditionView.setTextColor(rgb);
    }

    /**
     * Unlike hideLoadingSpinner, this checks nothing, so it must run on the UI thread after
     * bindViews has set loadingBar.
     */
    public final void showLoadingBar() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Safe to call from any thread; it only posts the change while the fragment is attached.
     */
    public final void hideLoadingSpinner() {
        if (getActivity() != null && isAdded()) {
            requireActivity().runOnUiThread(() -> loadingBar.setVisibility(View.GONE));
        }
    }

    /**
     * Highlights the given day row, fills the detail block from the matching day, and rebuilds the
     * 24-hour window that starts on that day. Both the view id and the view tag are read, so the
     * row must have been tagged by populateWeatherViews.
     */
    final void selectDay(View v) {
        firstDayLayout.setBackgroundColor(Color.TRANSPARENT);
        secondDayLayout.setBackgroundColor(Color.TRANSPARENT);
        thirdDayLayout.setBackgroundColor(Color.TRANSPARENT);
        fourthDayLayout.setBackgroundColor(Color.TRANSPARENT);
        fifthDayLayout.setBackgroundColor(Color.TRANSPARENT);
        sixthDayLayout.setBackgroundColor(Color.TRANSPARENT);
        seventhDayLayout.setBackgroundColor(Color.TRANSPARENT);
        int dayIndex = 0;

        // A view whose id is not one of the seven rows keeps index 0 and no highlight.
        switch (v.getId()) {
            //First day/Today
            case R.id.first_day_layout:
                dayIndex = 0;
                v.setBackgroundColor(Color.argb(128, 0, 0, 0));
                break;
            //second day
            case R.id.second_day_layout:
                dayIndex = 1;
                v.setBackgroundColor(Color.argb(128, 0, 0, 0));
                break;
            //third day
            case R.id.third_day_layout:
                dayIndex = 2;
                v.setBackgroundColor(Color.argb(128, 0, 0, 0));
                break;
            //fourth day
            case R.id.fourth_day_layout:
                dayIndex = 3;
                v.setBackgroundColor(Color.argb(128, 0, 0, 0));
                break;
            //fifth day
            case R.id.fifth_day_layout:
                dayIndex = 4;
                v.setBackgroundColor(Color.argb(128, 0, 0, 0));
                break;
            //sixth day
            case R.id.sixth_day_layout:
                dayIndex = 5;
                v.setBackgroundColor(Color.argb(128, 0, 0, 0));
                break;
            //seventh day
            case R.id.seventh_day_layout:
                dayIndex = 6;
                v.setBackgroundColor(Color.argb(128, 0, 0, 0));
                break;
        }

        //Set the detailed data for the selected day
        if (weatherData.getDaysArray() != null && dayIndex < weatherData.getDaysArray().size()) {
            WeatherDataObjectDay selectedDay = weatherData.getDaysArray().get(dayIndex);
            // A forecast text equal to the forecast_warning string is drawn in a highlight colour;
            // all other text is white.
            if (selectedDay.getTextForecast(units).equals(requireActivity().getString(R.string.forecast_warning)))
                forecastText.setTextColor(Color.parseColor("#F5BF1D"));
            else
                forecastText.setTextColor(Color.WHITE);
            forecastText.setText(selectedDay.getTextForecast(units));
            String selectedWeekday = selectedDay.getFullDay();
            // The today label comes from onDayClicked or onCreateView; otherwise the day's full
            // weekday name is used.
            if (!selectedDayTag.isEmpty())
                selectedWeekday = selectedDayTag;
            selectedDayLabel.setText(String.format(getResources().getString(R.string.selected_day_forecast), selectedWeekday));
            avgHumidityText.setText(String.format("%s", selectedDay.getAvgHumidity()));
            avgWindText.setText(selectedDay.getAvWind(units));
            // The first day uses the "today" wording. Snow days show the snowfall amount and
            // others show the all-day precipitation; both unit branches make the same call.
            if (selectedDay.isPrecipTypeSnow()) {
                String precipType = dayIndex == 0 ?
                        requireActivity().getString(R.string.snowfall_today) : requireActivity().getString(R.string.snowfall);
                precipTypeText.setText(precipType);
                if (AppHelper.isMetricUnits(requireActivity())) {
                    precipAmountText.setText(selectedDay.getSnowFall(units));
                } else {
                    precipAmountText.setText(selectedDay.getSnowFall(units));
                }
            } else {
                String precipType = dayIndex == 0 ?
                        requireActivity().getString(R.string.precip_today) : requireActivity().getString(R.string.precipitation);
                precipTypeText.setText(precipType);
                if (AppHelper.isMetricUnits(requireActivity())) {
                    precipAmountText.setText(selectedDay.getPrecipAllDay(units));
                } else {
                    precipAmountText.setText(selectedDay.getPrecipAllDay(units));
                }
            }
        } else {
            forecastText.setText("--");
            avgHumidityText.setText("--");
            avgWindText.setText("--");
            precipTypeText.setText(requireActivity().getString(R.string.precip_today));
            precipAmountText.setText("--");
        }

        //find the first hour after 5 am of the selected day
        int newFirstHourIndex = 0;

        // The row tag drives the hour search. For rows other than today it is matched, ignoring
        // case, against the English three-letter weekday of each hour in the location's time zone.
        String selectedWeekday = v.getTag().toString();
        try {
            TimeZone tz = TimeZone.getTimeZone(weatherData.getTimeZone());
            Calendar c1 = new GregorianCalendar();
            c1.setTimeZone(tz);

            SimpleDateFormat spf = new SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm a z", Locale.ENGLISH);
            spf.applyPattern("EEE");
            spf.setTimeZone(tz);
            SimpleDateFormat mdf = new SimpleDateFormat("H", Locale.ENGLISH);
            mdf.setTimeZone(tz);

            // The today row skips the search, so its window starts at the first stored hour.
            if (!selectedWeekday.equalsIgnoreCase(getString(R.string.today))) {
                int weekdayHour;

                for (int i = 0; i < weatherData.getHoursArrays().size(); i++) {
                    c1.setTimeInMillis((weatherData.getHoursArrays().get(i)).getTimestampInMilli());
                    String mstrData = mdf.format(c1.getTimeInMillis());
                    weekdayHour = Integer.parseInt(mstrData);
                    String dayOfTheWeek = spf.format(c1.getTimeInMillis());

                    // Takes the first hour at 6:00 or later on the tagged weekday that still has
                    // 24 hours after it. For example, with hourly data from Monday 14:00, Tuesday
                    // 06:00 is index 16, chosen only if 16 + 24 is less than the list size.
                    if (weekdayHour > 5)
                        if (selectedWeekday.equalsIgnoreCase(dayOfTheWeek)) {
                            if ((i + 24 < weatherData.getHoursArrays().size())) {
                                newFirstHourIndex = i;
                                break;
                            }
                        }
                }
            }
        } catch (Exception e) {
            newFirstHourIndex = 0;
        }

        // Any start that would run past the end falls back to 0. For example, with 30 hours, a
        // start of 10 gives 34, which is not less than 30, so it resets.
        firstHourIndex = newFirstHourIndex;
        if (firstHourIndex + 24 >= weatherData.getHoursArrays().size())
            firstHourIndex = 0;

        hourlyItems.clear();

        // Copies at most 24 hours; a shorter list yields fewer items, for example 20 hours give
        // 20.
        for (int i = firstHourIndex; i < firstHourIndex + 24; i++) {
            if (weatherData.getHoursArrays().size() > i)
                hourlyItems.add(weatherData.getHoursArrays().get(i));
        }

        // Before the section has scrolled into view, the adapter is left alone; handleScroll
        // notifies it later.
        if (hourlyListLoaded) {
            ((HourlyAdapter) hourlyList.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Decides whether a fetch can start now or must wait for a location permission answer. Only
     * page 0 goes through the permission checks; every other page fetches at once.
     */
    public final void tryWeatherFetch(String caption) {
        String log = String.format("F%d tryWeatherFetch | source:%s", fragmentIndex, caption);
        Logger2.logInfo(getActivity(), "WeatherViewFragmentTag", log);

        String perm = AppHelper.getLocationPermissionState(getActivity());

        // Any page but the first, or a stored state of "NO", fetches at once without touching
        // permissions.
        if (fragmentIndex != 0 || perm.equals("NO")) {
            fetchWeather(caption);
        } else {
            boolean hasPermission = false;
            if (fragmentIndex == 0) {
                if (hasLocationPermission()) {
                    hasPermission = true;
                }
            }
            // Reached on page 0 with a stored state other than "NO". If the state is set but no
            // runtime grant exists, the fetch goes ahead with the stored state.
            if (!perm.equals("NOT_SET") && !hasPermission) {
                fetchWeather(caption);
            } else {
                // With location services off the state becomes "NO" before fetching. Below Android
                // 6.0 there are no runtime permissions, so the state becomes "YES".
                if (!LocationHelper.getInstance(getActivity()).isLocationEnabled(getActivity())) {
                    AppHelper.setLocationPermissionState(getActivity(), "NO");
                    fetchWeather(caption);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AppHelper.setLocationPermissionState(getActivity(), "YES");
                    fetchWeather(caption);
                } else {
                    if (hasLocationPermission()) {
                        AppHelper.setLocationPermissionState(getActivity(), "YES");
                        fetchWeather(caption);
                    } else {
                        // The fetch then happens in the launcher's result callback registered in
                        // onCreate.
                        permissionLauncher.launch(new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        });
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the index from arguments first, then saved state, then the current pager index.
        // The settings field set here is what loadCaption reads.
        settings = requireActivity().getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        firstHourIndex = 0;
        scrollEventSent = false;

        if (getArguments() != null)
            fragmentIndex = getArguments().getInt("com.creativeshark.weatherkitty.fragment_index");
        else if (savedInstanceState != null) {
            fragmentIndex = savedInstanceState.getInt("com.creativeshark.weatherkitty.fragment_index");
        } else
            fragmentIndex = HomeActivity.getCurrentIndex();
        Logger2.logInfo(getActivity(), "WeatherViewBugTag", "onCreate - fIndex: " + fragmentIndex);

        // The five actions are all delivered to the same receiver instance.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                mMessageReceiver, new IntentFilter("native-ad-loaded"));

        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                mMessageReceiver, new IntentFilter("refresh_current_index_weather"));

        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                mMessageReceiver, new IntentFilter("start_spinner"));

        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                mMessageReceiver, new IntentFilter("stop_spinner"));

        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                mMessageReceiver, new IntentFilter("reset_fetch_in_progress"));

        // registerForActivityResult has to be called before the fragment is started, which is why
        // the launcher is created here rather than in tryWeatherFetch. Either granted permission
        // is enough to store "YES"; a refusal stores "NO".
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> {
                    Boolean fine = permissions.get(Manifest.permission.ACCESS_FINE_LOCATION);
                    Boolean coarse = permissions.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                    boolean granted = (fine != null && fine) || (coarse != null && coarse);
                    if (granted) {
                        AppHelper.setLocationPermissionState(getActivity(), "YES");
                        fetchWeather("permission request");
                    } else {
                        AppHelper.setLocationPermissionState(getActivity(), "NO");
                    }
                    // This call runs whatever the answer, so the page still loads, using the
                    // stored state.
                    fetchWeather("permission request");
                }
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Falls back through saved state, arguments, the activity's intent extras and finally the
        // current pager index. The last case is also logged as an error.
        super.onCreateView(inflater, container, savedInstanceState);

        if (fragmentIndex == null) {
            if (savedInstanceState != null) {
                fragmentIndex = savedInstanceState.getInt("com.creativeshark.weatherkitty.fragment_index");
            } else if (getArguments() != null) {
                fragmentIndex = getArguments().getInt("com.creativeshark.weatherkitty.fragment_index");
            } else if (requireActivity().getIntent().getExtras() != null) {
                fragmentIndex = requireActivity().getIntent().getExtras().getInt("com.creativeshark.weatherkitty.fragment_index");
            } else {
                fragmentIndex = HomeActivity.getCurrentIndex();
                AppHelper.logError(new Exception("  fragment index initialized to 0 because getArguments and savedInstanceState returned null "));
            }
        }
        Logger2.logInfo(getActivity(), "WeatherViewBugTag", "onCreateView - fIndex: " + fragmentIndex);

        View rootView = inflater.inflate(R.layout.fragment_weather_view, container, false);
        bindViews(rootView);
        selectedDayTag = getResources().getString(R.string.today);

        // Non-premium users on Android 6.0 or later get a Taboola classic unit, added to the feed
        // container and asked to fetch its content.
        if (!AppHelper.isPremiumUser(requireContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TBLClassicUnit tblClassicUnit = Taboola.getClassicPage(requireActivity().getString(R.string.taboola_page_url), "article")
                    .build(requireActivity(),
                            "Mobile Feed Article Thumbnails",
                            "alternating-thumbnails-a",
                            2,
                            new TaboolaCallback(this));

            FrameLayout parentView = rootView.findViewById(R.id.taboola_container);
            parentView.addView(tblClassicUnit);
            tblClassicUnit.fetchContent();
        }

        // Load weather data right away for the primary page when it is the current one
        if (fragmentIndex == HomeActivity.PRIMARY_INDEX && HomeActivity.getCurrentIndex() == HomeActivity.PRIMARY_INDEX) {
            tryWeatherFetch("view pager initialization");
        }

        return rootView;
    }

    /**
     * Cancels the weather requests in progress.
     */
    @Override
    public final void onDestroy() {
        // Besides the map's own teardown, queued requests for this location are cancelled, and the
        // receiver registered in onCreate is removed.
        Logger2.logInfo(getActivity(), "WeatherViewBugTag", "onDestroy - fIndex: " + fragmentIndex);
        super.onDestroy();
        // Each lifecycle callback of the fragment is forwarded to the MapView, as the Mapbox
        // MapView requires its host to do.
        mapView.onDestroy();
        cancelPendingRequests();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public final void onLowMemory() {
        Logger2.logInfo(getActivity(), "WeatherViewBugTag", "onLowMemory - fIndex: " + fragmentIndex);
        super.onLowMemory();
        // Forwarded so the map can release memory along with the fragment.
        mapView.onLowMemory();
    }

    @Override
    public final void onPause() {
        Logger2.logInfo(getActivity(), "WeatherViewBugTag", "onPause - fIndex: " + fragmentIndex);
        super.onPause();
        // Only the map is paused here; mapPaused is driven by onStop and onStart instead.
        mapView.onPause();
    }

    @Override
    public final void onResume() {
        Logger2.logInfo(getActivity(), "WeatherViewBugTag", "onResume - fIndex: " + fragmentIndex);
        super.onResume();
        mapView.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Logger2.logInfo(getActivity(), "WeatherViewBugTag", "onSaveInstanceState - fIndex: " + fragmentIndex);
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        // Uses the same key that onCreate and onCreateView read, so a recreated fragment returns
        // to the same location.
        outState.putInt("com.creativeshark.weatherkitty.fragment_index", fragmentIndex);
    }

    @Override
    public final void onStart() {
        Logger2.logInfo(getActivity(), "WeatherViewBugTag", "onStart - fIndex: " + fragmentIndex);
        super.onStart();
        if (mapView == null) {
            Logger2.logInfo(getActivity(), "WeatherViewBugTag", "onStart - is null on fIndex:" + fragmentIndex);
        }
        mapView.onStart();
        // Cleared so loadRadarMap may request the radar configuration again after the fragment
        // becomes visible.
        mapPaused = false;
    }

    @Override
    public final void onStop() {
        Logger2.logInfo(getActivity(), "WeatherViewBugTag", "onStop - fIndex: " + fragmentIndex);
        super.onStop();
        mapView.onStop();
        // While stopped, loadRadarMap ignores requests because of this flag.
        mapPaused = true;
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        Logger2.logInfo(getActivity(), "WeatherViewBugTag", "onViewStateRestored - fIndex: " + fragmentIndex);
        if (mapView == null) {
            Logger2.logInfo(getActivity(), "WeatherViewBugTag", "onViewStateRestored - is null on fIndex:" + fragmentIndex);
        }
        super.onViewStateRestored(savedInstanceState);
    }
}
