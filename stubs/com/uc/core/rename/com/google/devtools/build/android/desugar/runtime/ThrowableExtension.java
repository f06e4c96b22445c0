// Stand-in for the UC kernel's renamed copy of the desugar runtime's ThrowableExtension
// (stack traces and suppressed exceptions for old Android): hands on to Throwable's own methods.
package com.uc.core.rename.com.google.devtools.build.android.desugar.runtime;

import java.io.PrintWriter;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable error) {
        error.printStackTrace();
    }

    public static void printStackTrace(Throwable error, PrintWriter writer) {
        error.printStackTrace(writer);
    }

    /**
     * This stub always calls Throwable directly; the desugar runtime instead keeps suppressed
     * exceptions itself below API 19.
     */
    public static void addSuppressed(Throwable error, Throwable suppressed) {
        error.addSuppressed(suppressed);
    }
}
