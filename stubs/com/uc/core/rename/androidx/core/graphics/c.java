// Stand-in for the UC core's renamed string-concatenation helper c.a(a, b, c): the three strings
// joined in order.
package com.uc.core.rename.androidx.core.graphics;

public final class c {
    private c() {}

    public static String a(String first, String second, String third) {
        return first + second + third;
    }
}
