package com.midavia.weatherapps.ui.buildOwnFragment.adapters;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.midavia.weatherapps.ui.buildOwnFragment.BuildYourOwnFragment;
import com.midavia.weatherpuppy.R;

/**
 * Selects or deselects a theme card: its key joins or leaves the selection, the card takes the
 * selection colour, and the delete bar shows the count while anything is selected.
 */
class ThumbnailClickListener implements View.OnClickListener {

	private final ThumbnailImageCustomAdapter.ViewHolder holder;
	private final String key;

	ThumbnailClickListener(ThumbnailImageCustomAdapter.ViewHolder holder, String key, String thumbName,
			int position, String r, String g, String b) {
		this.holder = holder;
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		ThumbnailImageCustomAdapter adapter = (ThumbnailImageCustomAdapter) holder.getBindingAdapter();
		boolean selected = !adapter.selectedKeys.remove(key);
		if (selected) {
			adapter.selectedKeys.add(key);
		}
		holder.cardView.setCardBackgroundColor(ContextCompat.getColor(adapter.context, selected ? R.color.colorPrimary : R.color.white));
		int count = adapter.selectedKeys.size();
		BuildYourOwnFragment.selectionMode = count > 0;
		adapter.viewModel.state.visible = count > 0;
		adapter.viewModel.state.label = count > 0 ? "Delete (" + count + ")" : "Delete";
		adapter.viewModel.state.notifyChange();
	}
}
