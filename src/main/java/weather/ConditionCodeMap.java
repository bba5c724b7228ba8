package weather;

import com.google.android.exoplayer2.extractor.f_2;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static lookup tables and is abstract, so it is never instantiated directly. All three
 * maps are read-only views, and put() on them throws UnsupportedOperationException.
 */
public abstract class ConditionCodeMap {
	// condition -> ("<theme>_<daytime>_<size>" -> drawable resource id)
	public static final Map<String, Map<String, Integer>> conditionIcons;
	// condition -> string resource id
	public static final Map<String, Integer> conditionLabels;
	// numeric condition code -> condition
	public static final Map<Integer, String> codeConditions;

	static {
		Map<String, Map<String, Integer>> icons = new HashMap<>();
		// Map.ofEntries rejects null and repeated keys by throwing, and that would surface as an
		// ExceptionInInitializerError that makes the whole class unusable. Adding a ninth key here
		// needs a new entry, not a repeat.
		icons.put("", Map.ofEntries(
				new AbstractMap.SimpleEntry<>("light_day_small", 2131231348),
				new AbstractMap.SimpleEntry<>("light_day_large", 2131231287),
				new AbstractMap.SimpleEntry<>("light_night_small", 2131231348),
				new AbstractMap.SimpleEntry<>("light_night_large", 2131231287),
				new AbstractMap.SimpleEntry<>("dark_day_small", 2131231349),
				new AbstractMap.SimpleEntry<>("dark_day_large", 2131231288),
				new AbstractMap.SimpleEntry<>("dark_night_small", 2131231349),
				new AbstractMap.SimpleEntry<>("dark_night_large", 2131231288)));
		// "", "none" and "unknown" carry identical ids, so any of the three falls back to the same
		// icons. A change to one should be copied to the other two.
		icons.put("none", Map.ofEntries(
				new AbstractMap.SimpleEntry<>("light_day_small", 2131231348),
				new AbstractMap.SimpleEntry<>("light_day_large", 2131231287),
				new AbstractMap.SimpleEntry<>("light_night_small", 2131231348),
				new AbstractMap.SimpleEntry<>("light_night_large", 2131231287),
				new AbstractMap.SimpleEntry<>("dark_day_small", 2131231349),
				new AbstractMap.SimpleEntry<>("dark_day_large", 2131231288),
				new AbstractMap.SimpleEntry<>("dark_night_small", 2131231349),
				new AbstractMap.SimpleEntry<>("dark_night_large", 2131231288)));
		icons.put("unknown", Map.ofEntries(
				new AbstractMap.SimpleEntry<>("light_day_small", 2131231348),
				new AbstractMap.SimpleEntry<>("light_day_large", 2131231287),
				new AbstractMap.SimpleEntry<>("light_night_small", 2131231348),
				new AbstractMap.SimpleEntry<>("light_night_large", 2131231287),
				new AbstractMap.SimpleEntry<>("dark_day_small", 2131231349),
				new AbstractMap.SimpleEntry<>("dark_day_large", 2131231288),
				new AbstractMap.SimpleEntry<>("dark_night_small", 2131231349),
				new AbstractMap.SimpleEntry<>("dark_night_large", 2131231288)));
		// These entries take the eight ids as bare arguments, so their positions must stay in line
		// with the key order f_2.n expects. Swapping two ids shows the wrong icon without any
		// error.
		icons.put("blowingDust", f_2.n(2131231343, 2131231282, 2131231318, 2131231262,
				2131231344, 2131231283, 2131231319, 2131231263));
		icons.put("clear", f_2.n(2131231337, 2131231276, 2131231312, 2131231256,
				2131231341, 2131231280, 2131231316, 2131231260));
		icons.put("cloudy", f_2.n(2131231300, 2131231244, 2131231300, 2131231244,
				2131231301, 2131231245, 2131231301, 2131231245));
		icons.put("foggy", f_2.n(2131231300, 2131231244, 2131231300, 2131231244,
				2131231301, 2131231245, 2131231301, 2131231245));
		icons.put("haze", f_2.n(2131231300, 2131231244, 2131231300, 2131231244,
				2131231301, 2131231245, 2131231301, 2131231245));
		icons.put("mostlyclear", f_2.n(2131231337, 2131231276, 2131231312, 2131231256,
				2131231341, 2131231280, 2131231316, 2131231260));
		icons.put("mostlycloudy", f_2.n(2131231338, 2131231277, 2131231313, 2131231257,
				2131231339, 2131231278, 2131231314, 2131231258));
		icons.put("partlycloudy", f_2.n(2131231343, 2131231282, 2131231318, 2131231262,
				2131231344, 2131231283, 2131231319, 2131231263));
		icons.put("smoky", f_2.n(2131231300, 2131231244, 2131231300, 2131231244,
				2131231301, 2131231245, 2131231301, 2131231245));
		icons.put("breezy", f_2.n(2131231354, 2131231293, 2131231354, 2131231293,
				2131231355, 2131231294, 2131231355, 2131231294));
		icons.put("windy", f_2.n(2131231354, 2131231293, 2131231354, 2131231293,
				2131231355, 2131231294, 2131231355, 2131231294));
		icons.put("drizzle", f_2.n(2131231321, 2131231264, 2131231321, 2131231264,
				2131231322, 2131231265, 2131231322, 2131231265));
		icons.put("heavyrain", f_2.n(2131231306, 2131231250, 2131231306, 2131231250,
				2131231307, 2131231251, 2131231307, 2131231251));
		icons.put("isolatedthunderstorms", f_2.n(2131231321, 2131231264, 2131231321, 2131231264,
				2131231322, 2131231265, 2131231322, 2131231265));
		icons.put("rain", f_2.n(2131231321, 2131231264, 2131231321, 2131231264,
				2131231322, 2131231265, 2131231322, 2131231265));
		icons.put("sunshowers", f_2.n(2131231321, 2131231264, 2131231321, 2131231264,
				2131231322, 2131231265, 2131231322, 2131231265));
		icons.put("scatteredthunderstorms", f_2.n(2131231334, 2131231271, 2131231330, 2131231273,
				2131231335, 2131231272, 2131231331, 2131231274));
		icons.put("strongstorms", f_2.n(2131231328, 2131231271, 2131231330, 2131231273,
				2131231329, 2131231272, 2131231331, 2131231274));
		icons.put("thunderstorms", f_2.n(2131231328, 2131231271, 2131231330, 2131231273,
				2131231329, 2131231272, 2131231331, 2131231274));
		icons.put("frigid", f_2.n(2131231327, 2131231270, 2131231327, 2131231270,
				2131231327, 2131231270, 2131231327, 2131231270));
		icons.put("hail", f_2.n(2131231303, 2131231247, 2131231303, 2131231247,
				2131231304, 2131231248, 2131231304, 2131231248));
		icons.put("hot", f_2.n(2131231346, 2131231285, 2131231346, 2131231285,
				2131231347, 2131231286, 2131231347, 2131231286));
		icons.put("flurries", f_2.n(2131231324, 2131231267, 2131231324, 2131231267,
				2131231325, 2131231268, 2131231325, 2131231268));
		icons.put("sleet", f_2.n(2131231351, 2131231290, 2131231351, 2131231290,
				2131231352, 2131231291, 2131231352, 2131231291));
		icons.put("snow", f_2.n(2131231324, 2131231267, 2131231324, 2131231267,
				2131231325, 2131231268, 2131231325, 2131231268));
		icons.put("sunflurries", f_2.n(2131231324, 2131231267, 2131231324, 2131231267,
				2131231325, 2131231268, 2131231325, 2131231268));
		icons.put("wintrymix", f_2.n(2131231351, 2131231290, 2131231351, 2131231290,
				2131231352, 2131231291, 2131231352, 2131231291));
		icons.put("blizzard", f_2.n(2131231324, 2131231267, 2131231324, 2131231267,
				2131231325, 2131231268, 2131231325, 2131231268));
		icons.put("blowingsnow", f_2.n(2131231324, 2131231267, 2131231324, 2131231267,
				2131231325, 2131231268, 2131231325, 2131231268));
		icons.put("freezingdrizzle", f_2.n(2131231351, 2131231290, 2131231351, 2131231290,
				2131231352, 2131231291, 2131231352, 2131231291));
		icons.put("freezingrain", f_2.n(2131231351, 2131231290, 2131231351, 2131231290,
				2131231352, 2131231291, 2131231352, 2131231291));
		icons.put("heavysnow", f_2.n(2131231309, 2131231253, 2131231309, 2131231253,
				2131231310, 2131231254, 2131231310, 2131231254));
		icons.put("hurricane", f_2.n(2131231328, 2131231271, 2131231330, 2131231271,
				2131231329, 2131231272, 2131231331, 2131231272));
		icons.put("tropicalstorm", f_2.n(2131231328, 2131231271, 2131231330, 2131231271,
				2131231329, 2131231272, 2131231331, 2131231272));
		// The wrapped HashMap is local to this block, so after this line the table cannot be
		// changed through any reference.
		conditionIcons = Collections.unmodifiableMap(icons);

		// Every condition that has icons also has a label, except the empty string, which exists
		// only in the icon table. A label lookup for "" therefore returns null.
		Map<String, Integer> labels = new HashMap<>();
		// "none" and "unknown" share one string id, so both show the same text.
		labels.put("none", 2131886327);
		labels.put("unknown", 2131886327);
		// Keys are matched exactly and case-sensitively, so "blowingDust" must be spelled here as
		// it is in the icon table; a lowercase "blowingdust" lookup returns null.
		labels.put("blowingDust", 2131886295);
		labels.put("clear", 2131886298);
		labels.put("cloudy", 2131886299);
		labels.put("foggy", 2131886302);
		labels.put("haze", 2131886307);
		labels.put("mostlyclear", 2131886314);
		labels.put("mostlycloudy", 2131886315);
		labels.put("partlycloudy", 2131886316);
		labels.put("smoky", 2131886319);
		labels.put("breezy", 2131886297);
		labels.put("windy", 2131886328);
		labels.put("drizzle", 2131886300);
		labels.put("heavyrain", 2131886308);
		labels.put("isolatedthunderstorms", 2131886313);
		labels.put("rain", 2131886312);
		labels.put("sunshowers", 2131886323);
		labels.put("scatteredthunderstorms", 2131886317);
		labels.put("strongstorms", 2131886321);
		labels.put("thunderstorms", 2131886325);
		labels.put("frigid", 2131886305);
		labels.put("hail", 2131886306);
		labels.put("hot", 2131886310);
		labels.put("flurries", 2131886301);
		labels.put("sleet", 2131886318);
		labels.put("snow", 2131886320);
		labels.put("sunflurries", 2131886322);
		labels.put("wintrymix", 2131886324);
		labels.put("blizzard", 2131886294);
		labels.put("blowingsnow", 2131886296);
		labels.put("freezingdrizzle", 2131886303);
		labels.put("freezingrain", 2131886304);
		labels.put("heavysnow", 2131886309);
		labels.put("hurricane", 2131886311);
		labels.put("tropicalstorm", 2131886326);
		conditionLabels = Collections.unmodifiableMap(labels);

		// Several codes share one condition, so this map cannot be inverted. For example, 2, 3 and
		// 34 all give "mostlyclear". Codes 9, 10, 27 and 28 are absent, so get() returns null for
		// them as for any code above 44; callers must handle that null.
		Map<Integer, String> codes = new HashMap<>();
		// Code 0 maps to "unknown", so a zero code still finds icons and a label through the other
		// two tables.
		codes.put(0, "unknown");
		codes.put(1, "clear");
		codes.put(2, "mostlyclear");
		codes.put(3, "mostlyclear");
		codes.put(4, "partlycloudy");
		codes.put(5, "haze");
		codes.put(6, "mostlycloudy");
		codes.put(7, "cloudy");
		codes.put(8, "cloudy");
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
		codeConditions = Collections.unmodifiableMap(codes);
	}
}
