/*
 * Builds one text row per alert and shows the rows in a plain ListView that is the whole screen. A
 * missing extra gives an empty list.
 */
package com.midavia.weatherapps;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import alerts.WeatherAlert;

/** Lists the weather alerts handed over in the "alerts" extra: title, text and expiry of each. */
public class WeatherAlertActivity extends AppCompatActivity {

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<WeatherAlert> alerts = (List<WeatherAlert>) getIntent().getSerializableExtra("alerts");
		List<String> rows = new ArrayList<>();
		if (alerts != null) {
			for (WeatherAlert alert : alerts) {
				// The message stands in when the description is empty.
				String text = alert.getDescription().isEmpty() ? alert.getMessage() : alert.getDescription();
				// The expiry line is added only when expires is non-empty, e.g. title "Flood",
				// message "River rising" and no expiry give the two lines "Flood" and "River
				// rising".
				rows.add(alert.getTitle() + "\n" + text + (alert.getExpires().isEmpty() ? "" : "\n" + alert.getExpires()));
			}
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
		setContentView(list);
	}
}
