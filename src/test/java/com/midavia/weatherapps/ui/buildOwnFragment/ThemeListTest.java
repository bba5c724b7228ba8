/*
 * Drives the build-your-own theme list inside a Robolectric HomeActivity. Each test stores a theme
 * JSON and its pictures through ThemeJsonUtils and ThemeImageStore, adds BuildYourOwnFragment to
 * the container, then reads category rows and taps thumbnail cards. The helpers depend on order:
 * storeThemes needs the activity from setUp, and row, tapCard and deleteBar need show to have set
 * fragment. The tests check three things: entries whose pictures are missing are pruned from both
 * the list and the stored JSON, taps toggle a selection and the delete bar, and a confirmed delete
 * removes files and map entries while a cancelled one keeps them.
 */
package com.midavia.weatherapps.ui.buildOwnFragment;

import static com.midavia.weatherapps.features.home.AppHost.NO_SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavia.weatherapps.features.home.AppHost;
import com.midavia.weatherapps.features.home.HomeActivity;
import com.midavia.weatherpuppy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import utils.AdUnitIds;
import utils.ThemeImageStore;
import utils.ThemeJsonUtils;

@RunWith(RobolectricTestRunner.class)
public class ThemeListTest {

	private HomeActivity activity;
	private BuildYourOwnFragment fragment;

	@Before
	public void setUp() {
		AppHost.device(NO_SERVER);
		AppHost.storeWeather(24);
		activity = AppHost.start();
	}

	/**
	 * Writes an 8×8 JPEG with the given file name under the theme folder "/themes/byo", so a theme
	 * entry naming that file has a picture on disk.
	 */
	private static void picture(String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(ThemeImageStore.themeDir("/themes/byo"), name))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Sunny: themes 1 and 2, theme 5 without files between; Rainy: theme 3, whose name has underscores; Snowy: theme 4 without files. */
	private void storeThemes() throws Exception {
		JSONObject images = new JSONObject();
		String[] names = {"byo_1_sunny.jpg", "byo_2_sunny.jpg", "byo_3_rain_day.jpg", "byo_4_snow.jpg", "byo_5_sunny.jpg"};
		for (int i = 0; i < names.length; i++) {
			// Each entry's TEXT R/G/B of "255", "0", "0" is what the card's temperature text is
			// later expected to show as Color.RED.
			images.put(Integer.toString(i + 1), new JSONObject().put("Image File Name", names[i])
					.put("TEXT R", "255").put("TEXT G", "0").put("TEXT B", "0"));
			// Only the first three names get a full picture and a "thumb_" copy, so themes 4 and 5
			// have JSON entries but no files.
			if (i < 3) {
				picture(names[i]);
				picture("thumb_" + names[i]);
			}
		}
		// Sunny lists 1, 5, 2, which puts the picture-less theme 5 between two themes that have
		// files.
		JSONObject map = new JSONObject().put("Snowy", new org.json.JSONArray("[4]"))
				.put("Sunny", new org.json.JSONArray("[1,5,2]")).put("Rainy", new org.json.JSONArray("[3]"));
		ThemeJsonUtils.writeThemeJson(activity, new JSONObject().put("my_theme",
				new JSONObject().put("Id", "byo").put("Images", images).put("Image Map", map)).toString());
	}

	private void show() {
		fragment = new BuildYourOwnFragment();
		activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
		// Settling after commitNow lets any work the fragment posts while loading its list run
		// before a test reads its views.
		AppHost.settle();
	}

	private RecyclerView row(String category) {
		// RecyclerView only creates holders for laid-out positions, so each position is scrolled
		// into view and settled before its holder is read. The method returns the nested
		// thumbnails list of the first row whose title matches, or null when no row matches.
		RecyclerView rows = fragment.getView().findViewById(R.id.recyclerView);
		for (int position = 0; position < rows.getAdapter().getItemCount(); position++) {
			rows.scrollToPosition(position);
			AppHost.settle();
			View row = rows.findViewHolderForAdapterPosition(position).itemView;
			if (category.equals(((TextView) row.findViewById(R.id.category_title)).getText().toString())) {
				return row.findViewById(R.id.thumbnails_list);
			}
		}
		return null;
	}

	private void tapCard(String category, int position) {
		// The position counts within the category's thumbnails list, not within the outer list of
		// rows.
		row(category).findViewHolderForAdapterPosition(position).itemView.performClick();
		AppHost.settle();
	}

