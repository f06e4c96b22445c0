// Stand-in for the UC kernel's library-loader exception (obfuscated org.chromium.base.library_loader.f):
// a failed load of the kernel's native library, with the loader's error code.
package org.chromium.base.library_loader;

public class f extends RuntimeException {
    private final int errorCode;

    public f(int errorCode, Throwable cause) {
        super("native library load failed: " + errorCode, cause);
        this.errorCode = errorCode;
    }

    public int a() {
        return errorCode;
    }
}
