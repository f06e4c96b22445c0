/*
 * Counts failure events for one child process setting and turns them into a code that marks the
 * process as held back. Five counters are read through readCount at construction, changed by
 * recordEvent as events arrive, and handed to q.b under keys from buildKey, so each type, desired
 * mode and index has its own set. checkState turns the counters into a nonzero code once a
 * threshold is crossed. checkCoreStamp clears them when the stored stamp differs from the built-in
 * one or a day has passed since forbidden_time. The 10-second reset task runs under the
 * ServiceMonitor class lock, the same lock handleEvent holds when it calls recordEvent.
 */
package com.uc.proc;

import android.os.Handler;
import android.text.TextUtils;

import java.util.Locale;

final class HealthTracker {
    private final ChildProcess config;
    /**
     * Raised by event 3, lowered by event 6 and cleared by event 7; at three or more, checkState
     * returns the base code.
     */
    private int btCount;
    /**
     * Raised by event 6 and cleared by event 7; checkState tests it second.
     */
    private int bfCount;
    /**
     * Raised by event 23, and cleared by event 39 only in preload mode.
     */
    private int lsCount;
    private int sgCount; // 短命进程计数
    /**
     * Limits checkCoreStamp to one time-based retry until a stamp change sets it back to zero.
     */
    private int retryCount;
    private long lastEventTime; // 上一次事件的发生时间，用于存活时间计算
    private Runnable resetTask; // 10s后重置短命进程计数

    HealthTracker(ChildProcess settings) {
        this.config = settings;
        this.btCount = readCount("btc");
        this.bfCount = readCount("bfc");
        this.lsCount = readCount("lsc");
        this.sgCount = readCount("sgc");
        this.retryCount = readCount("retry");
        // Starting the clock here means the first event 35 measures life time from when the
        // tracker was built.
        this.lastEventTime = System.currentTimeMillis();
    }

    /**
     * Tests the thresholds in a fixed priority, so only the first match decides the code; for
     * example, btCount 1, bfCount 3 and lsCount 5 yield the bind code.
     */
    final int checkState() {
        int state = 0;
        if (this.btCount >= 3) {
            state = ProcCodes.getBaseCode(this.config.type, this.config.desiredMode);
        } else if (bfCount >= 3) {
            state = ProcCodes.getBindCode(config.type, config.desiredMode);
        } else if (lsCount >= 3) {
            state = ProcCodes.getCcCode(config.type, config.desiredMode);
        } else if (isMeetShortLifeCondition()) {
            state = ProcCodes.getShortLifeCode(config.type, config.desiredMode);
        }

        // A zero state records the built-in core stamp if it differs. A nonzero state records the
        // time in seconds only when forbidden_time is still 0, so the first block time is kept for
        // the one-day check in checkCoreStamp.
        if (state == 0) {
            if (!"250414151733".equals(org.chromium.base.q.a(buildKey("core_stamp")))) {
                org.chromium.base.q.a("u4sdk_svc", buildKey("core_stamp"), "250414151733");
            }
        } else if (readCount("forbidden_time") == 0) {
            int value = (int)(System.currentTimeMillis() / 1000L);
            org.chromium.base.q.b(buildKey("forbidden_time"), value);
        }

        return state;
    }

