/*
 * Runnable that, when run, commits the captured stats map as one record through
 * WPKStatsUtil.commitRecord under fixed bkpg labels.
 */
package com.uc.webkit.impl;

import java.util.HashMap;

import org.chromium.base.wpkbridge.WPKStatsUtil;

final class StatsCommitTask implements Runnable {
    private final HashMap stats;

    public final void run() {
        WPKStatsUtil.commitRecord("bkpg", stats, "bkpg", "browser");
    }

    StatsCommitTask(HashMap hashmap) {
        stats = hashmap;
    }
}
