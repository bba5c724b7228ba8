/*
 * Builds three read-only lookup tables once, when the class is first loaded: numeric weather code
 * to condition name, condition name to a string resource id for its label, and condition name to
 * eight drawable ids keyed by theme, time of day and size. The tables chain by string, so a code
 * from codeConditions yields a name that is then looked up in conditionLabels and conditionIcons,
 * and all three must spell each name the same way. The static block fills each table before
 * wrapping it unmodifiable, and the private iconIds helper turns eight positional ids into one
 * keyed map.
 */
package weather;

import com.midavia.weatherpuppy.R;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Declared abstract with only static members, so it cannot be created with new; callers read the
 * three public maps directly.
 */
public abstract class ConditionCodeMap {
	// condition -> ("<theme>_<daytime>_<size>" -> drawable resource id)
	public static final Map<String, Map<String, Integer>> conditionIcons;
	// condition -> string resource id
	public static final Map<String, Integer> conditionLabels;
	// numeric condition code -> condition
	public static final Map<Integer, String> codeConditions;

	static {
		// Filled through a mutable HashMap that is published only through the unmodifiable view
		// below; a second put for the same condition would silently replace the first rather than
		// fail.
		Map<String, Map<String, Integer>> icons = new HashMap<>();
		// The empty-string, "none" and "unknown" entries carry the same fallback icons. Each night
		// key points at the day drawable of the same theme and size, so light_night_small gives
		// wx_unknown_light_day_small. Map.ofEntries throws on a null or a repeated key, which
		// would abort class loading.
		icons.put("", Map.ofEntries(
				new AbstractMap.SimpleEntry<>("light_day_small", R.drawable.wx_unknown_light_day_small),
				new AbstractMap.SimpleEntry<>("light_day_large", R.drawable.wx_unknown_light_day_large),
				new AbstractMap.SimpleEntry<>("light_night_small", R.drawable.wx_unknown_light_day_small),
				new AbstractMap.SimpleEntry<>("light_night_large", R.drawable.wx_unknown_light_day_large),
				new AbstractMap.SimpleEntry<>("dark_day_small", R.drawable.wx_unknown_dark_day_small),
				new AbstractMap.SimpleEntry<>("dark_day_large", R.drawable.wx_unknown_dark_day_large),
				new AbstractMap.SimpleEntry<>("dark_night_small", R.drawable.wx_unknown_dark_day_small),
				new AbstractMap.SimpleEntry<>("dark_night_large", R.drawable.wx_unknown_dark_day_large)));
		// Same eight ids as the entry above; each of these three entries builds its own inner map
		// instead of sharing one.
		icons.put("none", Map.ofEntries(
				new AbstractMap.SimpleEntry<>("light_day_small", R.drawable.wx_unknown_light_day_small),
				new AbstractMap.SimpleEntry<>("light_day_large", R.drawable.wx_unknown_light_day_large),
				new AbstractMap.SimpleEntry<>("light_night_small", R.drawable.wx_unknown_light_day_small),
				new AbstractMap.SimpleEntry<>("light_night_large", R.drawable.wx_unknown_light_day_large),
				new AbstractMap.SimpleEntry<>("dark_day_small", R.drawable.wx_unknown_dark_day_small),
				new AbstractMap.SimpleEntry<>("dark_day_large", R.drawable.wx_unknown_dark_day_large),
				new AbstractMap.SimpleEntry<>("dark_night_small", R.drawable.wx_unknown_dark_day_small),
				new AbstractMap.SimpleEntry<>("dark_night_large", R.drawable.wx_unknown_dark_day_large)));
		// Code 0 in codeConditions resolves to this entry.
		icons.put("unknown", Map.ofEntries(
				new AbstractMap.SimpleEntry<>("light_day_small", R.drawable.wx_unknown_light_day_small),
				new AbstractMap.SimpleEntry<>("light_day_large", R.drawable.wx_unknown_light_day_large),
				new AbstractMap.SimpleEntry<>("light_night_small", R.drawable.wx_unknown_light_day_small),
				new AbstractMap.SimpleEntry<>("light_night_large", R.drawable.wx_unknown_light_day_large),
				new AbstractMap.SimpleEntry<>("dark_day_small", R.drawable.wx_unknown_dark_day_small),
				new AbstractMap.SimpleEntry<>("dark_day_large", R.drawable.wx_unknown_dark_day_large),
				new AbstractMap.SimpleEntry<>("dark_night_small", R.drawable.wx_unknown_dark_day_small),
				new AbstractMap.SimpleEntry<>("dark_night_large", R.drawable.wx_unknown_dark_day_large)));
		// These entries pass the eight ids by position, so their order must stay in line
		// with the key order iconIds expects. Swapping two ids shows the wrong icon without any
		// error.
		icons.put("blowingDust", iconIds(R.drawable.wx_partlycloudy_light_day_small,
				R.drawable.wx_partlycloudy_light_day_large, R.drawable.wx_partlycloudy_light_night_small,
				R.drawable.wx_partlycloudy_light_night_large, R.drawable.wx_partlycloudy_dark_day_small,
				R.drawable.wx_partlycloudy_dark_day_large, R.drawable.wx_partlycloudy_dark_night_small,
				R.drawable.wx_partlycloudy_dark_night_large));
		// One of the few conditions with eight distinct drawables; codes 1 and 33 resolve here.
		icons.put("clear", iconIds(R.drawable.wx_clear_light_day_small,
				R.drawable.wx_clear_light_day_large, R.drawable.wx_clear_light_night_small,
				R.drawable.wx_clear_light_night_large, R.drawable.wx_clear_dark_day_small,
				R.drawable.wx_clear_dark_day_large, R.drawable.wx_clear_dark_night_small,
				R.drawable.wx_clear_dark_night_large));
		// Night arguments repeat the day drawables, so the third argument equals the first and the
		// fourth equals the second, and cloudy looks the same by day and night.
		icons.put("cloudy", iconIds(R.drawable.wx_cloudy_light_day_small,
				R.drawable.wx_cloudy_light_day_large, R.drawable.wx_cloudy_light_day_small,
				R.drawable.wx_cloudy_light_day_large, R.drawable.wx_cloudy_dark_day_small,
				R.drawable.wx_cloudy_dark_day_large, R.drawable.wx_cloudy_dark_day_small,
				R.drawable.wx_cloudy_dark_day_large));
		// Borrows the cloudy resource ids, so changing the cloudy artwork also changes foggy, haze
		// and smoky.
		icons.put("foggy", iconIds(R.drawable.wx_cloudy_light_day_small,
				R.drawable.wx_cloudy_light_day_large, R.drawable.wx_cloudy_light_day_small,
				R.drawable.wx_cloudy_light_day_large, R.drawable.wx_cloudy_dark_day_small,
				R.drawable.wx_cloudy_dark_day_large, R.drawable.wx_cloudy_dark_day_small,
				R.drawable.wx_cloudy_dark_day_large));
		// Codes 5 and 37 resolve here.
		icons.put("haze", iconIds(R.drawable.wx_cloudy_light_day_small,
				R.drawable.wx_cloudy_light_day_large, R.drawable.wx_cloudy_light_day_small,
				R.drawable.wx_cloudy_light_day_large, R.drawable.wx_cloudy_dark_day_small,
				R.drawable.wx_cloudy_dark_day_large, R.drawable.wx_cloudy_dark_day_small,
				R.drawable.wx_cloudy_dark_day_large));
		// Same ids as clear, so mostlyclear (codes 2, 3 and 34) is drawn exactly like clear.
		icons.put("mostlyclear", iconIds(R.drawable.wx_clear_light_day_small,
				R.drawable.wx_clear_light_day_large, R.drawable.wx_clear_light_night_small,
				R.drawable.wx_clear_light_night_large, R.drawable.wx_clear_dark_day_small,
				R.drawable.wx_clear_dark_day_large, R.drawable.wx_clear_dark_night_small,
				R.drawable.wx_clear_dark_night_large));
		// Codes 6 and 38 resolve here, with distinct day and night art.
		icons.put("mostlycloudy", iconIds(R.drawable.wx_mostlycloudy_light_day_small,
				R.drawable.wx_mostlycloudy_light_day_large, R.drawable.wx_mostlycloudy_light_night_small,
				R.drawable.wx_mostlycloudy_light_night_large, R.drawable.wx_mostlycloudy_dark_day_small,
				R.drawable.wx_mostlycloudy_dark_day_large, R.drawable.wx_mostlycloudy_dark_night_small,
				R.drawable.wx_mostlycloudy_dark_night_large));
		// Codes 4, 35 and 36 resolve here; blowingDust above passes the same eight ids.
		icons.put("partlycloudy", iconIds(R.drawable.wx_partlycloudy_light_day_small,
				R.drawable.wx_partlycloudy_light_day_large, R.drawable.wx_partlycloudy_light_night_small,
				R.drawable.wx_partlycloudy_light_night_large, R.drawable.wx_partlycloudy_dark_day_small,
				R.drawable.wx_partlycloudy_dark_day_large, R.drawable.wx_partlycloudy_dark_night_small,
				R.drawable.wx_partlycloudy_dark_night_large));
		// No entry in codeConditions maps to smoky, so it is reached only by looking up the name
		// directly.
		icons.put("smoky", iconIds(R.drawable.wx_cloudy_light_day_small,
				R.drawable.wx_cloudy_light_day_large, R.drawable.wx_cloudy_light_day_small,
				R.drawable.wx_cloudy_light_day_large, R.drawable.wx_cloudy_dark_day_small,
				R.drawable.wx_cloudy_dark_day_large, R.drawable.wx_cloudy_dark_day_small,
				R.drawable.wx_cloudy_dark_day_large));
		icons.put("breezy", iconIds(R.drawable.wx_breezy_light_day_small,
				R.drawable.wx_breezy_light_day_large, R.drawable.wx_breezy_light_day_small,
				R.drawable.wx_breezy_light_day_large, R.drawable.wx_breezy_dark_day_small,
				R.drawable.wx_breezy_dark_day_large, R.drawable.wx_breezy_dark_day_small,
				R.drawable.wx_breezy_dark_day_large));
		// Code 32 resolves to windy, which reuses the breezy drawables.
		icons.put("windy", iconIds(R.drawable.wx_breezy_light_day_small,
				R.drawable.wx_breezy_light_day_large, R.drawable.wx_breezy_light_day_small,
				R.drawable.wx_breezy_light_day_large, R.drawable.wx_breezy_dark_day_small,
				R.drawable.wx_breezy_dark_day_large, R.drawable.wx_breezy_dark_day_small,
				R.drawable.wx_breezy_dark_day_large));
		// Only code 39 resolves to drizzle, yet several other conditions below reuse its
		// drawables.
		icons.put("drizzle", iconIds(R.drawable.wx_drizzle_light_day_small,
				R.drawable.wx_drizzle_light_day_large, R.drawable.wx_drizzle_light_day_small,
				R.drawable.wx_drizzle_light_day_large, R.drawable.wx_drizzle_dark_day_small,
				R.drawable.wx_drizzle_dark_day_large, R.drawable.wx_drizzle_dark_day_small,
				R.drawable.wx_drizzle_dark_day_large));
		// No numeric code maps to heavyrain, so its own drawables appear only when the name is
		// looked up directly.
		icons.put("heavyrain", iconIds(R.drawable.wx_heavyrain_light_day_small,
				R.drawable.wx_heavyrain_light_day_large, R.drawable.wx_heavyrain_light_day_small,
				R.drawable.wx_heavyrain_light_day_large, R.drawable.wx_heavyrain_dark_day_small,
				R.drawable.wx_heavyrain_dark_day_large, R.drawable.wx_heavyrain_dark_day_small,
				R.drawable.wx_heavyrain_dark_day_large));
		// Uses drizzle art rather than any storm art.
		icons.put("isolatedthunderstorms", iconIds(R.drawable.wx_drizzle_light_day_small,
				R.drawable.wx_drizzle_light_day_large, R.drawable.wx_drizzle_light_day_small,
				R.drawable.wx_drizzle_light_day_large, R.drawable.wx_drizzle_dark_day_small,
				R.drawable.wx_drizzle_dark_day_large, R.drawable.wx_drizzle_dark_day_small,
				R.drawable.wx_drizzle_dark_day_large));
		// Codes 12, 13, 18 and 40 all land here, and each is drawn with the drizzle drawables.
		icons.put("rain", iconIds(R.drawable.wx_drizzle_light_day_small,
				R.drawable.wx_drizzle_light_day_large, R.drawable.wx_drizzle_light_day_small,
				R.drawable.wx_drizzle_light_day_large, R.drawable.wx_drizzle_dark_day_small,
				R.drawable.wx_drizzle_dark_day_large, R.drawable.wx_drizzle_dark_day_small,
				R.drawable.wx_drizzle_dark_day_large));
		icons.put("sunshowers", iconIds(R.drawable.wx_drizzle_light_day_small,
				R.drawable.wx_drizzle_light_day_large, R.drawable.wx_drizzle_light_day_small,
				R.drawable.wx_drizzle_light_day_large, R.drawable.wx_drizzle_dark_day_small,
				R.drawable.wx_drizzle_dark_day_large, R.drawable.wx_drizzle_dark_day_small,
				R.drawable.wx_drizzle_dark_day_large));
		// Code 17 resolves here; all eight slots have their own scatteredthunderstorms art.
		icons.put("scatteredthunderstorms", iconIds(R.drawable.wx_scatteredthunderstorms_light_day_small,
				R.drawable.wx_scatteredthunderstorms_light_day_large, R.drawable.wx_scatteredthunderstorms_light_night_small,
				R.drawable.wx_scatteredthunderstorms_light_night_large, R.drawable.wx_scatteredthunderstorms_dark_day_small,
				R.drawable.wx_scatteredthunderstorms_dark_day_large, R.drawable.wx_scatteredthunderstorms_dark_night_small,
				R.drawable.wx_scatteredthunderstorms_dark_night_large));
		// Only the two small day slots use strongstorms art; the large and night slots fall back
		// to scatteredthunderstorms, so dark_day_large gives
		// wx_scatteredthunderstorms_dark_day_large.
		icons.put("strongstorms", iconIds(R.drawable.wx_strongstorms_light_day_small,
				R.drawable.wx_scatteredthunderstorms_light_day_large, R.drawable.wx_scatteredthunderstorms_light_night_small,
				R.drawable.wx_scatteredthunderstorms_light_night_large, R.drawable.wx_strongstorms_dark_day_small,
				R.drawable.wx_scatteredthunderstorms_dark_day_large, R.drawable.wx_scatteredthunderstorms_dark_night_small,
				R.drawable.wx_scatteredthunderstorms_dark_night_large));
		// Identical ids to strongstorms; codes 15, 16, 41 and 42 resolve here.
		icons.put("thunderstorms", iconIds(R.drawable.wx_strongstorms_light_day_small,
				R.drawable.wx_scatteredthunderstorms_light_day_large, R.drawable.wx_scatteredthunderstorms_light_night_small,
				R.drawable.wx_scatteredthunderstorms_light_night_large, R.drawable.wx_strongstorms_dark_day_small,
				R.drawable.wx_scatteredthunderstorms_dark_day_large, R.drawable.wx_scatteredthunderstorms_dark_night_small,
				R.drawable.wx_scatteredthunderstorms_dark_night_large));
		// Every argument is a light-theme drawable, so dark_day_small returns
		// wx_frigid_light_day_small; code 31 resolves here.
		icons.put("frigid", iconIds(R.drawable.wx_frigid_light_day_small,
				R.drawable.wx_frigid_light_day_large, R.drawable.wx_frigid_light_day_small,
				R.drawable.wx_frigid_light_day_large, R.drawable.wx_frigid_light_day_small,
				R.drawable.wx_frigid_light_day_large, R.drawable.wx_frigid_light_day_small,
				R.drawable.wx_frigid_light_day_large));
		icons.put("hail", iconIds(R.drawable.wx_hail_light_day_small,
				R.drawable.wx_hail_light_day_large, R.drawable.wx_hail_light_day_small,
				R.drawable.wx_hail_light_day_large, R.drawable.wx_hail_dark_day_small,
				R.drawable.wx_hail_dark_day_large, R.drawable.wx_hail_dark_day_small,
				R.drawable.wx_hail_dark_day_large));
		// Code 30 resolves here.
		icons.put("hot", iconIds(R.drawable.wx_hot_light_day_small,
				R.drawable.wx_hot_light_day_large, R.drawable.wx_hot_light_day_small,
				R.drawable.wx_hot_light_day_large, R.drawable.wx_hot_dark_day_small,
				R.drawable.wx_hot_dark_day_large, R.drawable.wx_hot_dark_day_small,
				R.drawable.wx_hot_dark_day_large));
		// Codes 19, 20 and 43 resolve here; the same flurries ids are reused by snow, sunflurries,
		// blizzard and blowingsnow.
		icons.put("flurries", iconIds(R.drawable.wx_flurries_light_day_small,
				R.drawable.wx_flurries_light_day_large, R.drawable.wx_flurries_light_day_small,
				R.drawable.wx_flurries_light_day_large, R.drawable.wx_flurries_dark_day_small,
				R.drawable.wx_flurries_dark_day_large, R.drawable.wx_flurries_dark_day_small,
				R.drawable.wx_flurries_dark_day_large));
		// Code 25 resolves here; wintrymix, freezingdrizzle and freezingrain pass the same sleet
		// ids.
		icons.put("sleet", iconIds(R.drawable.wx_sleet_light_day_small,
				R.drawable.wx_sleet_light_day_large, R.drawable.wx_sleet_light_day_small,
				R.drawable.wx_sleet_light_day_large, R.drawable.wx_sleet_dark_day_small,
				R.drawable.wx_sleet_dark_day_large, R.drawable.wx_sleet_dark_day_small,
				R.drawable.wx_sleet_dark_day_large));
		// Codes 22, 23 and 44 resolve here.
		icons.put("snow", iconIds(R.drawable.wx_flurries_light_day_small,
				R.drawable.wx_flurries_light_day_large, R.drawable.wx_flurries_light_day_small,
				R.drawable.wx_flurries_light_day_large, R.drawable.wx_flurries_dark_day_small,
				R.drawable.wx_flurries_dark_day_large, R.drawable.wx_flurries_dark_day_small,
				R.drawable.wx_flurries_dark_day_large));
		// Code 21 resolves here.
		icons.put("sunflurries", iconIds(R.drawable.wx_flurries_light_day_small,
				R.drawable.wx_flurries_light_day_large, R.drawable.wx_flurries_light_day_small,
				R.drawable.wx_flurries_light_day_large, R.drawable.wx_flurries_dark_day_small,
				R.drawable.wx_flurries_dark_day_large, R.drawable.wx_flurries_dark_day_small,
				R.drawable.wx_flurries_dark_day_large));
		// Code 29 resolves here.
		icons.put("wintrymix", iconIds(R.drawable.wx_sleet_light_day_small,
				R.drawable.wx_sleet_light_day_large, R.drawable.wx_sleet_light_day_small,
				R.drawable.wx_sleet_light_day_large, R.drawable.wx_sleet_dark_day_small,
				R.drawable.wx_sleet_dark_day_large, R.drawable.wx_sleet_dark_day_small,
				R.drawable.wx_sleet_dark_day_large));
		icons.put("blizzard", iconIds(R.drawable.wx_flurries_light_day_small,
				R.drawable.wx_flurries_light_day_large, R.drawable.wx_flurries_light_day_small,
				R.drawable.wx_flurries_light_day_large, R.drawable.wx_flurries_dark_day_small,
				R.drawable.wx_flurries_dark_day_large, R.drawable.wx_flurries_dark_day_small,
				R.drawable.wx_flurries_dark_day_large));
		icons.put("blowingsnow", iconIds(R.drawable.wx_flurries_light_day_small,
				R.drawable.wx_flurries_light_day_large, R.drawable.wx_flurries_light_day_small,
				R.drawable.wx_flurries_light_day_large, R.drawable.wx_flurries_dark_day_small,
				R.drawable.wx_flurries_dark_day_large, R.drawable.wx_flurries_dark_day_small,
				R.drawable.wx_flurries_dark_day_large));
		icons.put("freezingdrizzle", iconIds(R.drawable.wx_sleet_light_day_small,
				R.drawable.wx_sleet_light_day_large, R.drawable.wx_sleet_light_day_small,
				R.drawable.wx_sleet_light_day_large, R.drawable.wx_sleet_dark_day_small,
				R.drawable.wx_sleet_dark_day_large, R.drawable.wx_sleet_dark_day_small,
				R.drawable.wx_sleet_dark_day_large));
		// Codes 24 and 26 both resolve here.
		icons.put("freezingrain", iconIds(R.drawable.wx_sleet_light_day_small,
				R.drawable.wx_sleet_light_day_large, R.drawable.wx_sleet_light_day_small,
				R.drawable.wx_sleet_light_day_large, R.drawable.wx_sleet_dark_day_small,
				R.drawable.wx_sleet_dark_day_large, R.drawable.wx_sleet_dark_day_small,
				R.drawable.wx_sleet_dark_day_large));
		// Has its own heavysnow art, but no numeric code maps to heavysnow.
		icons.put("heavysnow", iconIds(R.drawable.wx_heavysnow_light_day_small,
				R.drawable.wx_heavysnow_light_day_large, R.drawable.wx_heavysnow_light_day_small,
				R.drawable.wx_heavysnow_light_day_large, R.drawable.wx_heavysnow_dark_day_small,
				R.drawable.wx_heavysnow_dark_day_large, R.drawable.wx_heavysnow_dark_day_small,
				R.drawable.wx_heavysnow_dark_day_large));
		// The fourth and eighth arguments are day-large drawables while the small night slots get
		// night art, so light_night_large gives wx_scatteredthunderstorms_light_day_large but
		// light_night_small gives the night image.
		icons.put("hurricane", iconIds(R.drawable.wx_strongstorms_light_day_small,
				R.drawable.wx_scatteredthunderstorms_light_day_large, R.drawable.wx_scatteredthunderstorms_light_night_small,
				R.drawable.wx_scatteredthunderstorms_light_day_large, R.drawable.wx_strongstorms_dark_day_small,
				R.drawable.wx_scatteredthunderstorms_dark_day_large, R.drawable.wx_scatteredthunderstorms_dark_night_small,
				R.drawable.wx_scatteredthunderstorms_dark_day_large));
		// Same ids, in the same positions, as hurricane.
		icons.put("tropicalstorm", iconIds(R.drawable.wx_strongstorms_light_day_small,
				R.drawable.wx_scatteredthunderstorms_light_day_large, R.drawable.wx_scatteredthunderstorms_light_night_small,
				R.drawable.wx_scatteredthunderstorms_light_day_large, R.drawable.wx_strongstorms_dark_day_small,
				R.drawable.wx_scatteredthunderstorms_dark_day_large, R.drawable.wx_scatteredthunderstorms_dark_night_small,
				R.drawable.wx_scatteredthunderstorms_dark_day_large));
		// Inner maps already come from Map.of or Map.ofEntries and are immutable, so a put on
		// either level throws UnsupportedOperationException.
		conditionIcons = Collections.unmodifiableMap(icons);

		// Holds the same condition names as conditionIcons except the empty string, so
		// conditionLabels.get("") returns null while conditionIcons.get("") returns the fallback
		// icons.
		Map<String, Integer> labels = new HashMap<>();
		// "none" and "unknown" share one label, matching their shared icons.
		labels.put("none", R.string.condition_unknown);
		labels.put("unknown", R.string.condition_unknown);
		// Keys are case-sensitive: the capital D here and in conditionIcons must match, and
		// "blowingdust" finds nothing in either map.
		labels.put("blowingDust", R.string.condition_blowing_dust);
		labels.put("clear", R.string.condition_clear);
		labels.put("cloudy", R.string.condition_cloudy);
		labels.put("foggy", R.string.condition_foggy);
		labels.put("haze", R.string.condition_haze);
		labels.put("mostlyclear", R.string.condition_mostly_clear);
		labels.put("mostlycloudy", R.string.condition_mostly_cloudy);
		labels.put("partlycloudy", R.string.condition_partly_cloudy);
		labels.put("smoky", R.string.condition_smoky);
		labels.put("breezy", R.string.condition_breezy);
		labels.put("windy", R.string.condition_windy);
		labels.put("drizzle", R.string.condition_drizzle);
		labels.put("heavyrain", R.string.condition_heavy_rain);
		labels.put("isolatedthunderstorms", R.string.condition_isolated_thunderstorms);
		labels.put("rain", R.string.condition_rain);
		labels.put("sunshowers", R.string.condition_sun_showers);
		labels.put("scatteredthunderstorms", R.string.condition_scattered_thunderstorms);
		labels.put("strongstorms", R.string.condition_strong_storms);
		// Reached from codes 15, 16, 41 and 42 in codeConditions below.
		labels.put("thunderstorms", R.string.condition_thunderstorms);
		labels.put("frigid", R.string.condition_frigid);
		labels.put("hail", R.string.condition_hail);
		labels.put("hot", R.string.condition_hot);
		labels.put("flurries", R.string.condition_flurries);
		labels.put("sleet", R.string.condition_sleet);
		labels.put("snow", R.string.condition_snow);
		labels.put("sunflurries", R.string.condition_sun_flurries);
		labels.put("wintrymix", R.string.condition_wintry_mix);
		labels.put("blizzard", R.string.condition_blizzard);
		labels.put("blowingsnow", R.string.condition_blowing_snow);
		labels.put("freezingdrizzle", R.string.condition_freezing_drizzle);
		labels.put("freezingrain", R.string.condition_freezing_rain);
		labels.put("heavysnow", R.string.condition_heavy_snow);
		labels.put("hurricane", R.string.condition_hurricane);
		labels.put("tropicalstorm", R.string.condition_tropical_storm);
		// After this wrap, labels can be read but not changed.
		conditionLabels = Collections.unmodifiableMap(labels);

		// Keys run from 0 to 44 with gaps: 9, 10, 27 and 28 are absent, so get returns null for
		// them and for any negative code or code above 44.
		Map<Integer, String> codes = new HashMap<>();
		// Code 0 maps to "unknown", the same fallback used for the "none" and empty-string icons.
		codes.put(0, "unknown");
		codes.put(1, "clear");
		codes.put(2, "mostlyclear");
		// Several codes collapse onto one condition, as 2 and 3 here, so no single code can be
		// recovered from a condition name.
		codes.put(3, "mostlyclear");
		codes.put(4, "partlycloudy");
		codes.put(5, "haze");
		codes.put(6, "mostlycloudy");
		codes.put(7, "cloudy");
		codes.put(8, "cloudy");
		// Codes 9 and 10 are skipped, so 11 follows 8.
		codes.put(11, "foggy");
		codes.put(12, "rain");
		codes.put(13, "rain");
		codes.put(14, "sunshowers");
		codes.put(15, "thunderstorms");
		codes.put(16, "thunderstorms");
		codes.put(17, "scatteredthunderstorms");
		codes.put(18, "rain");
		codes.put(19, "flurries");
		codes.put(20, "flurries");
		codes.put(21, "sunflurries");
		codes.put(22, "snow");
		codes.put(23, "snow");
		codes.put(24, "freezingrain");
		codes.put(25, "sleet");
		codes.put(26, "freezingrain");
		// Codes 27 and 28 are skipped between 26 and 29.
		codes.put(29, "wintrymix");
		codes.put(30, "hot");
		codes.put(31, "frigid");
		codes.put(32, "windy");
		codes.put(33, "clear");
		codes.put(34, "mostlyclear");
		codes.put(35, "partlycloudy");
		codes.put(36, "partlycloudy");
		codes.put(37, "haze");
		codes.put(38, "mostlycloudy");
		codes.put(39, "drizzle");
		codes.put(40, "rain");
		codes.put(41, "thunderstorms");
		codes.put(42, "thunderstorms");
		codes.put(43, "flurries");
		codes.put(44, "snow");
		// Every value here is a key present in both conditionLabels and conditionIcons, so a code
		// found here also finds a label and an icon set.
		codeConditions = Collections.unmodifiableMap(codes);
	}

	/**
	 * Maps eight positional drawable ids to the eight fixed keys in argument order, so iconIds(a,
	 * b, c, ...) gives c for "light_night_small". The ints are boxed by Map.of and can never be
	 * null.
	 */
	private static Map<String, Integer> iconIds(int lightDaySmall, int lightDayLarge, int lightNightSmall,
			int lightNightLarge, int darkDaySmall, int darkDayLarge, int darkNightSmall, int darkNightLarge) {
		// The eight keys are distinct literals, so the duplicate-key IllegalArgumentException from
		// Map.of cannot occur; the returned map's iteration order is unspecified.
		return Map.of("light_day_small", lightDaySmall, "light_day_large", lightDayLarge,
				"light_night_small", lightNightSmall, "light_night_large", lightNightLarge,
				"dark_day_small", darkDaySmall, "dark_day_large", darkDayLarge,
				"dark_night_small", darkNightSmall, "dark_night_large", darkNightLarge);
	}
}
