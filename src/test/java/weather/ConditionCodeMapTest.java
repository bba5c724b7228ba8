/*
 * Checks that the condition tables chain together: codeConditions turns code 34 into the key
 * mostlyclear, which then finds a label resource in conditionLabels and a map of eight icon
 * resources in conditionIcons, keyed by names such as light_day_small and dark_night_large. An
 * unknown code and an empty key both give null, and the label table rejects writes.
 */
package weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Map;

import org.junit.Test;

public class ConditionCodeMapTest {

	@Test
	public void tablesJoinCodesToLabelsAndIcons() {
		String condition = ConditionCodeMap.codeConditions.get(34);
		assertEquals("mostlyclear", condition);
		assertEquals(Integer.valueOf(2131886314), ConditionCodeMap.conditionLabels.get(condition));
		Map<String, Integer> icons = ConditionCodeMap.conditionIcons.get(condition);
		assertEquals(8, icons.size());
		assertEquals(Integer.valueOf(2131231337), icons.get("light_day_small"));
		assertEquals(Integer.valueOf(2131231256), icons.get("light_night_large"));
		assertEquals(Integer.valueOf(2131231341), icons.get("dark_day_small"));
		assertEquals(Integer.valueOf(2131231260), icons.get("dark_night_large"));
		assertEquals(Integer.valueOf(2131231271), ConditionCodeMap.conditionIcons.get("tropicalstorm").get("light_night_large"));
		assertNull(ConditionCodeMap.codeConditions.get(9));
		assertNull(ConditionCodeMap.conditionLabels.get(""));
		// Any put must throw, so the label table cannot be changed while the app runs.
		assertThrows(UnsupportedOperationException.class, () -> ConditionCodeMap.conditionLabels.put("x", 1));
	}
}
