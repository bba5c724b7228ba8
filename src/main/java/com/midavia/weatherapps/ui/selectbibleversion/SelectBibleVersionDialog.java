/*
 * Shows the Bible versions from the bundled bible_versions.json asset as a vertical list in a
 * dialog. onCreateView reads the asset again each time the view is built. It hands the parsed list
 * and a click handler that holds this dialog to the adapter.
 */
package com.midavia.weatherapps.ui.selectbibleversion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavia.weatherapps.ui.onboarding.OnBoardActivity;
import com.midavia.weatherpuppy.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helpers.AppHelper;

/** Lists the Bible versions shipped with the app (assets/bible_versions.json) to choose one. */
public class SelectBibleVersionDialog extends DialogFragment {

	/** Marks the listener of a version list. */
	public interface VersionClickListener {
	}

	/** Set while onboarding shows the dialog; null when it is shown from home. */
	public static OnBoardActivity.VersionSelectedListener selectionListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.select_bible_version_dialog, container, false);
		RecyclerView list = view.findViewById(R.id.versions_list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		// If reading or parsing fails, the list is empty and the dialog opens with no rows instead
		// of failing.
		list.setAdapter(new SelectBibleVersionAdapter(readVersions(requireContext()), new VersionClickHandler(this)));
		return view;
	}

	/**
	 * Each array element needs the string fields title, languageCode and key. On the first error,
	 * the error is logged and the versions read before it are kept. For example, a bad third
	 * element gives a list of two.
	 */
	static List<BibleVersion> readVersions(Context context) {
		List<BibleVersion> versions = new ArrayList<>();
		try (InputStream in = context.getAssets().open("bible_versions.json")) {
			JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				versions.add(new BibleVersion(item.getString("title"), item.getString("languageCode"), item.getString("key")));
			}
		} catch (IOException | JSONException e) {
			AppHelper.logError(e);
		}
		return versions;
	}
}
