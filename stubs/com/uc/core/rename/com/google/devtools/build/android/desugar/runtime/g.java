// Stand-in for the UC kernel's renamed (shrunk) desugar helper g.a(t): prints the stack trace.
package com.uc.core.rename.com.google.devtools.build.android.desugar.runtime;

public final class g {
    private g() {
    }

    public static void a(Throwable error) {
        ThrowableExtension.printStackTrace(error);
    }
}
