// Stand-in for UT's multi-process adapter (com.ut.mini.module.process.AbsMultiProcessAdapter).
package com.ut.mini.module.process;

public abstract class AbsMultiProcessAdapter {
    public abstract boolean isUiSubProcess();

    public abstract Class<?> getSubProcessUTTrackerClass();
}
