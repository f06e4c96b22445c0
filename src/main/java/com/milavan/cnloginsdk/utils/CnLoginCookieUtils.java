/*
 * Reads the attributes of one Set-Cookie style string into a CnCookieInfo and turns its domain
 * into a plain http URL. parseCookie keeps only domain, path and expires, and buildCookieUrl then
 * reads the domain that parseCookie filled in.
 */
package com.milavan.cnloginsdk.utils;

import android.text.TextUtils;

import com.milavan.cnloginsdk.config.CnCookieInfo;
import com.taobao.login4android.session.cookies.HttpDateTime;

import mtopsdk.common.util.TBSdkLog;

public class CnLoginCookieUtils {
    private static final String TAG = "CnLoginSDK.CnLoginCookieUtils";
    private static final int MAX_COOKIE_LENGTH = 4096;
    private static final String SID = "cnMobileSid";

    private static final char WHITE_SPACE = ' ';
    private static final char COMMA = ',';
    private static final char QUESTION_MARK = '?';
    private static final char QUOTATION = '"';

    private static final String EQUALS = "=";
    private static final String SEMICOLON = ";";
    /**
     * 分隔符
     */
    private static final char PERIOD = '.';
    /**
     * 分隔符2
     */
    private static final char PATH_DELIM = '/';
    /**
     * 过期时间key
     */
    private static final String EXPIRES = "Expires";
    private static final String MAX_AGE = "max-age";
    /**
     * secure
     */
    private static final String SECURE = "secure";
    /**
     * https
     */
    private static final String HTTPS = "https";
    /**
     * http only
     */
    private static final String HTTP_ONLY = "httponly";
    private static final int SECURE_LENGTH = 6;
    private static final int HTTP_ONLY_LENGTH = 8;
    private static final String DOMAIN = "domain";
    private static final String PATH = "path";

    /**
     * 解析httponly-cookie
     *
     * @param cookieString
     * @return
     */
    public static CnCookieInfo parseCookie(String cookieString) {
        // Null input gives null. Any non-null string, even one with no attributes, gives a
        // CnCookieInfo whose fields stay unset.
        if (cookieString == null) {
            return null;
        }

        String[] cookieInfoArray = cookieString.split(SEMICOLON);
        CnCookieInfo cookieInfo = new CnCookieInfo();

        // now, parsing the strings to find all properties
        try {
            for (int i = 0; i < cookieInfoArray.length; i++) {
                String cookieItem = cookieInfoArray[i];
                if (null == cookieItem) {
                    continue;
                }
                // Each segment must split into exactly two parts. "path=/" is kept, while a flag
                // such as " secure" (one part) or a value that itself contains "=" (three parts)
                // is skipped. Values are stored untrimmed.
                String[] keyValueArr = cookieItem.split(EQUALS);
                if (keyValueArr.length != 2) {
                    continue;
                }
                // Spaces around the name are trimmed, so " path=/" matches as well as a name
                // placed first with no space.
                switch (keyValueArr[0].trim().toLowerCase()) {
                    case DOMAIN:
                        cookieInfo.domain = keyValueArr[1];
                        break;
                    case PATH:
                        cookieInfo.path = keyValueArr[1];
                        break;
                    // the key is lower-cased above
                    case "expires":
                        try {
                            // A date that HttpDateTime cannot parse is logged and skipped, which
                            // leaves expires unset while the remaining attributes are still read.
                            cookieInfo.expires = HttpDateTime.parse(keyValueArr[1]);
                        } catch (IllegalArgumentException e) {
                            TBSdkLog.e(TAG, "illegal format for expires: " + keyValueArr[1], e);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            // Any other exception stops the loop, but the fields filled in so far are still
            // returned.
            TBSdkLog.e(TAG, "cookie parse excepation " + ex.getMessage());
        }

        return cookieInfo;
    }

    public static String buildCookieUrl(CnCookieInfo cnCookieInfo) {
        String domain = cnCookieInfo.domain;
        if (!TextUtils.isEmpty(domain) && domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        // A cookie that names no domain has no URL to build.
        return TextUtils.isEmpty(domain) ? null : "http://" + domain;
    }
}
