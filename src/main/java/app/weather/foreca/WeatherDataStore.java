package app.weather.foreca;

import android.content.Context;

import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherpuppy.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.TimeZone;

import helpers.AppHelper;

/**
 * The user's locations and their last weather, one page each, kept in a file in app storage. A first
 * run holds one entry: the device's current location, with no weather yet.
 */
public class WeatherDataStore {

	private static final Map<File, WeatherDataStore> instances = new HashMap<>();
	private static WeatherDataStore instance;
	private final File file;
	private final ArrayList<WeatherDataObject> items;

	@SuppressWarnings("unchecked")
	private WeatherDataStore(Context context, File file) {
		this.file = file;
		ArrayList<WeatherDataObject> loaded = null;
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				loaded = (ArrayList<WeatherDataObject>) in.readObject();
			} catch (IOException | ClassNotFoundException e) {
				AppHelper.logException(e);
			}
		}
		if (loaded == null) {
			loaded = new ArrayList<>();
			WeatherDataObject current = new WeatherDataObject();
			current.setCity(context.getString(R.string.current_location));
			current.setCountry(Locale.getDefault().getCountry());
			current.setTimeZone(TimeZone.getDefault().getID());
			loaded.add(current);
		}
		items = loaded;
	}

	/** The store of the app's storage; a detached screen (null) gets the one already loaded. */
	public static synchronized WeatherDataStore getInstance(Context context) {
		if (context == null && instance != null) {
			return instance;
		}
		File file = new File(context.getFilesDir(), "weather_data.ser");
		instance = instances.get(file);
		if (instance == null) {
			instance = new WeatherDataStore(context, file);
			instances.put(file, instance);
		}
		return instance;
	}

	public List<WeatherDataObject> getItems() {
		return items;
	}

	public WeatherDataObject getItem(int index) {
		return items.get(index);
	}

	/** Writes the locations and their weather back to app storage. */
	public synchronized void save(Context context) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(items);
		} catch (IOException e) {
			AppHelper.logException(e);
		}
	}

	/** The given instant as a calendar in the given zone. */
	public Calendar toCalendar(long millis, String timeZone) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
		calendar.setTimeInMillis(millis);
		return calendar;
	}
}
