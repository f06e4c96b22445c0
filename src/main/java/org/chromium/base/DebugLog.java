package org.chromium.base;

public abstract class DebugLog {
    public static void logJava(String str) {
        // Both methods log at level 1 and differ only in their tag.
        KLogImpl.log(1, "java", str);
    }

    public static void logInjectJs(String str) {
        KLogImpl.log(1, "U4_INJECT_JS", str);
    }
}
