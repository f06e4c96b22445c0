/*
 * Collects timing and outcome data for one ChildProcess and uploads it as a compact key:value
 * record. onEvent turns event codes into timestamps: event 3 starts a new cycle, event 34 commits
 * with the real mode, and the listed codes commit with real -1. updateBindState supplies the bind
 * flags and bind cost for later commits. commit derives durations from the timestamps, writes the
 * text into the inherited content field and calls StatRecord.upload.
 */
package com.uc.proc;

import android.text.TextUtils;

import com.uc.core.stat.StatRecord;

import org.chromium.base.ApplicationStatus;

/**
 * Process statistics.
 */

final class ProcessStats extends StatRecord {
    private long bindCostTime;
    private int restartCount;
    private boolean wasBackground;
    private int eventCode = -1;
    private int sandboxFlag = -1;
    private int originFlag = -1;
    private String bindIds;

    private long initTime;
    private long connectStart;
    private long connectEnd;
    private long loadTime;
    private long preloadStart;
    private long preloadEnd;
    private long bindTime;
    private long readyTime;
    private final ChildProcess process;
    private final String statsTag;

    public ProcessStats(ChildProcess process) {
        this.statsTag = process.logTag + ".stats";
        this.process = process;
        reset();
    }

    @Override
    public final void reset() {
        // Clears the record text and sets every timestamp to -1, meaning unset. eventCode, the
        // bind flags, bindIds, bindCostTime and restartCount are kept across cycles.
        content = null;
        wasBackground = false;
        initTime = -1;
        connectStart = -1;
        connectEnd = -1;
        loadTime = -1;
        preloadStart = -1;
        preloadEnd = -1;
        bindTime = -1;
        readyTime = -1;
    }

    //CHECKSTYLE:OFF
    final void onEvent(int event) {
        //CHECKSTYLE:ON
        switch (event) {
            case 3:
                reset();
                // wasBackground is the negation of ApplicationStatus.g() at the start of the cycle
                // and is reported as br.
                wasBackground = !ApplicationStatus.g();
                initTime = System.currentTimeMillis();
                break;

            case 34:
                bindTime = System.currentTimeMillis();
                // Commits with the process's real mode at bind time; eventCode still holds
                // whatever the last committing event set.
                commit(this.process.getRealMode());
                break;

            case 30:
            case 47:
            case 52:
                readyTime = System.currentTimeMillis();
                break;

            case 7:
                connectStart = System.currentTimeMillis();
                break;
            case 8:
                connectEnd = System.currentTimeMillis();
                break;

            case 17:
                loadTime = System.currentTimeMillis();
                break;

            case 23:
                preloadStart = System.currentTimeMillis();
                break;

            case 25:
                preloadEnd = System.currentTimeMillis();
                break;

            // These events are recorded with an offset of 100.
            case 5:
            case 6:
            case 10:
            case 12:
            case 13:
            case 18:
            case 19:
            case 26:
            case 27:
            case 40:
            case 41:
            case 42:
            case 43:
                // Example: event 5 is reported as e:105, while 38 and 53 below keep their own
                // value.
                this.eventCode = event + 100;
                commit(-1);
                break;

            case 38:
            case 53:
                this.eventCode = event;
                this.commit(-1);
                break;

            default:
                break;
        }
    }

