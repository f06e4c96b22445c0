package com.milavan.wireless.constants;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's area codes (the six-digit region codes its servers use, "810000" for Hong Kong) and
 * the country/region codes they stand for, both ways.
 */
public class AreaCodeConstants {
    public static final Map<String, String> COUNTRY_TO_AREA_CODE;
    public static final Map<String, String> AREA_CODE_TO_COUNTRY;

    static {
        Map<String, String> countryToArea = new HashMap<>();
        countryToArea.put("HK", "810000");
        countryToArea.put("MO", "820000");
        countryToArea.put("TW", "710000");
        Map<String, String> areaToCountry = new HashMap<>();
        // The reverse map is built from the forward one, so the two cannot disagree. Area codes
        // must stay unique, or a later entry overwrites an earlier one.
        for (Map.Entry<String, String> entry : countryToArea.entrySet()) {
            areaToCountry.put(entry.getValue(), entry.getKey());
        }
        // Unmodifiable views: callers can read either map but not change it.
        COUNTRY_TO_AREA_CODE = Collections.unmodifiableMap(countryToArea);
        AREA_CODE_TO_COUNTRY = Collections.unmodifiableMap(areaToCountry);
    }
}
