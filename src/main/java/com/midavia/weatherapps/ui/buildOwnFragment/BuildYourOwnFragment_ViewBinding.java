/*
 * Connects the fragment's list and hint fields to the views with those ids in the inflated layout;
 * findRequiredView and castView throw if a view is absent or has another type.
 */
package com.midavia.weatherapps.ui.buildOwnFragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.weatherpuppy.R;

public class BuildYourOwnFragment_ViewBinding implements Unbinder {
  private BuildYourOwnFragment target;

  @UiThread
  public BuildYourOwnFragment_ViewBinding(BuildYourOwnFragment target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hintTextView = Utils.castView(Utils.findRequiredView(source, R.id.hint_text_view, "field 'hintTextView'"), R.id.hint_text_view, "field 'hintTextView'", TextView.class);
  }

  /**
   * Clears both fields and the target, so the views are no longer referenced after unbinding.
   */
  @Override
  public void unbind() {
    target.mRecyclerView = null;
    target.hintTextView = null;
    target = null;
  }
}
