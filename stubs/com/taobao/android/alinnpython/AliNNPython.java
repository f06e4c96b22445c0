// Stand-in for the AliNN Python engine (com.taobao.android.alinnpython), a native runtime that is not part of this
// build: the new engine is reported absent, and loading or importing into it fails as an unloaded library does.
package com.taobao.android.alinnpython;

public class AliNNPython {
    public AliNNPythonThreadState threadState;

    public static boolean isNewPythonEngine() {
        return false;
    }

    public static AliNNPython newAliNNPythonInstance() {
        return new AliNNPython();
    }

    public static void nativeLoadPydaiC() {
        throw new UnsatisfiedLinkError("AliNN Python engine is not loaded");
    }

    public void importModule(String module, String className) {
        throw new UnsatisfiedLinkError("AliNN Python engine is not loaded");
    }

    public void release() {
    }
}
