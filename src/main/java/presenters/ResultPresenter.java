package presenters;

import android.content.Context;

import java.util.ArrayList;

import callbacks.ResultCallback;

/**
 * The theme editor's presenter: it starts the screen with no stickers, and handles the layout's
 * save and panel buttons and the end of each action.
 */
public class ResultPresenter {

	public final Context context;
	public final ResultCallback callback;

	public ResultPresenter(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
		callback.setStickers(new ArrayList<>());
	}

	/** After an action the weather preview goes back to the recorded progress. */
	public void onActionDone() {
		callback.applyProgress(true);
	}

	public void onTogglePanel() {
		callback.togglePanel();
	}

	public void onSaveClicked() {
		callback.saveTheme();
	}
}
