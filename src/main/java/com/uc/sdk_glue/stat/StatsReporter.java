/*
 * Connects core statistics to the webview stats manager: register() installs a new instance as the
 * CoreStats committer, and every commit call is passed unchanged to StatsManager.
 */
package com.uc.sdk_glue.stat;

import com.uc.core.stat.CoreStats;
import com.uc.core.stat.StatsCommitter;
import com.uc.webview.internal.stats.StatsManager;

import java.util.Map;

public final class StatsReporter implements StatsCommitter {
    public static void register() {
        CoreStats.setCommitter(new StatsReporter());
    }

    public final void commit(String event, Map params) {
        StatsManager.commit(event, params);
    }

    public final void commitOnAppropriateTime() {
        StatsManager.commitOnAppropriateTime();
    }
}
