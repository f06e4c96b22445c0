/*
 * Hands out one shared Formatter whose StringBuilder is emptied on every acquire, so each result
 * must be read before the next acquire.
 */
package com.uc.media.util;

import java.util.Formatter;
import java.util.Locale;

abstract class FormatterHolder {

    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());

    static Formatter acquireFormatter() {
        builder.setLength(0);
        return formatter;
    }
}
