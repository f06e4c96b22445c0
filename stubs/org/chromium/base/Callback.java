// Stand-in for Chromium's org.chromium.base.Callback (UC web kernel, not served): a result
// callback; a(result) binds the result into a Runnable (obfuscated bind()).
package org.chromium.base;

public interface Callback<T> {
    void onResult(T result);

    default Runnable a(T result) {
        return t.a(this, result);
    }
}
