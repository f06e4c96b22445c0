// Stand-in for the UC kernel's native library loader (obfuscated org.chromium.base.library_loader.d).
// The kernel's native library is not rebuilt: loading looks for it in the given directory and, where
// it is missing, fails with the loader's own exception (f), as on a device without the kernel.
package org.chromium.base.library_loader;

import java.io.File;

public final class d {
    static final String LIBRARY = "libwebviewuc.so";
    /** The loader's error code for a library that could not be loaded. */
    static final int LOAD_FAILED = 2;
    private static final d INSTANCE = new d();

    private volatile int processType;
    private volatile boolean loaded;

    public static d e() {
        return INSTANCE;
    }

    /** Sets the process type the library is loaded for. */
    public void a(int processType) {
        this.processType = processType;
    }

    /** Loads the kernel library from libraryDirectory; throws f when it cannot be loaded. */
    public synchronized void a(String libraryDirectory) {
        if (loaded) {
            return;
        }
        File library = new File(libraryDirectory == null ? "" : libraryDirectory, LIBRARY);
        try {
            System.load(library.getAbsolutePath());
        } catch (UnsatisfiedLinkError e) {
            throw new f(LOAD_FAILED, e);
        }
        loaded = true;
        LibraryLinker.state = processType;
    }

    /** Preloads the library for a process; true only when it is loaded. */
    public boolean b(String process) {
        return loaded;
    }

    /** Finishes native start-up once the provider is up; with the library loaded nothing is left here. */
    public void c() {
        if (!loaded) {
            throw new f(LOAD_FAILED, null);
        }
    }
}
