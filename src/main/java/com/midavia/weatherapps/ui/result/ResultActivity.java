/*
 * Runs the last editing screen: stickers are placed over a theme image, a seek bar drives the
 * progress of a weather fragment, and the result can be saved as a new theme. onCreate builds the
 * sticker list from numbered drawable resources and puts the theme and sticker adapters into two
 * lists. It loads the preview bitmap on a worker thread and posts it back to the UI thread, then
 * hooks the sliding panel and the seek bar to listener objects. saveTheme reads the theme JSON,
 * has the sticker view write an image and a thumbnail, records a new entry under the current theme
 * number and, on success, restarts at the home screen. The static ThemeDraft fields supply the
 * theme name and text colour and carry the id, suffix and file name between saveTheme's steps.
 */
package com.midavia.weatherapps.ui.result;

import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.StickerAdapter;
import adapters.ThemeAdapter;

import base.BaseActivity;

import bindings.ActivityResultBinding;

import callbacks.ResultCallback;

import com.bumptech.glide.Glide;
import com.midavia.weatherapps.ui.croppicture.ThemeDraft;
import com.midavia.weatherapps.features.home.HomeActivity;
import com.midavia.weatherapps.ui.weather.WeatherDataFragment;
import com.midavia.weatherpuppy.R;

import items.StickerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import presenters.ResultPresenter;

import stickers.DrawableSticker;
import stickers.Sticker;
import stickers.StickerEntry;

import utils.ThemeImageStore;

import utils.ThemeJsonUtils;

/**
 * Receives callbacks from the presenter and both adapters; currentActivity is not declared here
 * and is assigned in onCreate, so methods that use it depend on onCreate having run.
 */
public class ResultActivity extends BaseActivity implements ResultCallback, ThemeAdapter.ThemeListener, StickerAdapter.StickerListener {
    ResultPresenter presenter;
    ActivityResultBinding binding;
    WeatherDataFragment weatherFragment;
    /**
     * progress is the value pushed to both the fragment and the seek bar, and lastProgress is what
     * applyProgress(true) restores; both start at 100 and are cast to int for the seek bar.
     */
    double progress = 100, lastProgress = 100;
    private ThemeAdapter themeAdapter = new ThemeAdapter(this);
    private StickerAdapter stickerAdapter;
    private ThemeImageStore themeImageStore;

    /**
     * Called on a worker thread from onCreate: the bitmap is loaded there, and only the view
     * update is posted through runOnUiThread, because views must be touched on the UI thread.
     */
    public static void showBitmap(ResultActivity activity){
        final Bitmap bitmap = activity.themeImageStore.loadBitmap();
        activity.runOnUiThread(() -> setPreviewBitmap(activity, bitmap));

    }

    public static void setPreviewBitmap(ResultActivity activity, Bitmap bitmap){
        // Glide is scoped to the activity, so the request follows the activity's lifecycle.
        Glide.with(activity).asBitmap().load(bitmap).into(activity.binding.previewImage);
    }

    /**
     * The view argument is unused; it is there so the method fits the fade click listener lambda
     * in onCreate.
     */
    public static void collapsePanel(ResultActivity activity, View view){
        activity.binding.slidingLayout.setPanelState(COLLAPSED);
    }

    /**
     * With fromRecord true, lastProgress is copied into progress first; either way the seek bar
     * and the fragment end up with the same value, only set in a different order. Example:
     * progress 40 and lastProgress 100 with fromRecord true give 100 on both.
     */
    public void applyProgress(boolean fromRecord){
        if(fromRecord) {
            progress = lastProgress;
            weatherFragment.setProgress(progress);
            binding.progressSeekBar.setProgress((int)progress);
        }else{
            binding.progressSeekBar.setProgress((int)progress);
            weatherFragment.setProgress(progress);
        }


    }

    public void toggleStickerLock() {
        binding.stickerView.setLocked(!binding.stickerView.isLocked());
    }

    public void deselectAllStickers() {
        binding.stickerView.deselectAll();
    }

