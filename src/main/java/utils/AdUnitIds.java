package utils;

/** Fixed sizes of the theme screens: a theme thumbnail is THUMB_WIDTH x THUMB_HEIGHT pixels. */
public final class AdUnitIds {

	public static final int THUMB_WIDTH = 180;
	public static final int THUMB_HEIGHT = 320;

	private AdUnitIds() {
	}
}
