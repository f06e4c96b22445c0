// Stand-in for the UC kernel's (obfuscated) org.chromium.base.t: makes the Runnable that delivers
// one bound result to a Callback.
package org.chromium.base;

public final class t {
    private t() {
    }

    public static <T> Runnable a(Callback<T> callback, T result) {
        return () -> callback.onResult(result);
    }
}
