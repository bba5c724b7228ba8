/*
 * Looks up the eight views of one thumbnail card inside its item view and assigns them to the
 * holder's fields. It throws if any id is missing or if its view has another type. unbind later
 * clears every field and the target reference.
 */
package com.midavia.weatherapps.ui.buildOwnFragment.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.weatherpuppy.R;

public class ThumbnailImageCustomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThumbnailImageCustomAdapter.ViewHolder target;

  @UiThread
  public ThumbnailImageCustomAdapter$ViewHolder_ViewBinding(ThumbnailImageCustomAdapter.ViewHolder target, View source) {
    this.target = target;
    target.cardView = Utils.castView(Utils.findRequiredView(source, R.id.cardView, "field 'cardView'"), R.id.cardView, "field 'cardView'", CardView.class);
    target.imageView = Utils.castView(Utils.findRequiredView(source, R.id.image_id, "field 'imageView'"), R.id.image_id, "field 'imageView'", ImageView.class);
    // Not cast, because the holder keeps this one as a plain View; applyTextColor sets its
    // background.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rlMain = Utils.castView(Utils.findRequiredView(source, R.id.rlMain, "field 'rlMain'"), R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.lnMid = Utils.castView(Utils.findRequiredView(source, R.id.lnMid, "field 'lnMid'"), R.id.lnMid, "field 'lnMid'", LinearLayout.class);
    target.conditionTextView = Utils.castView(Utils.findRequiredView(source, R.id.condition_title_textview, "field 'conditionTextView'"), R.id.condition_title_textview, "field 'conditionTextView'", TextView.class);
    target.temp_text_view = Utils.castView(Utils.findRequiredView(source, R.id.temp_text_view, "field 'temp_text_view'"), R.id.temp_text_view, "field 'temp_text_view'", TextView.class);
    target.degree_text_view = Utils.castView(Utils.findRequiredView(source, R.id.degree_text_view, "field 'degree_text_view'"), R.id.degree_text_view, "field 'degree_text_view'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulls every view field and then the target, so this binding no longer keeps the card's views
    // reachable.
    target.cardView = null;
    target.imageView = null;
    target.view = null;
    target.rlMain = null;
    target.lnMid = null;
    target.conditionTextView = null;
    target.temp_text_view = null;
    target.degree_text_view = null;
    target = null;
  }
}
