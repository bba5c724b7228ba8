/*
 * Lets a ViewModelProvider build BuildYourOwnViewModel with the DialogListener given here, which
 * the default no-argument creation can't pass.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.midavia.weatherapps.ui.buildOwnFragment.DialogListener;

/** Makes the theme list's view model for its screen. */
public class BuildYourOwnViewModelFactory implements ViewModelProvider.Factory {

	private final DialogListener listener;

	public BuildYourOwnViewModelFactory(DialogListener listener) {
		this.listener = listener;
	}

	@NonNull
	@Override
	@SuppressWarnings("unchecked")
	public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
		// Ignores modelClass and always returns a BuildYourOwnViewModel, so this factory suits
		// only requests for that class.
		return (T) new BuildYourOwnViewModel(listener);
	}
}
