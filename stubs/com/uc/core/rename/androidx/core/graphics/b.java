// Stand-in for the UC kernel's renamed (shrunk) helper b.a(x, y): the two strings joined.
package com.uc.core.rename.androidx.core.graphics;

public final class b {
    private b() {
    }

    public static String a(String first, String second) {
        return first + second;
    }
}
