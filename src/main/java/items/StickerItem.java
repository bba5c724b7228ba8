package items;

import android.graphics.drawable.Drawable;

/** A sticker the editor offers: its name, picture and grid span. */
public class StickerItem {

	public final String name;
	public final Drawable drawable;
	public final int span;

	public StickerItem(String name, Drawable drawable, int span) {
		this.name = name;
		this.drawable = drawable;
		this.span = span;
	}
}
