/*
 * Holds a shared zero-length String array that callers can reuse whenever they need an empty
 * result.
 */
package com.uc.proc;

public abstract class Constants {
    public static String[] EMPTY_STRINGS = new String[0];
}
