// Stand-in for the sign-in SDK's cookie date parser (com.taobao.login4android.session.cookies.HttpDateTime).
package com.taobao.login4android.session.cookies;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class HttpDateTime {
    private static final String[] PATTERNS = {
            "EEE, dd MMM yyyy HH:mm:ss zzz", "EEE, dd-MMM-yyyy HH:mm:ss zzz", "EEE MMM d HH:mm:ss yyyy"};

    /** Milliseconds since the epoch of an HTTP date. */
    public static long parse(String timeString) {
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return format.parse(timeString).getTime();
            } catch (ParseException | RuntimeException e) {
                // try the next form
            }
        }
        throw new IllegalArgumentException("not an HTTP date: " + timeString);
    }
}
