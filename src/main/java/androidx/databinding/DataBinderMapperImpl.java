package androidx.databinding;

import android.view.View;

import com.midavia.weatherpuppy.R;

import bindings.ActivityResultBinding;

/**
 * The mapper DataBindingUtil looks for, written by hand in the form the data-binding compiler
 * makes: the app's one data-bound layout, activity_result.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		return layoutId == R.layout.activity_result ? new ActivityResultBinding(component, view) : null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		return "layout/activity_result_0".equals(tag) ? R.layout.activity_result : 0;
	}

	@Override
	public String convertBrIdToString(int id) {
		return null;
	}
}
