/*
 * Displays one card per theme code for a single location. The codes come from items, and each
 * code's theme comes from conditions, keyed by the code as a string. Each card loads the theme's
 * thumbnail file from the build-your-own directory with Glide, tints its text with the theme's
 * stored RGB values, and turns primary-coloured when its key is in selectedKeys. A code with no
 * theme or no thumbnail file hides its card and, after layout, is dropped from items and through
 * ThemeJsonUtils.removeTheme. Clicks go to ThumbnailClickListener with a
 * locationKey_position_thumbName key, which is the form BuildYourOwnFragment.deleteSelectedThemes
 * parses.
 */
package com.midavia.weatherapps.ui.buildOwnFragment.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.weatherpuppy.R;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AdUnitIds;
import utils.ThemeColors;
import utils.ThemeImageStore;
import utils.ThemeJsonUtils;

import viewmodel.BuildYourOwnViewModel;

public class ThumbnailImageCustomAdapter extends RecyclerView.Adapter {

    /**
     * Theme codes, read with getInt, so each entry must be a number; the array's length is the
     * item count.
     */
    JSONArray items;
    JSONObject conditions;
    Context context;
    String locationKey;
    /**
     * Held by reference, not copied, so changes to the caller's list show on the next bind.
     */
    List<String> selectedKeys;
    BuildYourOwnViewModel viewModel;
    Typeface typeface;

    public ThumbnailImageCustomAdapter(Context context, JSONArray items, JSONObject conditions,
                                       String locationKey, List<String> selectedKeys,
                                       BuildYourOwnViewModel viewModel) {
        this.context = context;
        this.items = items;
        this.conditions = conditions;
        this.locationKey = locationKey;
        this.selectedKeys = selectedKeys;
        this.viewModel = viewModel;
        // Loaded once per adapter and shared by every holder, instead of being read from assets on
        // each bind.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueThin.ttf");
    }


    @Override
    public int getItemCount() {
        return items.length();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // A non-numeric entry is logged and the holder is left unbound, so it keeps whatever it
        // showed before.
        try {
            vh.bind(items.getInt(position), position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the list has laid out, since a change notice during binding throws. A position
     * that an earlier removal has moved on holds another theme, which stays.
     */
    void removeMissingTheme(int code, int position) {
        // optInt gives -1 past the end, so such a position is skipped for any code other than -1.
        // notifyDataSetChanged is used instead of a single-item notice because every later
        // position shifts down by one.
        if (items.optInt(position, -1) == code) {
            ThemeJsonUtils.removeTheme(context, locationKey, position);
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position and onCreateViewHolder can ignore viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail_list, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        CardView cardView;

        @BindView(R.id.image_id)
        ImageView imageView;

        @BindView(R.id.view)
        View view;

        @BindView(R.id.rlMain)
        RelativeLayout rlMain;

        @BindView(R.id.lnMid)
        LinearLayout lnMid;

        @BindView(R.id.condition_title_textview)
        TextView conditionTextView;

        @BindView(R.id.temp_text_view)
        TextView temp_text_view;

        @BindView(R.id.degree_text_view)
        TextView degree_text_view;

        public static final int NO_VALUE = 0;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * If the code has no theme, or its thumbnail file is missing, the card is hidden and the
         * theme entry at this position is removed, from the list as from the stored JSON.
         */
        public void bind(int code, int position) {
            JSONObject theme;
            // These stay empty when the code has no theme. The click key then ends in an
            // underscore, for example "Kox37g_2_" at position 2, and the listener gets empty
            // colour strings.
            String thumbName = "";
            String r = "";
            String g = "";
            String b = "";

            try {
                if (conditions.has(String.valueOf(code))) {
                    theme = conditions.getJSONObject(String.valueOf(code));
                    // The thumbnail is the theme's image name with a "thumb_" prefix, which
                    // matches the unprefixed and prefixed pair that deleteSelectedThemes deletes.
                    thumbName = "thumb_" + theme.getString("Image File Name");
                    File imgFile = new File(
                            ThemeImageStore.themeDir("/themes/byo"),
                            thumbName);
                    if (imgFile.exists()) {
                        RelativeLayout.LayoutParams innerImagesParams  =
                                new RelativeLayout.LayoutParams(AdUnitIds.THUMB_WIDTH, AdUnitIds.THUMB_HEIGHT);
                        imageView.setLayoutParams(innerImagesParams );
                        imageView.setPadding(NO_VALUE,NO_VALUE,NO_VALUE,NO_VALUE);

                        Glide.with(context)
                                .asBitmap()
                                .load(imgFile)
                                .into(imageView);

                        cardView.setVisibility(View.VISIBLE);
                    } else {
                        // No theme available. Remove it.
                        cardView.setVisibility(View.GONE);
                        // Posting defers the removal until after the current layout pass; the text
                        // colours below are still applied to the hidden card.
                        itemView.post(() -> removeMissingTheme(code, position));
                    }

                    // A missing colour key throws JSONException, which skips the rest of this
                    // block but not the click and background setup after the catch. Each value
                    // must be a decimal integer string, expected in 0 to 255.
                    r = theme.getString("TEXT R");
                    g = theme.getString("TEXT G");
                    b = theme.getString("TEXT B");

                    conditionTextView.setText(locationKey);


                    ThemeColors.applyColors(context,rlMain);
                    degree_text_view.setTypeface(typeface);
                    temp_text_view.setTypeface(typeface);
                    applyTextColor(Integer.valueOf(r), Integer.valueOf(g), Integer.valueOf(b));

                } else {
                    cardView.setVisibility(View.GONE);
                    itemView.post(() -> removeMissingTheme(code, position));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Built even when the theme lookup failed, so every card gets a click listener and a
            // background colour.
            String imageStorePath = locationKey + "_" + position + "_" + thumbName;
            cardView.setOnClickListener(new ThumbnailClickListener(
                    this, imageStorePath, thumbName, position, r, g, b));
            // Both branches set the colour because a rebind after deselection must turn the card
            // white again.
            if (selectedKeys.contains(imageStorePath)) {
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }
            else
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }

        /**
         * Text views deeper than two levels below rlMain or lnMid keep their existing colour.
         */
        public void applyTextColor(int r, int g, int b) {
            int i, j;
            // Colours text views directly inside the layout and one level below it.
            for (i = 0; i < rlMain.getChildCount(); i++) {
                View v = rlMain.getChildAt(i);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(Color.rgb(r, g, b));
                } else if (v instanceof ViewGroup) {
                    for (j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
                        // Looping through the middle layout's children
                        View v1 = ((ViewGroup) v).getChildAt(j);

                        if (v1 instanceof TextView) {
                            ((TextView) v1).setTextColor(Color.rgb(r, g, b));
                        }
                    }
                }

            }

            // Same walk over lnMid's children and grandchildren.
            for (i = 0; i < lnMid.getChildCount(); i++) {
                View v = lnMid.getChildAt(i);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(Color.rgb(r, g, b));
                } else if (v instanceof ViewGroup) {
                    for (j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
                        // Looping through the middle layout's children
                        View v1 = ((ViewGroup) v).getChildAt(j);

                        if (v1 instanceof TextView) {
                            ((TextView) v1).setTextColor(Color.rgb(r, g, b));
                        }
                    }
                }
            }

            // The plain view takes the text colour as its background; for 255, 255, 255, Color.rgb
            // gives opaque white, 0xFFFFFFFF.
            view.setBackgroundColor(Color.rgb(r, g, b));
        }
    }
}
