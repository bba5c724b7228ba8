package base;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/** An activity with the helpers its screens share: itself as currentActivity, starts, messages. */
public class BaseActivity extends AppCompatActivity {

	protected Activity currentActivity;

	public void launchActivity(Intent intent) {
		startActivity(intent);
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
