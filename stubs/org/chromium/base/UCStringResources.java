// Stand-in for the UC kernel's string table org.chromium.base.UCStringResources (the table ships
// inside the native kernel, which is not rebuilt): a(id) answers the empty string.
package org.chromium.base;

public final class UCStringResources {
    private UCStringResources() {
    }

    public static String a(int id) {
        return "";
    }
}