    /**
     * Maps an event number to counter changes and hands each changed counter to q.b. Cases that
     * break reach the render health notice at the end; cases that return skip it.
     */
    final void recordEvent(int event) {
        switch (event) {
            case 3:
                ++this.btCount;
                this.lastEventTime = System.currentTimeMillis();
                org.chromium.base.q.b(this.buildKey("btc"), this.btCount);
                break;
            // Moves one count from btCount to bfCount.
            case 6:
                --this.btCount;
                ++this.bfCount;
                org.chromium.base.q.b(this.buildKey("btc"), this.btCount);
                org.chromium.base.q.b(this.buildKey("bfc"), this.bfCount);
                break;
            case 7:
                this.btCount = 0;
                this.bfCount = 0;
                org.chromium.base.q.b(this.buildKey("btc"), 0);
                org.chromium.base.q.b(this.buildKey("bfc"), this.bfCount);
                break;
            // Only refreshes the life-time clock; nothing is stored and no notice is sent.
            case 25:
                this.lastEventTime = System.currentTimeMillis();
                return;
            case 39:
                // Outside preload mode the event is ignored entirely, including the notice.
                if (!this.config.isPreloadMode()) return;

                this.lsCount = 0;
                org.chromium.base.q.b(this.buildKey("lsc"), 0);
                break;
            case 23:
                ++this.lsCount;
                org.chromium.base.q.b(this.buildKey("lsc"), this.lsCount);
                this.lastEventTime = System.currentTimeMillis();
                break;
            case 35:
                // Life time is the milliseconds since the last clock refresh. A life over 10
                // seconds resets sgCount and a shorter one adds one. sgc is handed on only once
                // the count reaches five.
                int time = (int)(System.currentTimeMillis() - this.lastEventTime);

                if (time > 10000) {
                    this.sgCount = 0;
                } else {
                    ++this.sgCount;
                }
                if (this.isMeetShortLifeCondition()) {
                    org.chromium.base.q.b(this.buildKey("sgc"), this.sgCount);
                }

                // Time is shown as h:mm:ss_mmm; for 3723004 ms that gives 1:02:03_004.
                UProcLog.warnFormat("HealthInfo", ".\n. life time: %s, meetShortLifeCondition: %b, short life count: %d\n.",
                        String.format(Locale.getDefault(), "%d:%02d:%02d_%03d",
                                (time / 1000 / 3600), // hour
                                (time / 1000 / 60 % 60), // minute
                                (time / 1000 % 60), // second
                                (time % 1000)), // millisecond
                        this.isMeetShortLifeCondition(), this.sgCount
                );

                // A new death cancels any pending 10-second reset, so the short-life count holds
                // until a later event 34 arms it again.
                Handler groupHandler = this.config.group.getHandler();
                if (groupHandler != null && this.resetTask != null) {
                    groupHandler.removeCallbacks(this.resetTask);
                    this.resetTask = null;
                }
                break;
            case 34:
                // Event 34 arms the reset timer only in real preload mode and only after at least
                // four short lives.
                if (!this.config.isRealPreloadMode()) return;

                if (this.sgCount < 4) return;

                groupHandler = this.config.group.getHandler();
                if (groupHandler != null) {
                    // Re-arming first removes the pending run, so repeated events 34 push the
                    // reset to 10 seconds after the latest one; the Runnable is created only when
                    // none exists.
                    if (this.resetTask != null) {
                        groupHandler.removeCallbacks(this.resetTask);
                    } else {
                        // Runs on the group handler outside handleEvent, so it takes the
                        // ServiceMonitor class lock itself to stay in step with recordEvent calls.
                        this.resetTask = () -> {
                            synchronized (ServiceMonitor.class) {
                                UProcLog.warn("HealthInfo", ".\n. Reset short life count\n.");
                                this.sgCount = 0;
                                writeCount("sgc", this.sgCount);
                                // Sends its own render health notice because it does not pass
                                // through the end of recordEvent.
                                if (this.config.index == 0)
                                    ServiceConfig.onRenderHealthChanged();
                            }
                        };
                    }
                    groupHandler.postDelayed(this.resetTask, 10000L);
                }
                break;
            default:
                return;
        }

        // Only the index-0 tracker reports changes to ServiceConfig.
        if (this.config.index == 0) {
            ServiceConfig.onRenderHealthChanged();
        }
    }

    final int getShortLifeCount() {
        return this.sgCount;
    }

    /**
     * sgCount reaches five after five lives in a row of at most 10 seconds each; checkState tests
     * this condition last.
     */
    final boolean isMeetShortLifeCondition() {
        return sgCount >= 5;
    }

    /**
     * A missing or different stored stamp always triggers a retry and zeroes both retryCount and
     * forbidden_time. Otherwise a retry happens only when retryCount is 0 and more than 86400
     * seconds have passed since forbidden_time; for example, now 200000 s and forbidden 100000 s
     * gives 100000, so it retries and retryCount becomes 1.
     */
    final void checkCoreStamp() {
        String timestamp = org.chromium.base.q.a(buildKey("core_stamp"));
        boolean changed = false;
        if (!TextUtils.isEmpty(timestamp)) {
            if (!timestamp.equals("250414151733")) {
                UProcLog.infoFormat("HealthInfo", "core timestamp changed - %s <- %s", "250414151733", timestamp);
                changed = true;
            }
        } else {
            UProcLog.infoFormat("HealthInfo", "core updated, timestamp: %s", "250414151733");
            changed = true;
        }

        boolean retry = changed;
        if (!retry) {
            if (this.retryCount >= 1) {
                retry = false;
            } else {
                // An unset forbidden_time of 0 makes the gap equal to the current epoch seconds,
                // so that case also retries.
                int future = (int)(System.currentTimeMillis() / 1000L) - readCount("forbidden_time");
                retry = future > 86400;
            }
            if (retry) {
                ++this.retryCount;
                UProcLog.warn("HealthInfo", ".\nMore than one days from forbidden, retry again\n.");
            }
        } else {
            UProcLog.warn("HealthInfo", ".\nU4 core timestamp changed, retry again\n.");
            this.retryCount = 0;
            org.chromium.base.q.b(buildKey("forbidden_time"), 0);
        }
        // reset hands on only the counters that were nonzero; retryCount is then stored
        // separately, since reset leaves it alone.
        if (retry) {
            this.reset();
            org.chromium.base.q.b(buildKey("retry"), this.retryCount);
        }
    }

    /**
     * Skips counters already at zero, so only changed values are passed to writeCount.
     */
    final void reset() {
        if (this.btCount != 0) {
            this.btCount = 0;
            this.writeCount("btc", btCount);
        }
        if (this.bfCount != 0) {
            this.bfCount = 0;
            this.writeCount("bfc", bfCount);
        }
        if (this.lsCount != 0) {
            this.lsCount = 0;
            this.writeCount("lsc", lsCount);
        }
        if (this.sgCount != 0) {
            this.sgCount = 0;
            this.writeCount("sgc", sgCount);
        }
    }

    private int readCount(String key) {
        return org.chromium.base.q.a(this.buildKey(key), 0);
    }

    private void writeCount(String key, int value) {
        org.chromium.base.q.b(this.buildKey(key), value);
    }

    /**
     * Example: type 2, desiredMode 1, index 0 and key btc give svc_2_1.0.btc.
     */
    private String buildKey(String key) {
        return "svc_" + this.config.type +
                '_' + this.config.desiredMode + '.' + this.config.index + '.' + key;
    }
}
