/*
 * Returns a new builder holding both strings, so callers can keep appending to it.
 */
package com.uc.media;

public abstract class StringConcatUtil {

    public static StringBuilder concat(String str, String value) {
        return new StringBuilder().append(str).append(value);
    }
}
