// Stand-in for the UC kernel's renamed build constants holder: a, the empty string array.
package com.uc.core.rename.org.chromium.build;

public final class a_2 {
    public static final String[] a = new String[0];

    private a_2() {
    }
}
