package com.milavan.wireless.constants;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Telephone area (calling) codes by country, as digits ("HK" gives "852"), and the country of each
 * code; a code that several countries share maps back to its main country. The table is
 * libphonenumber's.
 */
public final class AreaCodeConstants {
    public static final Map<String, String> COUNTRY_TO_AREA_CODE;
    public static final Map<String, String> AREA_CODE_TO_COUNTRY;

    static {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        Map<String, String> byCountry = new HashMap<>();
        for (String region : util.getSupportedRegions()) {
            byCountry.put(region, String.valueOf(util.getCountryCodeForRegion(region)));
        }
        Map<String, String> byCode = new HashMap<>();
        for (int code : util.getSupportedCallingCodes()) {
            String region = util.getRegionCodeForCountryCode(code);
            if (byCountry.containsKey(region)) {
                byCode.put(String.valueOf(code), region);
            }
        }
        COUNTRY_TO_AREA_CODE = Collections.unmodifiableMap(byCountry);
        AREA_CODE_TO_COUNTRY = Collections.unmodifiableMap(byCode);
    }

    private AreaCodeConstants() {
    }
}
