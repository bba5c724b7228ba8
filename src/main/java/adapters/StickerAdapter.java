/*
 * Binds each StickerItem of the list to an inflated item_sticker view, which is cast to ImageView,
 * so that layout's root must be an ImageView. The holder is an empty anonymous ViewHolder, because
 * ViewHolder is abstract. A tap passes the item's drawable and the holder's adapter position to
 * the StickerListener.
 */
package adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midavia.weatherpuppy.R;

import java.util.List;

import items.StickerItem;

/** The grid of stickers the editor offers; a tap picks one. */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/** Gets the picked sticker's picture and position. */
	public interface StickerListener {
		void addSticker(Drawable drawable, int pos);
	}

	private final StickerListener listener;
	private final Activity activity;
	private final List<StickerItem> items;

	public StickerAdapter(StickerListener listener, Activity activity, List<StickerItem> items) {
		this.listener = listener;
		this.activity = activity;
		this.items = items;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_sticker, parent, false)) { };
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The item is captured in the click lambda below, so a tap reports the drawable bound here
		// even if the list has changed since.
		StickerItem item = items.get(position);
		((ImageView) holder.itemView).setImageDrawable(item.drawable);
		holder.itemView.setContentDescription(item.name);
		// The position is read when the tap happens rather than taken from position. That keeps it
		// current after moves, but it is RecyclerView.NO_POSITION (-1) for a holder no longer
		// bound.
		holder.itemView.setOnClickListener(v -> listener.addSticker(item.drawable, holder.getBindingAdapterPosition()));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
