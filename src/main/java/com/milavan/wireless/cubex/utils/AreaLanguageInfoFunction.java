/*
 * Maps a string key in the first template argument to one field of the current area and language
 * settings. One switch turns the key into an int flag. A second switch then reads the matching
 * field from AreaLanguageUtil, or the global-app flag from PopupGate. A missing, null or
 * unrecognised key falls through to the current language code.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.AreaLanguageUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

import unnamed.PopupGate;

public class AreaLanguageInfoFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static final long EXPRESSION_ID = 2035613414009520374L;

    /**
     * Internal flag values that link the key switch to the lookup switch; only their being
     * distinct matters, not their numbers.
     */
    private final static int LANGUAGE_TYPE = 0;
    private final static int LANGUAGE_CODE = 1;
    private final static int LANGUAGE_NAME = 2;
    private final static int AREA_CODE = 3;
    private final static int AREA_REGION_CODE = 4;
    private final static int AREA_FLAG_URL = 5;
    private final static int AREA_REGION_NAME = 6;
    private final static int IS_GLOBAL_APP = 7;
    private final static int SUPPORT_BIZ_TYPE = 8;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args != null && args.length > 0) {
            Object arg = args[0];
            if (arg != null) {
                String itemName = arg.toString();
                // -1 matches no case in the second switch, so an unknown key such as "foo" skips
                // both switches and reaches the final language-code return.
                int flag = -1;
                // String switch matching is exact and case-sensitive, so "AreaCode" does not match
                // "areaCode" and takes the fallback.
                switch (itemName) {
                    case "languageType":
                        flag = LANGUAGE_TYPE;
                        break;
                    case "languageCode":
                        flag = LANGUAGE_CODE;
                        break;
                    case "languageName":
                        flag = LANGUAGE_NAME;
                        break;
                    case "areaCode":
                        flag = AREA_CODE;
                        break;
                    case "regionCode":
                        flag = AREA_REGION_CODE;
                        break;
                    case "areaFlagUrl":
                        flag = AREA_FLAG_URL;
                        break;
                    case "regionName":
                        flag = AREA_REGION_NAME;
                        break;
                    case "isGlobalApp":
                        flag = IS_GLOBAL_APP;
                        break;
                    case "supportBizType":
                        flag = SUPPORT_BIZ_TYPE;
                        break;
                }
                switch (flag) {
                    case LANGUAGE_TYPE:
                        // Each branch calls getCurrentAreaLangInfo at evaluation time, so the
                        // value reflects the setting current when the template evaluates.
                        return AreaLanguageUtil.getInstance().getCurrentAreaLangInfo().languageInfo.type;
                    case LANGUAGE_CODE:
                        return AreaLanguageUtil.getInstance().getCurrentAreaLangInfo().languageInfo.langCode;
                    case LANGUAGE_NAME:
                        return AreaLanguageUtil.getInstance().getCurrentAreaLangInfo().languageInfo.langName;
                    case AREA_CODE:
                        return AreaLanguageUtil.getInstance().getCurrentAreaLangInfo().areaInfo.areaCode;
                    case AREA_REGION_CODE:
                        return AreaLanguageUtil.getInstance().getCurrentAreaLangInfo().areaInfo.regionCode;
                    case AREA_FLAG_URL:
                        return AreaLanguageUtil.getInstance().getCurrentAreaLangInfo().areaInfo.areaFlagUrl;
                    case AREA_REGION_NAME:
                        return AreaLanguageUtil.getInstance().getCurrentAreaLangInfo().areaInfo.name;
                    case IS_GLOBAL_APP:
                        return PopupGate.isGlobalApp();
                    case SUPPORT_BIZ_TYPE:
                        // Unlike the other area fields, supportBizType comes from
                        // getCurrentAreaInfo, not from the combined area-language info.
                        return AreaLanguageUtil.getInstance().getCurrentAreaInfo().supportBizType;
                }
            }
        }
        // Reached for null or empty args, a null first argument, or any key not listed above.
        return AreaLanguageUtil.getInstance().getCurrentLangCode();
    }
}
