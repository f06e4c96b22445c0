// Stand-in for the AliUser login SDK's region table (com.ali.user.mobile.utils.CountryUtil): the
// regions whose phone numbers the app takes, with their dialling codes, looked up by region domain.
package com.ali.user.mobile.utils;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.ali.user.mobile.model.RegionInfo;

public class CountryUtil {
    private static final String[][] REGIONS = {
            // domain, dialling code, name
            {"CN", "+86", "China Mainland"},
            {"HK", "+852", "Hong Kong, China"},
            {"MO", "+853", "Macao, China"},
            {"TW", "+886", "Taiwan, China"},
    };

    private CountryUtil() {
    }

    /** Every region in the table. */
    public static List<RegionInfo> listRegions() {
        List<RegionInfo> regions = new ArrayList<>();
        for (String[] region : REGIONS) {
            regions.add(matchRegionFromLocal(null, region[0]));
        }
        return regions;
    }

    /** The region of this domain ("HK"), ignoring case; null when the table has none. */
    public static RegionInfo matchRegionFromLocal(Context context, String domain) {
        if (domain == null) {
            return null;
        }
        for (String[] region : REGIONS) {
            if (region[0].equalsIgnoreCase(domain.trim())) {
                RegionInfo info = new RegionInfo();
                info.domain = region[0];
                info.code = region[1];
                info.name = region[2];
                return info;
            }
        }
        return null;
    }
}
