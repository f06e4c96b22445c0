// Stand-in for UT's multi-process registry (com.ut.mini.module.process.MultiProcessManager): the app is one process here.
package com.ut.mini.module.process;

public class MultiProcessManager {
    private static volatile AbsMultiProcessAdapter adapter;

    public static void setMultiProcessAdapter(AbsMultiProcessAdapter multiProcessAdapter) {
        adapter = multiProcessAdapter;
    }

    public static AbsMultiProcessAdapter getMultiProcessAdapter() {
        return adapter;
    }
}
