/*
 * Lists Bible versions and reacts when one is tapped. It stores the chosen language code and key
 * in preferences, marks every stored weather entry to reload its data, and dismisses the dialog.
 * What follows depends on the static selectionListener of SelectBibleVersionDialog. If it is set,
 * the onboarding activity starts the home screen and finishes; otherwise the HomeActivity that
 * hosts the dialog is notified.
 */
package com.midavia.weatherapps.ui.selectbibleversion;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherapps.features.home.HomeActivity;
import com.midavia.weatherapps.ui.onboarding.OnBoardActivity;
import com.midavia.weatherapps.ui.onboarding.OnBoardVersionListener;
import com.midavia.weatherpuppy.R;

import java.util.Iterator;
import java.util.List;

import app.weather.foreca.WeatherDataStore;
import settings.AppPreferences;

/**
 * Built on the raw RecyclerView.Adapter type, so holders are cast back to ViewHolder in
 * onBindViewHolder.
 */
public class SelectBibleVersionAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    private List<BibleVersion> items;
    private SelectBibleVersionDialog.VersionClickListener listener;

    public SelectBibleVersionAdapter(List<BibleVersion> items, SelectBibleVersionDialog.VersionClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    @NonNull
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_bible_version_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        ViewHolder holder = ((ViewHolder) viewHolder);
        BibleVersion bibleVersion = items.get(i);
        holder.versionTvTitle.setText(bibleVersion.title);
        // The click listener is set again on every bind, so a recycled holder always acts on its
        // current item.
        holder.versionTvTitle.setOnClickListener(view -> ViewHolder.onVersionClicked(holder, bibleVersion, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        @BindView(R.id.version_tv)
        AppCompatTextView versionTvTitle;

        public ViewHolder(View parent) {
            super(parent);
            ButterKnife.bind(this, parent);
        }

        public static void onVersionClicked(ViewHolder viewHolder, BibleVersion bibleVersion, View view) {
            // Requires the listener passed to the constructor to be a VersionClickHandler; any
            // other type fails this cast.
            SelectBibleVersionDialog dialog = ((VersionClickHandler) viewHolder.getAdapter().listener).dialog;
            AppPreferences.putBoolean("is_bible_version_selected", true);
            AppPreferences.putString("bible_theme_language_code", bibleVersion.languageCode);
            AppPreferences.putString("bible_theme_key", bibleVersion.key);
            // every stored weather entry has to reload its data for the new version
            Iterator<WeatherDataObject> iterator = WeatherDataStore.getInstance(dialog.getActivity())
                    .getItems().iterator();
            while (iterator.hasNext()) {
                iterator.next().setReloadDataOnFragmentFlag(true);
            }
            // dismissAllowingStateLoss still dismisses the dialog after the activity's state has
            // been saved.
            dialog.dismissAllowingStateLoss();
            OnBoardActivity.VersionSelectedListener selectionListener = SelectBibleVersionDialog.selectionListener;
            if (selectionListener != null) {
                // opened from the onboarding flow: continue to the home screen
                Activity activity = ((OnBoardVersionListener) selectionListener).activity;
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
            } else {
                // The host must be a HomeActivity for this cast to hold; a null activity skips the
                // callback.
                HomeActivity homeActivity = (HomeActivity) dialog.getActivity();
                if (homeActivity != null) {
                    homeActivity.onBibleVersionSelected();
                }
            }
        }

        /**
         * Gives the click handler access to the outer adapter, which holds the listener.
         */
        private SelectBibleVersionAdapter getAdapter() {
            return SelectBibleVersionAdapter.this;
        }
    }
}
