package com.midavia.weatherapps.sticker;

import stickers.StickerEntry;

/** Reads what a StickerView holds, for tests. */
public final class StickerProbe {

	public static int count(StickerView view) {
		return view.entries.size();
	}

	public static boolean hasSelection(StickerView view) {
		return view.selected != null;
	}

	/** Where the middle of the topmost sticker is, in view coordinates. */
	public static float[] middleOfTop(StickerView view) {
		StickerEntry top = view.entries.get(view.entries.size() - 1);
		float[] middle = {top.sticker.getWidth() / 2f, top.sticker.getHeight() / 2f};
		top.matrix.mapPoints(middle);
		return middle;
	}
}
