/*
 * Shows a paywall screen that offers month, year and lifetime RevenueCat packages, lets the user
 * highlight one and buy it, then records the purchase and moves on. The host, stored in onAttach,
 * is cast to AppCompatActivity for display, navigation and purchase calls, and to HomeActivity
 * when saving. Control runs through onCreateView (layout choice and binding), onViewCreated
 * (strings, listeners, offerings request), highlightPackage on each tap, onSubscribeClicked, and
 * onPurchaseCompleted, which saves on a background thread and shows a success dialog. Static mode
 * values set by the factory methods decide where closing and finishing lead.
 */
package com.midavia.weatherapps.ui.onboarding.subscription;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.g_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.Purchases;
import com.midavia.weatherapps.DDBPurchase;
import com.midavia.weatherapps.features.home.HomeActivity;
import com.midavia.weatherapps.utils.AppUtils;
import com.midavia.weatherpuppy.R;

import helpers.ErrorLogger;
import helpers.MessageDialog;

import java.util.Calendar;
import java.util.Locale;

import screens.NextFragmentFactory;
import settings.AppPreferences;

public class SubscriptionFragment extends Fragment {

    /**
     * Static, so every instance shares it, and the latest newInstance or newInstanceWithExtra call
     * wins. Values 1, 2 and 4 make closing pop the back stack, 3 makes it replace the container
     * with NextFragmentFactory.create(modeArg, modeArg2), and any other value makes the close
     * button do nothing.
     */
    private static int mode = 1;
    private static int modeArg = -1;
    private static int modeArg2 = -1;

    @BindView(R.id.month_container)
    RelativeLayout monthContainer;

    @BindView(R.id.year_container)
    RelativeLayout yearContainer;

    @BindView(R.id.lifetime_container)
    RelativeLayout lifetimeContainer;

    /**
     * The bottom strip of each plan card carries the selection highlight that highlightPackage
     * swaps.
     */
    @BindView(R.id.month_bottom)
    RelativeLayout monthBottom;

    @BindView(R.id.year_bottom)
    RelativeLayout yearBottom;

    @BindView(R.id.lifetime_bottom)
    RelativeLayout lifetimeBottom;

    @BindView(R.id.month_price)
    AppCompatTextView monthPriceTv;

    @BindView(R.id.year_price)
    AppCompatTextView yearPriceTv;

    @BindView(R.id.lifetime_price)
    AppCompatTextView lifetimePriceTv;

    @BindView(R.id.trial_time)
    AppCompatTextView trialTimeTv;

    @BindView(R.id.title_textview)
    AppCompatTextView titleTextview;

    @BindView(R.id.desc_textview)
    AppCompatTextView descriptionTextview;

    @BindView(R.id.trial_icon)
    AppCompatTextView trialIconTv;

    @BindView(R.id.lifetime_icon)
    AppCompatTextView lifetimeIconTv;

    @BindView(R.id.toolbar_close)
    ImageView toolBarClose;

    @BindView(R.id.icon_shuffle)
    AppCompatImageView shuffleIcon;

    @BindView(R.id.subscribe_button)
    CardView subscribeButton;

    @BindView(R.id.trial_container)
    LinearLayout trialLayout;

    @BindView(R.id.first)
    RelativeLayout firstLayout;

    @BindView(R.id.third)
    RelativeLayout thirdLayout;

    @BindView(R.id.chose_subscription_tv)
    AppCompatTextView choseSubscriptionTv;

    @BindView(R.id.best_value_tv)
    AppCompatTextView bestValueTv;

    @BindView(R.id.most_popular_tv)
    AppCompatTextView mostPopularTv;

    /**
     * Start as null; a tap on a card whose package is still null, or selectDefaultPackage landing
     * on it, shows the load error dialog instead of selecting it.
     */
    com.revenuecat.purchases.Package yearPackage = null;
    com.revenuecat.purchases.Package lifetimePackage = null;
    com.revenuecat.purchases.Package monthPackage = null;
    /**
     * The package onSubscribeClicked buys; set only by highlightPackage after its null check.
     */
    private com.revenuecat.purchases.Package selectedPackage = null;
    /**
     * Read by selectDefaultPackage in the order month, year, lifetime; with none true the lifetime
     * card is chosen.
     */
    boolean monthSelected = false;
    boolean yearSelected = false;
    boolean lifetimeSelected = false;
    public static final int NO_VALUE = 0;
    /**
     * Cast to AppCompatActivity and HomeActivity, so the fragment needs such a host.
     */
    Context context;
    int primaryColor;

    FirebaseAnalytics analytics;

    ProgressDialog progressDialog;

