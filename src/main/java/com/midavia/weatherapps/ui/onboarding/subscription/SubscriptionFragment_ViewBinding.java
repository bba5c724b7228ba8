/*
 * Connects SubscriptionFragment to its inflated layout in the ButterKnife pattern. The constructor
 * looks up each view by id in the source view and assigns it to the matching package-visible field
 * of the fragment. unbind sets those fields and the stored target back to null. The fragment's
 * listeners, highlightPackage and the dialogs read these fields, so they work only between binding
 * and unbinding.
 */
package com.midavia.weatherapps.ui.onboarding.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.weatherpuppy.R;

public class SubscriptionFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; kept so unbind can clear them, and set to null at the
     * end of unbind.
     */
    private SubscriptionFragment target;

    /**
     * Runs on the UI thread with source being the root passed to ButterKnife.bind. A missing id or
     * a view of another class makes ButterKnife throw IllegalStateException, so whichever layout
     * was inflated must contain every id listed here with the matching type.
     */
    @UiThread
    public SubscriptionFragment_ViewBinding(SubscriptionFragment target, View source) {
        this.target = target;
        // Each field is looked up by id in source and cast to its declared type. The quoted text
        // names the field in ButterKnife's messages when a lookup or cast does not match.
        target.monthContainer = Utils.castView(Utils.findRequiredView(source, R.id.month_container, "field 'monthContainer'"), R.id.month_container, "field 'monthContainer'", RelativeLayout.class);
        target.yearContainer = Utils.castView(Utils.findRequiredView(source, R.id.year_container, "field 'yearContainer'"), R.id.year_container, "field 'yearContainer'", RelativeLayout.class);
        target.lifetimeContainer = Utils.castView(Utils.findRequiredView(source, R.id.lifetime_container, "field 'lifetimeContainer'"), R.id.lifetime_container, "field 'lifetimeContainer'", RelativeLayout.class);
        // These three bottom strips are the views highlightPackage recolours to show which card is
        // selected.
        target.monthBottom = Utils.castView(Utils.findRequiredView(source, R.id.month_bottom, "field 'monthBottom'"), R.id.month_bottom, "field 'monthBottom'", RelativeLayout.class);
        target.yearBottom = Utils.castView(Utils.findRequiredView(source, R.id.year_bottom, "field 'yearBottom'"), R.id.year_bottom, "field 'yearBottom'", RelativeLayout.class);
        target.lifetimeBottom = Utils.castView(Utils.findRequiredView(source, R.id.lifetime_bottom, "field 'lifetimeBottom'"), R.id.lifetime_bottom, "field 'lifetimeBottom'", RelativeLayout.class);
        target.monthPriceTv = Utils.castView(Utils.findRequiredView(source, R.id.month_price, "field 'monthPriceTv'"), R.id.month_price, "field 'monthPriceTv'", AppCompatTextView.class);
        target.yearPriceTv = Utils.castView(Utils.findRequiredView(source, R.id.year_price, "field 'yearPriceTv'"), R.id.year_price, "field 'yearPriceTv'", AppCompatTextView.class);
        target.lifetimePriceTv = Utils.castView(Utils.findRequiredView(source, R.id.lifetime_price, "field 'lifetimePriceTv'"), R.id.lifetime_price, "field 'lifetimePriceTv'", AppCompatTextView.class);
        // trialTimeTv, titleTextview and descriptionTextview receive the trial or one-time
        // purchase text in highlightPackage.
        target.trialTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.trial_time, "field 'trialTimeTv'"), R.id.trial_time, "field 'trialTimeTv'", AppCompatTextView.class);
        target.titleTextview = Utils.castView(Utils.findRequiredView(source, R.id.title_textview, "field 'titleTextview'"), R.id.title_textview, "field 'titleTextview'", AppCompatTextView.class);
        target.descriptionTextview = Utils.castView(Utils.findRequiredView(source, R.id.desc_textview, "field 'descriptionTextview'"), R.id.desc_textview, "field 'descriptionTextview'", AppCompatTextView.class);
        target.trialIconTv = Utils.castView(Utils.findRequiredView(source, R.id.trial_icon, "field 'trialIconTv'"), R.id.trial_icon, "field 'trialIconTv'", AppCompatTextView.class);
        target.lifetimeIconTv = Utils.castView(Utils.findRequiredView(source, R.id.lifetime_icon, "field 'lifetimeIconTv'"), R.id.lifetime_icon, "field 'lifetimeIconTv'", AppCompatTextView.class);
        // The close icon and the subscribe card get their click listeners in onViewCreated, which
        // needs these assignments to have run first.
        target.toolBarClose = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_close, "field 'toolBarClose'"), R.id.toolbar_close, "field 'toolBarClose'", ImageView.class);
        target.shuffleIcon = Utils.castView(Utils.findRequiredView(source, R.id.icon_shuffle, "field 'shuffleIcon'"), R.id.icon_shuffle, "field 'shuffleIcon'", AppCompatImageView.class);
        target.subscribeButton = Utils.castView(Utils.findRequiredView(source, R.id.subscribe_button, "field 'subscribeButton'"), R.id.subscribe_button, "field 'subscribeButton'", CardView.class);
        // trialLayout is the row highlightPackage makes visible in both the trial and the one-time
        // purchase case.
        target.trialLayout = Utils.castView(Utils.findRequiredView(source, R.id.trial_container, "field 'trialLayout'"), R.id.trial_container, "field 'trialLayout'", LinearLayout.class);
        target.firstLayout = Utils.castView(Utils.findRequiredView(source, R.id.first, "field 'firstLayout'"), R.id.first, "field 'firstLayout'", RelativeLayout.class);
        target.thirdLayout = Utils.castView(Utils.findRequiredView(source, R.id.third, "field 'thirdLayout'"), R.id.third, "field 'thirdLayout'", RelativeLayout.class);
        target.choseSubscriptionTv = Utils.castView(Utils.findRequiredView(source, R.id.chose_subscription_tv, "field 'choseSubscriptionTv'"), R.id.chose_subscription_tv, "field 'choseSubscriptionTv'", AppCompatTextView.class);
        target.bestValueTv = Utils.castView(Utils.findRequiredView(source, R.id.best_value_tv, "field 'bestValueTv'"), R.id.best_value_tv, "field 'bestValueTv'", AppCompatTextView.class);
        target.mostPopularTv = Utils.castView(Utils.findRequiredView(source, R.id.most_popular_tv, "field 'mostPopularTv'"), R.id.most_popular_tv, "field 'mostPopularTv'", AppCompatTextView.class);
    }

    /**
     * Drops every view reference so the fragment no longer holds the old view hierarchy; after
     * this, code that reads these fields would meet null.
     */
    @Override
    public void unbind() {
        target.monthContainer = null;
        target.yearContainer = null;
        target.lifetimeContainer = null;
        target.monthBottom = null;
        target.yearBottom = null;
        target.lifetimeBottom = null;
        target.monthPriceTv = null;
        target.yearPriceTv = null;
        target.lifetimePriceTv = null;
        target.trialTimeTv = null;
        target.titleTextview = null;
        target.descriptionTextview = null;
        target.trialIconTv = null;
        target.lifetimeIconTv = null;
        target.toolBarClose = null;
        target.shuffleIcon = null;
        target.subscribeButton = null;
        target.trialLayout = null;
        target.firstLayout = null;
        target.thirdLayout = null;
        target.choseSubscriptionTv = null;
        target.bestValueTv = null;
        target.mostPopularTv = null;
        // Clearing target last means a second unbind call fails with a NullPointerException on its
        // first assignment.
        target = null;
    }
}
