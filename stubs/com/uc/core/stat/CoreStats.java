// Stand-in for the UC kernel's stats entry point: holds the committer that the SDK glue installs
// and passes the kernel's records to it (dropped while none is installed).
package com.uc.core.stat;

import java.util.Map;

public final class CoreStats {
    private static volatile StatsCommitter committer;

    public static void setCommitter(StatsCommitter statsCommitter) {
        committer = statsCommitter;
    }

    public static boolean commit(String event, Map params) {
        StatsCommitter c = committer;
        if (c == null) {
            return false;
        }
        c.commit(event, params);
        c.commitOnAppropriateTime();
        return true;
    }
}
