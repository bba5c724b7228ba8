/*
 * Shows the fixed action labels of ACTIONS as item_action rows, whose root must be a TextView, and
 * reports a tapped row's position to the ThemeListener. The listener maps positions to actions
 * itself: 0 is deselect all, 1 lock, 2 done, in the order of ACTIONS.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midavia.weatherpuppy.R;

/** The theme editor's actions: deselect all stickers, lock or unlock them, done. */
public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/** Gets the position of the action tapped. */
	public interface ThemeListener {
		void handleAction(int position);
	}

	private static final int[] ACTIONS = {R.string.action_deselect_all, R.string.action_lock, R.string.action_done};
	private final ThemeListener listener;

	public ThemeAdapter(ThemeListener listener) {
		this.listener = listener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action, parent, false)) { };
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		((TextView) holder.itemView).setText(ACTIONS[position]);
		// Read at tap time, so the position may be RecyclerView.NO_POSITION (-1) for a holder
		// being recycled.
		holder.itemView.setOnClickListener(v -> listener.handleAction(holder.getBindingAdapterPosition()));
	}

	@Override
	public int getItemCount() {
		return ACTIONS.length;
	}
}