    /**
     * Loaded in onViewCreated; highlightPackage and the dialogs read them, so those must not run
     * before it.
     */
    private String loadErrorMessage;
    private String checkConnectionMessage;
    private String okButtonText;
    private String retryButtonText;
    private String successMessage;
    private String unlockedMessage;
    private String startFreeTrialText;
    private String yearUnit;
    private String monthUnit;
    private String weekUnit;
    private String dayUnit;
    private String freeTrialText;
    private String freeTrialIncludedText;
    private String oneTimePurchaseText;
    private String subscribeText;

    @Override
    public void onAttach(@NonNull Context context) {
        this.context = context;
        super.onAttach(context);
    }

    /** @noinspection deprecation*/
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Broadcasts "hide-banner-ad" within the app, paired with "show-banner-ad" in
        // onDestroyView; a failure is only logged so the view is still built.
        try{
            Intent i = new Intent("hide-banner-ad");
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        }catch (Exception e){
            ErrorLogger.log(e);
        }

        Display display = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        // Pixels are divided by density to get dp, e.g. 1080 by 1920 pixels at density 3 gives 360
        // by 640 dp.
        float screenWidthDp = displaySize.x / context.getResources().getDisplayMetrics().density;
        float screenHeightDp = displaySize.y / context.getResources().getDisplayMetrics().density;
        // wide screens get the regular layout, tall ones the large layout
        float ratio = screenWidthDp / screenHeightDp;
        View root;
        // Example: 360 by 640 dp gives 0.5625, so the regular layout; 360 by 780 dp gives about
        // 0.46, so the large one.
        if (ratio >= 0.55) {
            root = inflater.inflate(R.layout.activity_subscription, container, false);
        } else {
            root = inflater.inflate(R.layout.activity_subscription_large, container, false);
        }
        // Both layouts go through the same binding, so each must hold every id
        // SubscriptionFragment_ViewBinding looks up.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        try{
            // Counterpart of the hide broadcast sent when the view was created.
            Intent i = new Intent("show-banner-ad");
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        }
        catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(context);
        startFreeTrialText = requireContext().getString(R.string.start_free_trial);
        yearUnit = requireContext().getString(R.string.year);
        monthUnit = requireContext().getString(R.string.month);
        weekUnit = requireContext().getString(R.string.week);
        dayUnit = requireContext().getString(R.string.dayString);
        freeTrialText = requireContext().getString(R.string.free_trial_text);
        freeTrialIncludedText = requireContext().getString(R.string.free_trial_included);
        oneTimePurchaseText = requireContext().getString(R.string.one_time_purchase);
        subscribeText = requireContext().getString(R.string.subscribe);

        loadErrorMessage = getString(R.string.unable_load_purchase);
        checkConnectionMessage = requireContext().getString(R.string.check_internet_connection);
        okButtonText = requireContext().getString(R.string.ok);
        retryButtonText = requireContext().getString(R.string.retry);

        successMessage = requireContext().getString(R.string.success);
        unlockedMessage = requireContext().getString(R.string.evrything_unlocked);

        primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // Modes 1, 2 and 4 mark the subscription flow done and pop the host's back stack, logging
        // any failure; mode 3 swaps in the next fragment synchronously with commitNow.
        toolBarClose.setOnClickListener(v -> {
            if (mode == 1 || mode == 2 || mode == 4) {
                AppPreferences.setSubscriptionFlowDone(true);
                try {
                    ((AppCompatActivity) context).getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            if (mode == 3) {
                getParentFragmentManager().beginTransaction()
                        .replace(R.id.container, NextFragmentFactory.create(modeArg,modeArg2))
                        .commitNow();
            }
        });

        monthContainer.setVisibility(View.VISIBLE);
        yearContainer.setVisibility(View.VISIBLE);
        lifetimeContainer.setVisibility(View.VISIBLE);

        // The result goes to a ReceiveOfferingsCallback holding this fragment; until the package
        // fields are set, a card tap shows the error dialog.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback(this));

        // Each card passes its own bottom strip and package, so the highlight and the package to
        // buy always match.
        monthContainer.setOnClickListener(v -> highlightPackage(monthBottom, monthPackage));
        yearContainer.setOnClickListener(v -> highlightPackage(yearBottom, yearPackage));
        lifetimeContainer.setOnClickListener(v -> highlightPackage(lifetimeBottom, lifetimePackage));
        subscribeButton.setOnClickListener(v -> onSubscribeClicked());

        AppPreferences.setSubscriptionScreenShown(true);
    }

    /**
     * Stores mode and modeArg but leaves modeArg2 as an earlier call set it, or -1.
     */
    public static Fragment newInstance(int mode_, int modeArg_) {
        mode = mode_;
        modeArg = modeArg_;
        return new SubscriptionFragment();
    }

    public static Fragment newInstanceWithExtra(int mode_, int modeArg_, int modeArg2_){
        mode = mode_;
        modeArg = modeArg_;
        modeArg2 = modeArg2_;
        return new SubscriptionFragment();
    }

    /**
     * Shows a retry dialog. It returns without showing anything when the stored activity is
     * finishing and getActivity() is null or also finishing; otherwise it uses the stored context.
     */
    private void showErrorDialog(){
        Context tempContext = !((Activity) context).isFinishing() ? context :
                (getActivity() != null && !getActivity().isFinishing() ?
                        context : null);

        if(tempContext == null) return;

        MessageDialog dialog = new MessageDialog(tempContext, 0);
        dialog.setTitle(loadErrorMessage);
        dialog.setMessage(checkConnectionMessage);
        dialog.setPositiveText(retryButtonText);
        dialog.setNegativeText(okButtonText);

        dialog.setNegativeListener(Dialog::dismiss);
        // Retry dismisses the dialog and requests offerings again with a new callback, as
        // onViewCreated does.
        dialog.setPositiveListener(d -> {
            d.dismiss();
            Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback(this));
        });

        dialog.show();

        // Both buttons get the primary colour with 15 pixel corners; the confirm button is then
        // drawn at half opacity.
        GradientDrawable negativeDrawable = new GradientDrawable();
        negativeDrawable.setColor(primaryColor);
        negativeDrawable.setCornerRadius(15f);
        dialog.findViewById(R.id.cancel_button).setBackground(negativeDrawable);

        GradientDrawable positiveDrawable = new GradientDrawable();
        positiveDrawable.setColor(primaryColor);
        positiveDrawable.setCornerRadius(15f);
        Button takePicButton = dialog.findViewById(R.id.confirm_button);
        takePicButton.setBackground(positiveDrawable);
        takePicButton.setAlpha(0.5f);
    }

    /**
     * Marks pkg as the selection and rewrites the title, description and trial row for it; a null
     * pkg shows the error dialog and keeps the previous selection.
     */
    private void highlightPackage(RelativeLayout bottom, com.revenuecat.purchases.Package pkg) {
        if (pkg == null) {
            showErrorDialog();
            return;
        }

        selectedPackage = pkg;
        // All three strips are reset first so only one card looks selected.
        monthBottom.setBackgroundResource(R.drawable.dark_grey_bottom_round);
        yearBottom.setBackgroundResource(R.drawable.dark_grey_bottom_round);
        lifetimeBottom.setBackgroundResource(R.drawable.dark_grey_bottom_round);
        bottom.setBackgroundResource(R.drawable.subs_selected_bg);

        g_2 productDetails = pkg.getProduct();

        // A non-empty b() string takes the trial branch; an empty one takes the one-time purchase
        // branch.
        if (!productDetails.b().isEmpty()) {
            // Joins k(), a slash and the unit word AppUtils.getPeriodUnit picks from o() among the
            // year, month and week strings.
            String formattedPrice = productDetails.k() + "/" + AppUtils.getPeriodUnit(productDetails.o(),
                    yearUnit, monthUnit, weekUnit);
            String trialPeriod = productDetails.b();

            // trial period such as "P3D" or "P1W": count at index 1, unit at index 2
            int number = Integer.parseInt(String.valueOf(trialPeriod.charAt(1)));
            int freeTrialDays = number;

            // Only "W" is converted; e.g. "P1W" gives 1 times 7 = 7 days, while "P3D" stays 3.
            if (String.valueOf(trialPeriod.charAt(2)).equalsIgnoreCase("W")) {
                freeTrialDays = number * 7;
            }

            // Formats the count with the default locale, e.g. 7 followed by dayUnit; freeTrialText
            // then takes this duration and the price label as its two arguments.
            String freeTrialDuration = String.format(Locale.getDefault(), "%d %s", freeTrialDays, dayUnit);
            String description = String.format(freeTrialText, freeTrialDuration, formattedPrice);

            titleTextview.setText(startFreeTrialText);
            descriptionTextview.setText(description);

            trialTimeTv.setText(String.format(freeTrialIncludedText, freeTrialDuration));
            trialLayout.setVisibility(View.VISIBLE);
            descriptionTextview.setVisibility(View.VISIBLE);
        } else {
            // Without a trial, the same trial row shows the one-time purchase text and the
            // description is hidden.
            trialTimeTv.setText(oneTimePurchaseText);
            trialLayout.setVisibility(View.VISIBLE);
            titleTextview.setText(subscribeText);
            descriptionTextview.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the purchase of selectedPackage behind a modal progress dialog, or shows the error
     * dialog when nothing is selected.
     */
    private void onSubscribeClicked() {
        if (selectedPackage != null) {
            // Indeterminate and not cancelable, so the back key cannot close it while the purchase
            // runs.
            progressDialog = ProgressDialog.show(context, null, null, true, false);
            progressDialog.setContentView(R.layout.progress);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.setContentView(R.layout.progress);
            progressDialog.setCanceledOnTouchOutside(false);
            // The outcome is handled by a PurchaseCallback holding this fragment.
            Purchases.getSharedInstance().purchasePackage((AppCompatActivity) context, selectedPackage, new PurchaseCallback(this));
        }else{
            showErrorDialog();
        }
    }

    /** Highlights the package of the plan that is marked as preselected. */
    static void selectDefaultPackage(SubscriptionFragment fragment) {
        if (fragment.monthSelected) {
            fragment.highlightPackage(fragment.monthBottom, fragment.monthPackage);
        } else if (fragment.yearSelected) {
            fragment.highlightPackage(fragment.yearBottom, fragment.yearPackage);
        } else {
            fragment.highlightPackage(fragment.lifetimeBottom, fragment.lifetimePackage);
        }
    }

    /**
     * Saves the purchase off the main thread, broadcasts "remove-banner-ad", and, unless the
     * activity is finishing, shows a success dialog whose dismissal navigates as the close button
     * does.
     */
    static void onPurchaseCompleted(SubscriptionFragment fragment, com.android.billingclient.api.e_2 purchase) {
        // savePurchase runs on a background thread, so the success dialog does not wait for the
        // save.
        AsyncTask.execute(() -> savePurchase(fragment, purchase));
        try {
            Intent i = new Intent("remove-banner-ad");
            LocalBroadcastManager.getInstance(fragment.context).sendBroadcast(i);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        if (!((AppCompatActivity) fragment.context).isFinishing()) {
            MessageDialog dialog = new MessageDialog(fragment.context, 2);
            dialog.setTitle(fragment.successMessage);
            dialog.setMessage(fragment.unlockedMessage);
            dialog.setNegativeListener(successDialog -> {
                successDialog.dismiss();
                if (mode == 1 || mode == 2 || mode == 4) {
                    AppPreferences.setSubscriptionFlowDone(true);
                    try {
                        ((AppCompatActivity) fragment.context).getSupportFragmentManager().popBackStack();
                    } catch (Exception e) {
                        // the back stack may no longer be available
                    }
                }
                // Mode 3 checks finishing again because the dialog can be dismissed well after it
                // was shown.
                if (mode == 3 && !((AppCompatActivity) fragment.context).isFinishing()) {
                    fragment.getParentFragmentManager().beginTransaction()
                            .replace(R.id.container, NextFragmentFactory.create(modeArg, modeArg2))
                            .commitNow();
                }
            });
            dialog.show();
        }
    }

    /**
     * Builds a DDBPurchase from the HomeActivity host, stored preferences, the locale and the
     * purchase, and saves it through the activity's mapper. Any failure, including a host that is
     * not a HomeActivity, is only logged and the record is not saved.
     */
    private static void savePurchase(SubscriptionFragment fragment, com.android.billingclient.api.e_2 purchase) {
        try {
            DDBPurchase ddbPurchase = new DDBPurchase();
            ddbPurchase.setUserId(((HomeActivity) fragment.context).getUserId());
            // The advertising id is set only when ad tracking is allowed.
            if (AppPreferences.isAdTrackingAllowed()) {
                ddbPurchase.setAdvertisingId(HomeActivity.advertisingId);
            }
            ddbPurchase.setExperimentName(AppPreferences.getExperimentName());
            ddbPurchase.setAdIdType("AAID");
            ddbPurchase.setCountry(fragment.getResources().getConfiguration().locale.getCountry());
            ddbPurchase.setDate(Calendar.getInstance().getTime());
            // Seconds since the epoch by integer division, e.g. 1234567 ms becomes 1234.
            ddbPurchase.setTimestamp(System.currentTimeMillis() / 1000L);
            ddbPurchase.setAppKey("puppy");
            ddbPurchase.setOrderId(purchase.a());
            // e() feeds both the payload and the token.
            ddbPurchase.setPayload(purchase.e());
            ddbPurchase.setProductId(purchase.g().toString());
            ddbPurchase.setToken(purchase.e());
            ddbPurchase.setStore("Google Play");
            ddbPurchase.setIsRestore(false);
            ((HomeActivity) fragment.context).getDbMapper().save(ddbPurchase);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Package-level static entry points that let other classes in this package reach the private
     * dialog and highlight methods with an explicit fragment.
     */
    static void showLoadErrorDialog(SubscriptionFragment fragment) {
        fragment.showErrorDialog();
    }

    /**
     * Behaves like a card tap: a null pkg shows the error dialog.
     */
    static void selectPackage(SubscriptionFragment fragment, RelativeLayout bottom, com.revenuecat.purchases.Package pkg) {
        fragment.highlightPackage(bottom, pkg);
    }
}
