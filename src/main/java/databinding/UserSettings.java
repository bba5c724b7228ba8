package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.midavia.weatherpuppy.R;

import viewmodel.BuildYourOwnViewModel;

/**
 * The theme list layout's binding: its delete bar shows the view model's state (shown or not, and
 * the label) and asks the view model to delete when tapped.
 */
public class UserSettings {

	private final View deleteBar;
	private final TextView deleteLabel;
	private BuildYourOwnViewModel viewModel;

	private final Observable.OnPropertyChangedCallback stateChanged = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(Observable sender, int propertyId) {
			showState();
		}
	};

	private UserSettings(View root) {
		deleteBar = root.findViewById(R.id.delete_bar);
		deleteLabel = root.findViewById(R.id.delete_label);
		deleteBar.setOnClickListener(v -> viewModel.onDeleteClicked());
	}

	public static UserSettings create(View root) {
		return new UserSettings(root);
	}

	public void setViewModel(BuildYourOwnViewModel viewModel) {
		this.viewModel = viewModel;
		viewModel.state.addOnPropertyChangedCallback(stateChanged);
		showState();
	}

	public BuildYourOwnViewModel getViewModel() {
		return viewModel;
	}

	private void showState() {
		deleteBar.setVisibility(viewModel.state.visible ? View.VISIBLE : View.GONE);
		deleteLabel.setText(viewModel.state.label);
	}
}
