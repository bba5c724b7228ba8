/*
 * Draws its child views first, then each sticker on top through that sticker's own matrix in list
 * order, with a frame around the selected one while unlocked. Touches go through onTouchEvent: a
 * down picks the topmost sticker under the finger, moves shift its matrix by the finger's delta,
 * and the up reports a drag, a click or a double tap to the listener. saveToFiles renders the same
 * picture without the frame.
 */
package com.midavia.weatherapps.sticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import helpers.AppHelper;
import stickers.Sticker;
import stickers.StickerEntry;
import utils.AdUnitIds;

/**
 * A picture (its child views) with stickers drawn over it. A touch selects the sticker on top
 * under the finger and drags it; a locked view ignores touches. It saves what it shows as JPEGs.
 */
public class StickerView extends FrameLayout {

	/** What touches do to stickers. */
	public interface StickerEventListener {
		/**
		 * Called on a down that hits a sticker, before any move.
		 */
		void onStickerTouchedDown(@NonNull StickerEntry sticker);

		void onStickerZoomFinished(@NonNull StickerEntry sticker);

		/**
		 * Called on the up of a gesture in which the selected sticker moved.
		 */
		void onStickerDragFinished(@NonNull StickerEntry sticker);

		/**
		 * Called on an up without movement that does not count as a double tap.
		 */
		void onStickerClicked(@NonNull StickerEntry sticker);

		void onStickerFlipped(@NonNull StickerEntry sticker);

		void onStickerDeleted(@NonNull StickerEntry sticker);

		/**
		 * Called when an unmoved up lands on the same sticker as the previous unmoved up, less
		 * than DOUBLE_TAP_MILLIS of event time later.
		 */
		void onDoubleTapped(@NonNull StickerEntry sticker);
	}

	private static final long DOUBLE_TAP_MILLIS = 300;

	/**
	 * List order is drawing order: the last entry is drawn on top and is hit-tested first.
	 */
	final List<StickerEntry> entries = new ArrayList<>();
	StickerEntry selected;
	private boolean locked;
	private boolean bounded;
	private StickerEventListener listener;
	private final Paint border = new Paint();
	private float lastX;
	private float lastY;
	private boolean moved;
	private StickerEntry lastTapped;
	private long lastTapTime;

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(3);
		border.setColor(Color.rgb(46, 111, 216));
	}

	/** Puts the sticker in the middle of the view and selects it. */
	public void addSticker(Sticker sticker) {
		StickerEntry entry = new StickerEntry(sticker);
		// Centres the sticker: a 200x100 sticker in a 1000x800 view is translated to (400, 350).
		// Before layout the view size is 0, so the offset goes negative.
		entry.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
		entries.add(entry);
		selected = entry;
		invalidate();
	}

	public void setStickers(List<Sticker> stickers) {
		entries.clear();
		for (Sticker sticker : stickers) {
			addSticker(sticker);
		}
		// Each addSticker call selects the entry it added, so the selection is cleared once all
		// are in and none is framed.
		selected = null;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		invalidate();
	}

	public boolean isLocked() {
		return locked;
	}

	/** When on, a dragged sticker keeps its middle inside the view. */
	public void setBounded(boolean bounded) {
		this.bounded = bounded;
	}

	public void deselectAll() {
		selected = null;
		invalidate();
	}

	public void setStickerEventListener(StickerEventListener listener) {
		this.listener = listener;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so stickers cover the picture.
		super.dispatchDraw(canvas);
		for (StickerEntry entry : entries) {
			canvas.save();
			canvas.concat(entry.matrix);
			entry.sticker.draw(canvas);
			if (entry == selected && !locked) {
				// Drawn in the sticker's own coordinates after concat, so the frame follows the
				// sticker's translation.
				canvas.drawRect(0, 0, entry.sticker.getWidth(), entry.sticker.getHeight(), border);
			}
			canvas.restore();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While unlocked, every touch is taken from the children and handled by onTouchEvent.
		return !locked;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (locked) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				selected = null;
				// Searches from the end so the topmost hit wins; a down on empty space leaves
				// nothing selected.
				for (int i = entries.size() - 1; i >= 0 && selected == null; i--) {
					if (entries.get(i).contains(event.getX(), event.getY())) {
						selected = entries.get(i);
					}
				}
				lastX = event.getX();
				lastY = event.getY();
				moved = false;
				if (selected != null && listener != null) {
					listener.onStickerTouchedDown(selected);
				}
				invalidate();
				// Returning true keeps the following moves and the up coming to this view.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (selected != null) {
					// Moves by the delta from the previous event: a finger going from (100,100) to
					// (130,90) moves the sticker by (30,-10).
					selected.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					if (bounded) {
						keepInside(selected);
					}
					moved = true;
					invalidate();
				}
				lastX = event.getX();
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				if (selected != null && listener != null) {
					if (moved) {
						listener.onStickerDragFinished(selected);
					} else if (selected == lastTapped && event.getEventTime() - lastTapTime < DOUBLE_TAP_MILLIS) {
						listener.onDoubleTapped(selected);
					} else {
						listener.onStickerClicked(selected);
					}
				}
				// After a drag nothing counts as a first tap, so a drag never starts a double tap.
				lastTapped = moved ? null : selected;
				lastTapTime = event.getEventTime();
				return true;
			default:
				return true;
		}
	}

	private void keepInside(StickerEntry entry) {
		float[] middle = {entry.sticker.getWidth() / 2f, entry.sticker.getHeight() / 2f};
		entry.matrix.mapPoints(middle);
		// Clamps the mapped middle into [0, width]: a middle at x = 1100 in a 1000-wide view gives
		// dx = -100.
		float dx = Math.max(0, Math.min(getWidth(), middle[0])) - middle[0];
		float dy = Math.max(0, Math.min(getHeight(), middle[1])) - middle[1];
		entry.matrix.postTranslate(dx, dy);
	}

	/** Writes what the view shows, without the selection frame, as a JPEG and a thumbnail JPEG. */
	public void saveToFiles(Activity activity, File image, File thumb) {
		StickerEntry wasSelected = selected;
		// Clearing the selection keeps dispatchDraw from drawing the frame into the bitmap; the
		// selection is restored right after.
		selected = null;
		// The bitmap is at least 1x1, since a zero-size bitmap cannot be created before layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		selected = wasSelected;
		try (OutputStream out = new FileOutputStream(image); OutputStream thumbOut = new FileOutputStream(thumb)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			// The thumbnail is scaled to the fixed THUMB_WIDTH x THUMB_HEIGHT size, with
			// filtering, whatever the view's proportions.
			Bitmap.createScaledBitmap(bitmap, AdUnitIds.THUMB_WIDTH, AdUnitIds.THUMB_HEIGHT, true)
					.compress(Bitmap.CompressFormat.JPEG, 85, thumbOut);
		} catch (IOException e) {
			// A failure to open or write either file is logged, not thrown; try-with-resources
			// closes both streams either way.
			AppHelper.logError(e);
		}
	}
}
