/*
 * Paints a theme card's background with the app's page_background colour, resolved through the
 * given context.
 */
package utils;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.midavia.weatherpuppy.R;

/** The app's colours for theme cards. */
public abstract class ThemeColors {

	public static void applyColors(Context context, View card) {
		card.setBackgroundColor(ContextCompat.getColor(context, R.color.page_background));
	}
}
