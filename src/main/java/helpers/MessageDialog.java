/*
 * Builds a titled message dialog whose texts and button actions are stored by the setters and put
 * into the layout in onCreate. Callers must set them before the dialog is first shown, because
 * onCreate reads the fields only once; setter calls made later don't reach the views. Both buttons
 * dismiss the dialog unless a listener replaces that action.
 */
package helpers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midavia.weatherpuppy.R;

/**
 * A message with a title and buttons: type 0 has two (cancel_button for the negative answer,
 * confirm_button for the positive one); any other type has the one cancel_button, labelled OK.
 */
public class MessageDialog extends Dialog {

	/** What a button does; it gets the dialog. */
	public interface ButtonListener {
		void onClick(Dialog dialog);
	}

	private final int type;
	private CharSequence title;
	private CharSequence message;
	private CharSequence positiveText;
	private CharSequence negativeText;
	/**
	 * The default action closes the dialog; a listener that replaces it must call dismiss itself
	 * if the dialog should close.
	 */
	private ButtonListener positiveListener = Dialog::dismiss;
	private ButtonListener negativeListener = Dialog::dismiss;

	public MessageDialog(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_message);
		((TextView) findViewById(R.id.message_title)).setText(title);
		((TextView) findViewById(R.id.message_text)).setText(message);
		Button negative = findViewById(R.id.cancel_button);
		// With no negative text, the button reads OK, as in a single-button alert.
		negative.setText(negativeText != null ? negativeText : getContext().getString(R.string.ok));
		negative.setOnClickListener(v -> negativeListener.onClick(this));
		Button positive = findViewById(R.id.confirm_button);
		positive.setText(positiveText);
		positive.setOnClickListener(v -> positiveListener.onClick(this));
		// Only type 0 shows the confirm button; its text and listener are still set for other
		// types.
		positive.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public void setMessage(CharSequence message) {
		this.message = message;
	}

	public void setPositiveText(CharSequence text) {
		positiveText = text;
	}

	public void setNegativeText(CharSequence text) {
		negativeText = text;
	}

	public void setPositiveListener(ButtonListener listener) {
		positiveListener = listener;
	}

	public void setNegativeListener(ButtonListener listener) {
		negativeListener = listener;
	}
}
