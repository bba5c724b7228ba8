/*
 * Binds the version_tv view to a SelectBibleVersionAdapter ViewHolder's versionTvTitle field, and
 * clears the field again on unbind.
 */
package com.midavia.weatherapps.ui.selectbibleversion;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.midavia.weatherpuppy.R;

import butterknife.internal.Utils;

public class SelectBibleVersionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelectBibleVersionAdapter.ViewHolder target;

    @UiThread
    public SelectBibleVersionAdapter$ViewHolder_ViewBinding(SelectBibleVersionAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // findRequiredView throws if the id is absent, and castView throws if the view is not an
        // AppCompatTextView; the field text is used in those errors.
        viewHolder.versionTvTitle = Utils.castView(Utils.findRequiredView(view, R.id.version_tv, "field 'versionTvTitle'"), R.id.version_tv, "field 'versionTvTitle'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // Drops the view and holder references so this binder no longer keeps them alive.
        target.versionTvTitle = null;
        target = null;
    }
}
