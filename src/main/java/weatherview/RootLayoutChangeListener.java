package weatherview;

import android.util.TypedValue;
import android.view.View;

/**
 * Sizes the header temperature to the page: the base text size is half the page's shorter side,
 * taken again whenever the page is laid out at another size.
 */
class RootLayoutChangeListener implements View.OnLayoutChangeListener {

	private final WeatherViewFragment fragment;

	RootLayoutChangeListener(WeatherViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		double size = Math.min(right - left, bottom - top) / 2.0;
		if (size > 0 && size != fragment.baseTextSize) {
			fragment.baseTextSize = size;
			String temperature = fragment.temperatureView.getText().toString().trim();
			fragment.temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * fragment.textScaleFor(temperature)));
		}
	}
}