    // Builds the compact key:value record and uploads it.
    private void commit(int real) {
        final long br = wasBackground ? 1 : 0;
        final long ro = ApplicationStatus.g() ? 1 : 0;
        final long t = this.process.type;
        final long index = this.process.index;
        final long f = ServiceUtils.checkCoreStamp() ? 1 : 0;
        final long d = (long) this.process.desiredMode;
        final long r = real;
        final long w = (long)this.process.getEffectiveErrorCode();
        final long e = this.eventCode;
        final long y = this.process.bindCount;
        final long z = this.process.zygoteFlag;
        final long bcc = this.restartCount;
        final int a = this.sandboxFlag;
        final int o = this.originFlag;
        final long os = ServiceConfig.isEnabled() ? 1 : 0;

        // A timestamp of -1 means unset, so each duration is 0 until its end mark exists. Example:
        // initTime 1000 and connectStart 1250 give b 250. c runs from connectEnd to loadTime, and
        // s covers the preload.
        final long b = connectStart > 0 ? connectStart - initTime : 0;
        final long c = loadTime > 0 ? loadTime - connectEnd : 0;
        final long s = preloadEnd > 0 ? preloadEnd - preloadStart : 0;
        // p is measured from readyTime when the real mode differs from the desired one, otherwise
        // from preloadEnd; Math.max turns an unset preloadEnd of -1 into 0 before subtracting.
        final long p = (this.bindTime > 0) ?
                ((this.process.desiredMode != this.process.getRealMode())
                        ? (this.bindTime - this.readyTime)
                        : (this.bindTime - Math.max(0, this.preloadEnd))) :
                0;

        final long bct = this.bindCostTime;
        StringBuilder builder;
        // Processes without a name get only index, type, desired mode and reason, for example
        // i:0,t:2,d:0,w:5; named processes get the full set below.
        if (!this.process.hasProcessName()) {
            builder = new StringBuilder(64);
            builder.append("i")
                    .append(':').append(index);
            StringAppender.appendPair(builder, ',', builder, "t", ':').append(t);
            StringAppender.appendPair(builder, ',', builder, "d", ':').append(d);
            StringAppender.appendPair(builder, ',', builder, "w", ':').append(w);
            builder.append(',');
        } else {
            builder = new StringBuilder(128);
            builder.append("i")
                    .append(':').append(index);
            StringAppender.appendPair(builder, ',', builder, "t", ':').append(t);
            StringAppender.appendPair(builder, ',', builder, "f", ':').append(f);
            StringAppender.appendPair(builder, ',', builder, "d", ':').append(d);
            StringAppender.appendPair(builder, ',', builder, "r", ':').append(r);
            StringAppender.appendPair(builder, ',', builder, "w", ':').append(w);
            StringAppender.appendPair(builder, ',', builder, "y", ':').append(y);
            StringAppender.appendPair(builder, ',', builder, "z", ':').append(z);
            StringAppender.appendPair(builder, ',', builder, "e", ':').append(e);

            StringAppender.appendPair(builder, ',', builder, "br", ':').append(br);
            StringAppender.appendPair(builder, ',', builder, "bcc", ':').append(bcc);
            StringAppender.appendPair(builder, ',', builder, "ro", ':').append(ro);
            StringAppender.appendPair(builder, ',', builder, "a", ':').append(a);
            StringAppender.appendPair(builder, ',', builder, "o", ':').append(o);
            StringAppender.appendPair(builder, ',', builder, "os", ':').append(os);

            StringAppender.appendPair(builder, ',', builder, "bct", ':').append(bct);
            StringAppender.appendPair(builder, ',', builder, "b", ':').append(b);
            StringAppender.appendPair(builder, ',', builder, "c", ':').append(c);
            StringAppender.appendPair(builder, ',', builder, "s", ':').append(s);
            StringAppender.appendPair(builder, ',', builder, "p", ':').append(p);
            builder.append(',');
            // bids is added only when updateBindState supplied a non-empty value.
            if (!TextUtils.isEmpty(this.bindIds)) {
                builder.append("bids")
                        .append(':').append(this.bindIds);
                builder.append(',');
            }
        }

        // Only for fallback reason 28, the kernel version from os.version is appended. It is cut
        // at the first - or else at the first space, when that split yields two or more parts; for
        // example, 4.14.117-g1a2b becomes 4.14.117.
        if (this.process.fallbackCode == 28) {
            builder.append("los").append(':');
            String osVer = System.getProperty("os.version").trim();
            String[] vers = osVer.split("-");
            if (null == vers || vers.length < 2) {
                vers = osVer.split(" ");
            }
            if (null != vers && vers.length >= 2) {
                osVer = vers[0];
            }
            builder.append(osVer).append(',');
        }

        // Drop the trailing separator.
        builder.setLength(builder.length() - 1);

        content = builder.toString();

        if (ProcDebugFlags.logEnabled) {
            UProcLog.infoFormat(statsTag, "commit - proc_stats: {%s}", content);
        }

        super.upload();

        // restartCount is cleared only when ApplicationStatus.g() returns true; otherwise it keeps
        // counting into the next record as bcc.
        if (ApplicationStatus.g()) {
            this.restartCount = 0;
        }

    }

    /**
     * Both flags start at -1 and become 1 or 0 here. An origin bind reports bct 0 and leaves
     * restartCount unchanged; any other bind adds one restart.
     */
    final void updateBindState(boolean origin, boolean sandbox, String bids) {
        this.originFlag = origin ? 1 : 0;
        this.sandboxFlag = sandbox ? 1 : 0;
        this.bindIds = bids;
        if(origin){
            this.bindCostTime = 0;
        } else {
            // Measure from the later of the bind time and the time reported by ApplicationStatus.d().
            long time = ApplicationStatus.d();
            if (this.bindTime > time) {
                // Example: bindTime 5000, ApplicationStatus.d() 4000 and a current time of 5600
                // give bindCostTime 600.
                this.bindCostTime = System.currentTimeMillis() - this.bindTime;
            } else {
                this.bindCostTime =  System.currentTimeMillis() - time;
            }
            restartCount += 1;
        }
    }
}
