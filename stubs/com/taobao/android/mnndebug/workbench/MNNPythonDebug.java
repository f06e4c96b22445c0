// Stand-in for the MNN Python debug workbench (com.taobao.android.mnndebug.workbench): no debug session here, so
// no task is a debug task.
package com.taobao.android.mnndebug.workbench;

public class MNNPythonDebug {
    private static final MNNPythonDebug INSTANCE = new MNNPythonDebug();

    public static MNNPythonDebug getInstance() {
        return INSTANCE;
    }

    public boolean isDebugTask(String clsName) {
        return false;
    }
}