	private JSONObject theme() throws Exception {
		return new JSONObject(ThemeJsonUtils.readThemeJson(activity)).getJSONObject("my_theme");
	}

	private View deleteBar() {
		return fragment.getView().findViewById(R.id.delete_bar);
	}

	@Test
	public void listsStoredThemesAndDropsOnesWithoutPictures() throws Exception {
		storeThemes();
		show();
		// With stored themes the hint stays hidden; anEmptyListShowsTheHint checks the opposite
		// case.
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.hint_text_view).getVisibility());
		View card = row("Sunny").findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Sunny", ((TextView) card.findViewById(R.id.condition_title_textview)).getText().toString());
		assertEquals(Color.RED, ((TextView) card.findViewById(R.id.temp_text_view)).getCurrentTextColor());
		assertEquals(AdUnitIds.THUMB_WIDTH, card.findViewById(R.id.image_id).getLayoutParams().width);
		// Snowy's theme has no picture: its card leaves the list and the JSON
		assertEquals(0, row("Snowy").getAdapter().getItemCount());
		assertEquals(0, theme().getJSONObject("Image Map").getJSONArray("Snowy").length());
		assertFalse(theme().getJSONObject("Images").has("4"));
		// so does Sunny's middle one, once, and theme 2 takes its card
		assertEquals("[1,2]", theme().getJSONObject("Image Map").getJSONArray("Sunny").toString());
		assertEquals(2, row("Sunny").getAdapter().getItemCount());
		assertEquals(View.VISIBLE, row("Sunny").findViewHolderForAdapterPosition(1).itemView.getVisibility());
	}

	@Test
	public void anEmptyListShowsTheHint() {
		show();
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.hint_text_view).getVisibility());
	}

	@Test
	public void tappingCardsSelectsAndDeselects() throws Exception {
		storeThemes();
		show();
		tapCard("Sunny", 0);
		// A selection key joins category, card position and thumbnail name: "Sunny" + "_0_" +
		// "thumb_byo_1_sunny.jpg".
		assertEquals(Collections.singletonList("Sunny_0_thumb_byo_1_sunny.jpg"), fragment.viewModel.selectedKeys);
		assertTrue(BuildYourOwnFragment.selectionMode);
		assertEquals(View.VISIBLE, deleteBar().getVisibility());
		assertEquals("Delete (1)", ((TextView) fragment.getView().findViewById(R.id.delete_label)).getText().toString());
		// Tapping the same card again removes the only selection, which ends selection mode and
		// hides the delete bar.
		tapCard("Sunny", 0);
		assertTrue(fragment.viewModel.selectedKeys.isEmpty());
		assertFalse(BuildYourOwnFragment.selectionMode);
		assertEquals(View.GONE, deleteBar().getVisibility());
	}

	@Test
	public void deleteRemovesFilesAndEntriesCancelKeepsThem() throws Exception {
		storeThemes();
		show();
		// An empty list of keys must open no dialog at all.
		fragment.showDeleteDialog(Collections.emptyList());
		assertNull(ShadowDialog.getLatestDialog());

		tapCard("Rainy", 0);
		deleteBar().performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog but leaves the Rainy card selected, so the later delete covers
		// three themes.
		dialog.findViewById(R.id.cancel_button).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(new File(ThemeImageStore.themeDir("/themes/byo"), "byo_3_rain_day.jpg").exists());

		tapCard("Sunny", 0);
		tapCard("Sunny", 1);
		deleteBar().performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_button).performClick();
		AppHost.settle();
		// Each deleted theme loses both its full picture and its thumbnail; one file of each Sunny
		// theme and both Rainy files are checked.
		for (String name : new String[] {"byo_1_sunny.jpg", "thumb_byo_2_sunny.jpg", "byo_3_rain_day.jpg", "thumb_byo_3_rain_day.jpg"}) {
			assertFalse(name, new File(ThemeImageStore.themeDir("/themes/byo"), name).exists());
		}
		assertEquals(0, theme().getJSONObject("Image Map").getJSONArray("Sunny").length());
		assertEquals(0, theme().getJSONObject("Image Map").getJSONArray("Rainy").length());
		assertEquals(View.GONE, deleteBar().getVisibility());
		assertFalse(BuildYourOwnFragment.selectionMode);
		// With every stored theme deleted or pruned the list is empty, so the hint shows again.
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.hint_text_view).getVisibility());
	}
}
