package stickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable at its own size (100 px square when it has none). */
public class DrawableSticker extends Sticker {

	private final Drawable drawable;

	public DrawableSticker(Drawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public int getWidth() {
		return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 100;
	}

	@Override
	public int getHeight() {
		return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 100;
	}

	@Override
	public void draw(Canvas canvas) {
		drawable.setBounds(0, 0, getWidth(), getHeight());
		drawable.draw(canvas);
	}
}
