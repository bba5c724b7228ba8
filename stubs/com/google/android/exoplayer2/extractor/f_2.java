// Stand-in for an outside helper known only by its obfuscated name: the eight icon ids of a condition
// keyed "<theme>_<daytime>_<size>", in the key order of weather.ConditionCodeMap's own tables.
package com.google.android.exoplayer2.extractor;

import java.util.Map;

public final class f_2 {

	public static Map<String, Integer> n(int lightDaySmall, int lightDayLarge, int lightNightSmall, int lightNightLarge,
			int darkDaySmall, int darkDayLarge, int darkNightSmall, int darkNightLarge) {
		return Map.of("light_day_small", lightDaySmall, "light_day_large", lightDayLarge,
				"light_night_small", lightNightSmall, "light_night_large", lightNightLarge,
				"dark_day_small", darkDaySmall, "dark_day_large", darkDayLarge,
				"dark_night_small", darkNightSmall, "dark_night_large", darkNightLarge);
	}
}
