// Stand-in for the UC kernel's renamed (shrunk) helper c.a(x, y, z): the three strings joined.
package com.uc.core.rename.androidx.core.graphics;

public final class c {
    private c() {
    }

    public static String a(String first, String second, String third) {
        return first + second + third;
    }
}
