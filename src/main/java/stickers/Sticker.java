package stickers;

import android.graphics.Canvas;

/** Something that can be put on a StickerView: it draws itself at its own size from (0, 0). */
public abstract class Sticker {

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract void draw(Canvas canvas);
}
