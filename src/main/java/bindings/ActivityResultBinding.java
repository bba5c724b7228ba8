/*
 * Finds each view of the inflated activity_result root by id once, in the constructor, and exposes
 * them as fields. setPresenter wires the save button and the panel handle to the presenter.
 * Nothing else is bound, so the ViewDataBinding hooks report no variables, no pending bindings and
 * no field changes.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.midavia.weatherapps.sticker.StickerView;
import com.midavia.weatherpuppy.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import presenters.ResultPresenter;

/**
 * The binding of activity_result, written by hand in the form the data-binding compiler makes: its
 * views, and the presenter that the save button and the panel handle call.
 */
public class ActivityResultBinding extends ViewDataBinding {

	public final ImageView previewImage;
	public final SlidingUpPanelLayout slidingLayout;
	public final SeekBar progressSeekBar;
	public final StickerView stickerView;
	public final ProgressBar savingProgress;
	public final Button saveButton;
	public final RecyclerView themesList;
	public final RecyclerView stickersList;
	private final View panelHandle;
	private ResultPresenter presenter;

	public ActivityResultBinding(DataBindingComponent component, View root) {
		// The 0 tells ViewDataBinding there are no observable fields to track, which matches
		// onFieldChange always returning false.
		super(component, root, 0);
		previewImage = root.findViewById(R.id.previewImage);
		slidingLayout = root.findViewById(R.id.slidingLayout);
		progressSeekBar = root.findViewById(R.id.progressSeekBar);
		stickerView = root.findViewById(R.id.stickerView);
		savingProgress = root.findViewById(R.id.savingProgress);
		saveButton = root.findViewById(R.id.saveButton);
		themesList = root.findViewById(R.id.themesList);
		stickersList = root.findViewById(R.id.stickersList);
		panelHandle = root.findViewById(R.id.panelHandle);
	}

	/**
	 * The save button and the panel handle do nothing until this is called. Calling it again
	 * replaces both click listeners.
	 */
	public void setPresenter(ResultPresenter presenter) {
		this.presenter = presenter;
		saveButton.setOnClickListener(v -> {
			// Disabling the button before the call keeps a second tap from starting another save;
			// it stays disabled until other code enables it.
			saveButton.setEnabled(false);
			presenter.onSaveClicked();
		});
		panelHandle.setOnClickListener(v -> presenter.onTogglePanel());
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		return false;
	}

	@Override
	protected void executeBindings() {
	}

	@Override
	public void invalidateAll() {
	}

	@Override
	public boolean hasPendingBindings() {
		return false;
	}
}
