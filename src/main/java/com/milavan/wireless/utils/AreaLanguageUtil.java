package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.mtop.response.data.AreaLanguageEntity;
import com.milavan.wireless.mtop.response.data.LanguageChoseEntity;

import java.util.HashMap;

/**
 * The area (country/region) and language the user chose. They are kept where the area/language
 * screen stores them (SharedPreUtils USER_AREA_CHOSE_RESULT / USER_LANGUAGE_CHOSE_RESULT, as JSON)
 * and read from there at first use; notifyInfoChanged replaces either and stores it.
 */
public class AreaLanguageUtil {
    private static final String TAG = "AreaLanguageUtil";
    private static final AreaLanguageUtil INSTANCE = new AreaLanguageUtil();

    private AreaLanguageEntity mCurrent;

    public static AreaLanguageUtil getInstance() {
        return INSTANCE;
    }

    /** The current choice; its parts are null while the user has chosen none. */
    public synchronized AreaLanguageEntity getCurrentAreaLangInfo() {
        // Loaded from storage on first use, under the same lock as notifyInfoChanged.
        if (mCurrent == null) {
            mCurrent = new AreaLanguageEntity();
            mCurrent.areaInfo = read(SharedPreUtils.USER_AREA_CHOSE_RESULT, AreaChoseEntity.class);
            mCurrent.languageInfo = read(SharedPreUtils.USER_LANGUAGE_CHOSE_RESULT, LanguageChoseEntity.class);
        }
        return mCurrent;
    }

    private static <T> T read(String key, Class<T> type) {
        String json = SharedPreUtils.getInstance().getStringStorage(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            MilavanLogger.e(TAG, "stored " + key + " unreadable", e);
            return null;
        }
    }

    public AreaChoseEntity getCurrentAreaInfo() {
        return getCurrentAreaLangInfo().areaInfo;
    }

    public LanguageChoseEntity getCurrentLangInfo() {
        return getCurrentAreaLangInfo().languageInfo;
    }

    /** The chosen area's code, or "" when none is chosen. */
    public String getCurrentAreaCode() {
        AreaChoseEntity area = getCurrentAreaInfo();
        return area == null || area.areaCode == null ? "" : area.areaCode;
    }

    /** The chosen language's code, or "" when none is chosen. */
    public String getCurrentLangCode() {
        LanguageChoseEntity lang = getCurrentLangInfo();
        return lang == null || lang.langCode == null ? "" : lang.langCode;
    }

    public String getCurrentRegionCode() {
        AreaChoseEntity area = getCurrentAreaInfo();
        return area == null || area.regionCode == null ? "" : area.regionCode;
    }

    public boolean currentLangIsEnglish() {
        // Any code starting with "en" counts, such as "en-US". No choice gives false.
        return getCurrentLangCode().toLowerCase().startsWith("en");
    }

    /** The tracking arguments that name the user's region: {regionCode, areaCode}. */
    public HashMap<String, String> getRegionCodeArgs() {
        // A new map on each call. Missing codes appear as "", never null.
        HashMap<String, String> args = new HashMap<>();
        args.put("regionCode", getCurrentRegionCode());
        args.put("areaCode", getCurrentAreaCode());
        return args;
    }

    /** The user chose another area and/or language (a null part stays as it was); both are stored. */
    public synchronized void notifyInfoChanged(AreaChoseEntity area, LanguageChoseEntity language) {
        // Loads the stored choice first, so a null part keeps its stored value rather than
        // becoming null.
        AreaLanguageEntity current = getCurrentAreaLangInfo();
        if (area != null) {
            current.areaInfo = area;
            SharedPreUtils.getInstance().saveStorage(SharedPreUtils.USER_AREA_CHOSE_RESULT, JSON.toJSONString(area));
        }
        if (language != null) {
            current.languageInfo = language;
            SharedPreUtils.getInstance().saveStorage(SharedPreUtils.USER_LANGUAGE_CHOSE_RESULT, JSON.toJSONString(language));
        }
    }
}
