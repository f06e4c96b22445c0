/*
 * Accepts a string only when it is 7 to 25 characters long and made only of ASCII letters and
 * digits, e.g. AB12345 is true and AB-1234 is false. Null, empty and out-of-range lengths return
 * false before the regex runs.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Check if string is all alphanumeric(length should be 7-25)
 */
public class AlphanumericChecker {
    private static final Pattern pattern = Pattern.compile(
            "^[a-zA-Z0-9]*$");


    public static boolean isAlphanumeric(String ocrText) {
        if (TextUtils.isEmpty(ocrText) || ocrText.length() <= 6 || ocrText.length() >= 26) {
            return false;
        }

        try {
            return pattern.matcher(ocrText).matches();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
