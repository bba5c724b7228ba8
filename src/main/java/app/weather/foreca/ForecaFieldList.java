package app.weather.foreca;

import java.util.ArrayList;

// Names of the forecast fields; source 1 uses the Foreca field names
final class ForecaFieldList extends ArrayList<String> {
    /**
     * Any source other than 1 gets generic names. Both lists hold the same quantities in the same
     * order, so an index names the same field either way.
     */
    public ForecaFieldList(int source) {
        if (source != 1) {
            add("temperature");
            add("humidity");
            add("windSpeed");
            add("windDirection");
            add("precipitationAmount");
            add("precipitationChance");
            add("snowfallAmount");
            add("conditionCode");
            return;
        }
        add("temperature");
        add("relHumidity");
        add("windSpeed");
        add("windDir");
        add("precipAccum");
        add("precipProb"); // precipitation probability
        add("snowAccum");
        add("symbol"); // condition codes
    }
}
