// Stand-in for the UC kernel's library linker org.chromium.base.library_loader.LibraryLinker
// (native code, not rebuilt): the loader state, 0 while nothing is loaded.
package org.chromium.base.library_loader;

public class LibraryLinker {
    public static volatile int state;
}
