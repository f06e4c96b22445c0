// Stand-in for the UC core's renamed copy of the desugar runtime helper that prints a caught
// throwable's stack trace (called as g.a(throwable)).
package com.uc.core.rename.com.google.devtools.build.android.desugar.runtime;

public final class g {
    private g() {}

    public static void a(Throwable throwable) {
        throwable.printStackTrace();
    }
}
