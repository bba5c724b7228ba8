/*
 * Drives ResultActivity, which places stickers over the stored picture, fades a weather overlay by
 * progress and saves the result as a theme. setUp writes a 60×100 JPEG to the cache, stores its
 * path under "theme_picture_path" and fills the static ThemeDraft fields; open then builds the
 * activity with a progress of 80.0. The sliding panel moves only when computeScroll runs, so slide
 * advances the main looper and calls it directly. touch sends raw MotionEvents to the sticker
 * view, and StickerProbe reads the sticker view's entries and selection. The tests cover preview
 * opacity, adding and dragging stickers, the action list, back handling, a successful save and two
 * failed saves.
 */
package com.midavia.weatherapps.ui.result;

import static com.midavia.weatherapps.features.home.AppHost.NO_SERVER;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.midavia.weatherapps.features.home.AppHost;
import com.midavia.weatherapps.features.home.HomeActivity;
import com.midavia.weatherapps.sticker.StickerProbe;
import com.midavia.weatherapps.ui.croppicture.ThemeDraft;
import com.midavia.weatherpuppy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import helpers.AppHelper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import utils.ThemeJsonUtils;

@RunWith(RobolectricTestRunner.class)
public class ThemeEditorTest {

	private ResultActivity activity;

	@Before
	public void setUp() throws Exception {
		AppHost.device(NO_SERVER);
		AppHost.storeWeather(24);
		File picture = new File(AppHost.app().getCacheDir(), "picture.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		AppHelper.getPreferences(AppHost.app()).edit().putString("theme_picture_path", picture.getPath()).commit();
		// ThemeDraft fields are static, so they are set again before every test;
		// aCategoryNotInTheJsonKeepsItUnchanged overrides the name afterwards.
		ThemeDraft.themeName = "Sunny";
		ThemeDraft.textR = "10";
		ThemeDraft.textG = "20";
		ThemeDraft.textB = "30";
	}

	private void open() {
		activity = Robolectric.buildActivity(ResultActivity.class,
				new Intent(AppHost.app(), ResultActivity.class).putExtra("progress", 80.0)).setup().get();
		AppHost.settle();
	}

	/** Runs the panel's slide as drawn frames would: the host draws no frames here. */
	private void slide() {
		// Twenty steps of 50 ms give the panel's slide one second of looper time.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			activity.binding.slidingLayout.computeScroll();
		}
	}

