package base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/** A screen fragment that keeps the activity it is attached to. */
public class BaseFragment extends Fragment {

	protected Activity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = requireActivity();
	}
}
