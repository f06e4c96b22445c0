// Stand-in for the UC kernel's renamed (shrunk) string helper o.a(s): a StringBuilder that starts with s.
package com.uc.core.rename.androidx.appcompat.widget;

public final class o {
    private o() {
    }

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
