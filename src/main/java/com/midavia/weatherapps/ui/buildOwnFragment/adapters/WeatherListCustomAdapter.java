/*
 * Reads the theme JSON once in the constructor, keeping the "my_theme" object's "Image Map" and
 * "Images" and every category whose array has at least one entry. Each such category is bound as a
 * row whose horizontal list gets its own ThumbnailImageCustomAdapter. All rows share the view
 * model's selectedKeys list, so a selection made in one row counts for all; the constructor
 * empties that list first.
 */
package com.midavia.weatherapps.ui.buildOwnFragment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavia.weatherpuppy.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helpers.AppHelper;
import utils.ThemeJsonUtils;
import viewmodel.BuildYourOwnViewModel;

/**
 * One row per category of the theme JSON's "Image Map" that holds themes, each a horizontal list of
 * its theme thumbnails. A new list starts with nothing selected; with no themes the hint shows.
 */
public class WeatherListCustomAdapter extends RecyclerView.Adapter<WeatherListCustomAdapter.RowHolder> {

	static class RowHolder extends RecyclerView.ViewHolder {
		final TextView title;
		final RecyclerView thumbnails;

		RowHolder(View row) {
			super(row);
			title = row.findViewById(R.id.category_title);
			thumbnails = row.findViewById(R.id.thumbnails_list);
		}
	}

	private final Context context;
	private final BuildYourOwnViewModel viewModel;
	private final List<String> categories = new ArrayList<>();
	private JSONObject imageMap = new JSONObject();
	private JSONObject images = new JSONObject();

	public WeatherListCustomAdapter(Context context, BuildYourOwnViewModel viewModel) {
		this.context = context;
		this.viewModel = viewModel;
		viewModel.selectedKeys.clear();
		try {
			// A parse failure at any step is logged and keeps whatever was read so far. If
			// "Images" is missing, imageMap is already set but no category has been added yet, so
			// the list stays empty and the hint shows.
			JSONObject theme = new JSONObject(ThemeJsonUtils.readThemeJson(context)).getJSONObject("my_theme");
			imageMap = theme.getJSONObject("Image Map");
			images = theme.getJSONObject("Images");
			for (Iterator<String> keys = imageMap.keys(); keys.hasNext(); ) {
				String category = keys.next();
				// Categories whose array is empty get no row.
				if (imageMap.getJSONArray(category).length() > 0) {
					categories.add(category);
				}
			}
		} catch (JSONException e) {
			AppHelper.logError(e);
		}
		// Requires the view model's listener to be set before this adapter is built.
		viewModel.listener.setHintVisible(categories.isEmpty());
	}

	@NonNull
	@Override
	public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_list, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RowHolder holder, int position) {
		String category = categories.get(position);
		holder.title.setText(category);
		// A fresh layout manager and adapter are set on each bind, because a recycled row may have
		// shown another category.
		holder.thumbnails.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		holder.thumbnails.setAdapter(new ThumbnailImageCustomAdapter(context, imageMap.optJSONArray(category), images,
				category, viewModel.selectedKeys, viewModel));
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}
}
