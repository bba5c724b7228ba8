package viewmodel;

import androidx.databinding.BaseObservable;
import androidx.lifecycle.ViewModel;

import com.midavia.weatherapps.ui.buildOwnFragment.DialogListener;

import java.util.ArrayList;
import java.util.List;

/** The theme list's selection: the chosen theme keys and the delete bar's state. */
public class BuildYourOwnViewModel extends ViewModel {

	/** The delete bar: shown while themes are selected, with its label. */
	public static class State extends BaseObservable {
		public boolean visible = false;
		public String label = "Delete";
	}

	public final State state = new State();
	public final List<String> selectedKeys = new ArrayList<>();
	public final DialogListener listener;

	public BuildYourOwnViewModel(DialogListener listener) {
		this.listener = listener;
	}

	/** The delete bar was tapped: ask before deleting the selection. */
	public void onDeleteClicked() {
		listener.showDeleteDialog(selectedKeys);
	}
}