    /**
     * Shows the saving spinner. On any failure it hides the spinner, re-enables the save button,
     * shows a message and returns; on success it launches the home screen and finishes the task's
     * activities.
     */
    public void saveTheme() {
        binding.savingProgress.setVisibility(View.VISIBLE);

        // Stays empty if the JSON cannot be parsed or has no my_theme object or Id field, and the
        // file names then start directly with the suffix.
        String themeId = "";
        try {
            JSONObject j = new JSONObject(ThemeJsonUtils.readThemeJson(currentActivity));

            j = j.getJSONObject("my_theme");
            Log.e("mytheme",j.toString());
            themeId = j.getString("Id");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("mytheme",e.getLocalizedMessage());
        }

        ThemeDraft.themeId = themeId;
        // Example: theme number 3 gives the suffix "_3".
        ThemeDraft.themeSuffix = "_" + ThemeJsonUtils.getThemeNumber(currentActivity);


        // The name is lowercased and its spaces become underscores so that it can be used in file
        // names; replace changes every space, not just the first.
        String name = ThemeDraft.themeName.toLowerCase();

        if (name.contains(" ")) {
            name = name.replace(" ", "_");
        }

        // Example: id "T1", suffix "_3" and name "Blue Sky" give "T1_3_blue_sky" and
        // "thumb_T1_3_blue_sky".
        String lastTxt = ThemeDraft.themeId + ThemeDraft.themeSuffix + "_" + name;
        String lastTxtThumb = "thumb_" + ThemeDraft.themeId + ThemeDraft.themeSuffix + "_" + name;


        // A null f takes the error branch below, and no file is written.
        File f = ThemeImageStore.getFile(currentActivity, "/themes/byo", lastTxt);
        File fThumb = ThemeImageStore.getFile(currentActivity, "/themes/byo", lastTxtThumb);

        //save the theme and thumbs in local storage
        if (f != null) {

            // Any existing files with the same names are deleted before saveToFiles writes new
            // ones.
            if (f.exists())
                f.delete();

            if (fThumb.exists())
                fThumb.delete();
            binding.stickerView.saveToFiles(currentActivity, f, fThumb);

            // The JSON entry stores lastTxt with a ".jpg" extension added.
            ThemeDraft.imageFileName = lastTxt + ".jpg";


        } else {
            binding.savingProgress.setVisibility(View.GONE);
            binding.saveButton.setEnabled(true);
            showMessage("The file is not saved!");
            return;
        }

        //Save the theme info in the theme file
        // This is the unmodified name, with spaces kept, because it must match a category key in
        // "Image Map".
        String base_theme_name = ThemeDraft.themeName;

        // The JSON is parsed again here. Any exception aborts the save after the image files are
        // already written, including getJSONArray failing because base_theme_name has no array in
        // Image Map.
        try {
            //Open and get each section of the JSON File
            JSONObject all_json_data = new JSONObject(ThemeJsonUtils.readThemeJson(currentActivity));
            JSONObject current_theme_json_data = all_json_data.getJSONObject("my_theme");
            JSONObject images_json = current_theme_json_data.getJSONObject("Images");
            JSONObject image_map_json = current_theme_json_data.getJSONObject("Image Map");

            //Get the current theme number
            int theme_number = ThemeJsonUtils.getThemeNumber(currentActivity);

            // The text colour comes from ThemeDraft; the alpha, flags and description are fixed
            // values.
            JSONObject new_theme_json_data = new JSONObject();

            new_theme_json_data.put("TEXT R", ThemeDraft.textR);
            new_theme_json_data.put("TEXT G", ThemeDraft.textG);
            new_theme_json_data.put("TEXT B", ThemeDraft.textB);
            new_theme_json_data.put("Text Alpha", 1.0);
            new_theme_json_data.put("Downloaded", true);
            new_theme_json_data.put("High Res Available", true);
            new_theme_json_data.put("Description", ".");
            new_theme_json_data.put("Image File Name", ThemeDraft.imageFileName);

            //Overwrite the current selected theme number image data with the values we set
            images_json.put(String.valueOf(theme_number), new_theme_json_data);

            //Theme numbers are appended as a new theme number to the image map under the image category set in the theme file
            image_map_json.getJSONArray(base_theme_name).put(theme_number);


            // The nested objects edited above belong to all_json_data, so writing it out saves all
            // of the changes at once.
            ThemeJsonUtils.writeThemeJson(currentActivity, all_json_data.toString());
        } catch (Exception e) {
            binding.savingProgress.setVisibility(View.GONE);
            binding.saveButton.setEnabled(true);
            showMessage("The theme is not saved!");
            return;
        }

        //go to homepage

        Intent intent = new Intent(currentActivity, HomeActivity.class);
        intent.putExtra("from", "save");
        launchActivity(intent);
        // finishAffinity closes this activity and the ones below it in the task, so pressing back
        // from home does not return to the editor.
        finishAffinity();

    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded panel; only a press with the panel not expanded leaves
        // the screen.
        if (binding.slidingLayout.getPanelState() == EXPANDED) {
            binding.slidingLayout.setPanelState(COLLAPSED);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the presenter is attached and before any view is used
        // below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_result);
        presenter = new ResultPresenter(this, this);
        binding.setPresenter(presenter);
        currentActivity = this;
        weatherFragment = (WeatherDataFragment) getSupportFragmentManager().findFragmentById(R.id.weather);
        // Requires extras on the intent, because getExtras() returns null when there are none; a
        // missing "progress" key reads as 0.0.
        double initialProgress = getIntent().getExtras().getDouble("progress");
        weatherFragment.setProgress(initialProgress);

        ArrayList<StickerItem> objects = new ArrayList<>();
        // Looks up drawables named sticker_1 to sticker_54. A missing name resolves to id 0, so
        // getDrawable throws, and that sticker is logged and skipped; the list can therefore hold
        // fewer than 54 items.
        for (int i = 1; i < 55; i++) {
            String name = "sticker_" + i;
            try {
                Resources resources = getResources();
                final int resourceId = resources.getIdentifier(name, "drawable",
                        getPackageName());
                Drawable drawable = resources.getDrawable(resourceId);
                StickerItem stickerItem = new StickerItem("Sticker" + i, drawable, 3);
                objects.add(stickerItem);
            } catch (Exception e) {
                Log.e("msg", e.getLocalizedMessage());
            }

        }
        stickerAdapter = new StickerAdapter(this, currentActivity, objects);
        binding.themesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.stickersList.setLayoutManager(new GridLayoutManager(this, 4));

        binding.themesList.setAdapter(themeAdapter);
        binding.stickersList.setAdapter(stickerAdapter);


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The store must be created before the thread starts, because showBitmap reads it.
        themeImageStore = new ThemeImageStore(prefs);
        new Thread(() -> showBitmap(this)).start();



        binding.slidingLayout.addPanelSlideListener(new PanelSlideHandler(this));
        binding.slidingLayout.setFadeOnClickListener(view -> collapsePanel(this, view));


        // Replaces the initial progress from the intent with the seek bar's current value, so the
        // fragment matches the bar from the start.
        weatherFragment.setProgress(binding.progressSeekBar.getProgress());
        binding.progressSeekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));
    }

    /**
     * Any state other than EXPANDED, collapsed or not, expands the panel.
     */
    public void togglePanel() {
        if (binding.slidingLayout.getPanelState() == EXPANDED) {
            binding.slidingLayout.setPanelState(COLLAPSED);
        } else {
            binding.slidingLayout.setPanelState(EXPANDED);
        }
    }

    /**
     * pos is unused; after the sticker is added, the panel is toggled and the presenter is told
     * that the action is done.
     */
    public void addSticker(Drawable drawable, int pos) {
        binding.stickerView.addSticker(new DrawableSticker(drawable));
        togglePanel();
        presenter.onActionDone();
    }

    /**
     * Positions of the action list: 0 deselects all stickers, 1 locks or unlocks them, 2 is done.
     */
    public void handleAction(int position) {
        // Any position other than 0, 1 or 2 does nothing.
        switch (position) {
            case 0:
                deselectAllStickers();
                break;
            case 1:
                toggleStickerLock();
                break;
            case 2:
                presenter.onActionDone();
        }
    }

    /**
     * Called again for each new sticker list, it resets the view each time: white background,
     * unlocked, bounded, and an event listener that only logs.
     */
    public void setStickers(List<Sticker> stickers) {
        binding.stickerView.setStickers(stickers);

        binding.stickerView.setBackgroundColor(Color.WHITE);

        binding.stickerView.setLocked(false);

        binding.stickerView.setBounded(true);

        binding.stickerView.setStickerEventListener(new com.midavia.weatherapps.sticker.StickerView.StickerEventListener() {
            @Override
            public void onStickerTouchedDown(@NonNull StickerEntry sticker) {
                Log.e("TOUCH DOWN", "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull StickerEntry sticker) {
                Log.e("ZOOM", "onStickerZoomFinished");

            }

            @Override
            public void onStickerDragFinished(@NonNull StickerEntry sticker) {
                Log.e("DRAG FINISH", "onStickerDragFinished");

            }

            @Override
            public void onStickerClicked(@NonNull StickerEntry sticker) {
                Log.e("CLICKED", "onStickerClicked");
            }

            @Override
            public void onStickerFlipped(@NonNull StickerEntry sticker) {
                Log.e("FLIP", "onStickerFlipped");

            }

            @Override
            public void onStickerDeleted(@NonNull StickerEntry sticker) {
                Log.e("DELETE", "onStickerDeleted");

            }

            @Override
            public void onDoubleTapped(@NonNull StickerEntry sticker) {
                Log.e("DOUBLE TAP", "onDoubleTapped: double tap will be with two click");

            }
        });
    }
}