	private void tapItem(RecyclerView list, int position) {
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		AppHost.settle();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both the current uptime and meta state is 0; each call
		// makes a separate single-pointer event.
		activity.binding.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void opensWithThePictureAndTheSeekBarDrivesThePreview() {
		open();
		assertNotNull(activity.binding.previewImage.getDrawable());
		// The overlay's alpha follows progress / 100, so 40 gives 0.4, and the value is also kept
		// in lastProgress.
		activity.binding.progressSeekBar.setProgress(40);
		assertEquals(0.4f, activity.weatherFragment.getView().getAlpha(), 0.001);
		assertEquals(40.0, activity.lastProgress, 0);
	}

	@Test
	public void pickedStickersGoOnThePictureAndDragByTouch() {
		open();
		assertEquals(4, activity.binding.stickersList.getAdapter().getItemCount());
		activity.findViewById(R.id.panelHandle).performClick();
		slide();
		assertEquals(EXPANDED, activity.binding.slidingLayout.getPanelState());
		// Picking a sticker puts it on the picture and collapses the panel.
		tapItem(activity.binding.stickersList, 0);
		slide();
		assertEquals(COLLAPSED, activity.binding.slidingLayout.getPanelState());
		assertEquals(1, StickerProbe.count(activity.binding.stickerView));

		float[] middle = StickerProbe.middleOfTop(activity.binding.stickerView);
		// Pressing on the sticker's middle makes the view hit it, so the move drags it. Its middle
		// must then sit exactly 30 right and 10 down, the gesture's offset.
		touch(MotionEvent.ACTION_DOWN, middle[0], middle[1]);
		touch(MotionEvent.ACTION_MOVE, middle[0] + 30, middle[1] + 10);
		touch(MotionEvent.ACTION_UP, middle[0] + 30, middle[1] + 10);
		float[] moved = StickerProbe.middleOfTop(activity.binding.stickerView);
		assertEquals(middle[0] + 30, moved[0], 0.01);
		assertEquals(middle[1] + 10, moved[1], 0.01);
	}

	@Test
	public void actionsDeselectLockAndFinish() {
		open();
		RecyclerView actions = activity.binding.themesList;
		assertEquals(3, actions.getAdapter().getItemCount());
		// Adding a sticker directly selects it, which gives action 0 something to deselect.
		activity.addSticker(activity.getDrawable(R.drawable.sticker_1), 0);
		assertTrue(StickerProbe.hasSelection(activity.binding.stickerView));
		tapItem(actions, 0);
		assertFalse(StickerProbe.hasSelection(activity.binding.stickerView));
		// Action 1 toggles the lock each time it is tapped.
		tapItem(actions, 1);
		assertTrue(activity.binding.stickerView.isLocked());
		tapItem(actions, 1);
		assertFalse(activity.binding.stickerView.isLocked());
		activity.binding.progressSeekBar.setProgress(30);
		// progress is set to 5 so that action 2 visibly copies the seek bar's 30 into it.
		activity.progress = 5;
		tapItem(actions, 2);
		assertEquals(30.0, activity.progress, 0);
		// handleAction with 7 must leave the unlocked view unlocked.
		activity.handleAction(7);
		assertFalse(activity.binding.stickerView.isLocked());
	}

	@Test
	public void backClosesTheOpenPanelFirst() {
		open();
		activity.togglePanel();
		slide();
		assertEquals(EXPANDED, activity.binding.slidingLayout.getPanelState());
		assertEquals(View.INVISIBLE, activity.binding.saveButton.getVisibility());
		// With the panel open, back only collapses it and brings the save button back; the next
		// back finishes the activity.
		activity.onBackPressed();
		slide();
		assertEquals(COLLAPSED, activity.binding.slidingLayout.getPanelState());
		assertEquals(View.VISIBLE, activity.binding.saveButton.getVisibility());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveWritesPicturesAndTheThemeEntryThenOpensHome() throws Exception {
		open();
		// Stickers 1 and 2 are placed before saving; the test then checks the saved files and the
		// theme entry.
		tapItem(activity.binding.stickersList, 1);
		tapItem(activity.binding.stickersList, 2);
		activity.binding.saveButton.performClick();
		AppHost.settle();
		File folder = new File(activity.getFilesDir(), "themes/byo");
		assertTrue(new File(folder, "byo_1_sunny.jpg").exists());
		assertTrue(new File(folder, "thumb_byo_1_sunny.jpg").exists());
		JSONObject theme = new JSONObject(ThemeJsonUtils.readThemeJson(activity)).getJSONObject("my_theme");
		// The new entry is numbered 1, its file name is built from the lower-cased category, and
		// it carries ThemeDraft's text colour strings.
		assertEquals("byo_1_sunny.jpg", theme.getJSONObject("Images").getJSONObject("1").getString("Image File Name"));
		assertEquals("10", theme.getJSONObject("Images").getJSONObject("1").getString("TEXT R"));
		assertEquals("[1]", theme.getJSONObject("Image Map").getJSONArray("Sunny").toString());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// HomeActivity is started with "from" set to "save", and the editor finishes.
		assertEquals("save", home.getStringExtra("from"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aCategoryNotInTheJsonKeepsItUnchanged() {
		ThemeDraft.themeName = "Foggy";
		open();
		// Foggy is not in the theme JSON. The picture is still written, but the JSON must stay
		// exactly the same, with a toast and the save button enabled again.
		String before = ThemeJsonUtils.readThemeJson(activity);
		activity.binding.saveButton.performClick();
		AppHost.settle();
		assertTrue(new File(activity.getFilesDir(), "themes/byo/byo_1_foggy.jpg").exists());
		assertEquals(before, ThemeJsonUtils.readThemeJson(activity));
		assertEquals("The theme is not saved!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.binding.saveButton.isEnabled());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aFolderThatCannotBeMadeRestoresTheControls() throws Exception {
		// A plain file named "themes" stops the themes folder from being created, so the save
		// fails and the controls must come back.
		new File(AppHost.app().getFilesDir(), "themes").createNewFile();
		open();
		activity.binding.saveButton.performClick();
		AppHost.settle();
		assertEquals("The file is not saved!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.binding.savingProgress.getVisibility());
		assertTrue(activity.binding.saveButton.isEnabled());
		assertFalse(activity.isFinishing());
	}
}
