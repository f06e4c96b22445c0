/*
 * Static helpers that forward a message to KLogImpl under a fixed tag.
 */
package org.chromium.base;

public abstract class DebugLog {
    public static void logJava(String message) {
        KLogImpl.log(1, "java", message);
    }

    public static void logInjectJs(String message) {
        KLogImpl.log(1, "U4_INJECT_JS", message);
    }
}
