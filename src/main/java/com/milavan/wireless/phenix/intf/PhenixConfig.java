package com.milavan.wireless.phenix.intf;

import com.taobao.rxm.schedule.SchedulerSupplier;

/** The app's image loading settings; no scheduler is set, so loaders use their own. */
public class PhenixConfig {
    private static final PhenixConfig INSTANCE = new PhenixConfig();

    public static PhenixConfig instance() {
        return INSTANCE;
    }

    /** The scheduler set loaders decode on: none is configured. */
    public SchedulerSupplier schedulerSupplier() {
        // Callers must accept null here. It is the signal to use their own scheduler.
        return null;
    }
}
