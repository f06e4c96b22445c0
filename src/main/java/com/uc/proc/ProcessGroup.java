/*
 * Builds the ChildProcess objects for one process type and mode. A named group gets one process
 * per index, each named by ServiceNames.getName(name, i), while a group with count 0 gets a single
 * unnamed process. Every process takes its id from one static counter shared by all groups, so ids
 * are unique within the running process and follow creation order. The group also lazily provides
 * the Handler that its processes share.
 */
package com.uc.proc;

import android.os.Handler;
import android.text.TextUtils;

import com.uc.base.process_launcher.ServiceNames;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProcessGroup {
    public final int type;
    public final int mode;
    /**
     * Passed to each ChildProcess as its fallback reason code, and shown through
     * ProcCodes.reasonText in toString.
     */
    public final int level;

    public final String name;
    public final int processCount;
    public final boolean isShared;
    public final ChildProcess[] processes;
    private volatile Handler handler;

    ProcessGroup(final int type, final int mode, final int level, final String name,
                 final int processCount, int anyChildMode) {
        assert processCount >= 0;
        assert (processCount == 0 && name == null) || !TextUtils.isEmpty(name);

        this.type = type;
        this.mode = mode;
        this.level = level;

        this.name = name;
        this.processCount = processCount;
        this.isShared = false;
        if (processCount > 0) {
            this.processes = new ChildProcess[processCount];
            for (int i = 0; i < processCount; i++) {
                String processName = ServiceNames.getName(name, i);
                int id = ProcessGroup.nextId.getAndIncrement();
                processes[i] = new ChildProcess(this, id, i, type, mode, level, processName);
                // Every process after index 0 has its HealthTracker reset right after it is
                // created.
                if ( i != 0) processes[i].connector.reset();
            }
        } else {
            if (type == 0) {
                assert mode == 0;
            } else {
                assert mode == 0 || mode == 1;
            }
            this.processes = new ChildProcess[1];
            processes[0] = createProcess(this, type, mode, level);
        }
    }

    static ChildProcess createProcess(ProcessGroup group, int type, int mode, int level) {
        int id = ProcessGroup.nextId.getAndIncrement();
        return new ChildProcess(group, id, 0, type, mode, level, null);
    }

    //region Helpers

    private static AtomicInteger nextId = new AtomicInteger(0);

    /**
     * Double-checked under the class lock with a volatile field, so each group asks the launcher
     * for a handler at most once, even across threads.
     */
    public final Handler getHandler() {
        if (null == handler) {
            synchronized (ProcessGroup.class) {
                if (null == handler) {
                    handler = ServiceConfig.getServiceLauncher().getHandler(type, mode);
                }
            }
        }
        return handler;
    }

    /**
     * Both branches produce <type name>.FSA.
     */
    public final String getFsaName() {
        if (type == 1) {
            return ProcTypeNames.nameOf(type) + ".FSA";
        } else {
            return String.format(Locale.getDefault(), "%s.%s", ProcTypeNames.nameOf(type), "FSA");
        }
    }

    @Override
    public final String toString() {
        return String.format(Locale.getDefault(), "%s process: %d %s%s", ProcTypeNames.nameOf(type), mode, TextUtils.isEmpty(name) ? "" : name + "[" + processCount + "] ", ProcCodes.reasonText(level));
    }
    //endregion
}
