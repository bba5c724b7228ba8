package stickers;

import android.graphics.Matrix;

/** A sticker placed on a StickerView: the sticker and where it is. */
public class StickerEntry {

	public final Sticker sticker;
	public final Matrix matrix = new Matrix();

	public StickerEntry(Sticker sticker) {
		this.sticker = sticker;
	}

	/** Whether the view point (x, y) falls on the sticker. */
	public boolean contains(float x, float y) {
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] point = {x, y};
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight();
	}
}
