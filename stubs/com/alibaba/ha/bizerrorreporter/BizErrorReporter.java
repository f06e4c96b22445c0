// Stand-in for the business error reporter (com.alibaba.ha.bizerrorreporter.BizErrorReporter): there is
// no report server; reports are kept, newest last, for the app to read back.
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;

import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BizErrorReporter {
    private static final BizErrorReporter INSTANCE = new BizErrorReporter();
    private final List<BizErrorModule> sent = Collections.synchronizedList(new ArrayList<>());

    public static BizErrorReporter getInstance() {
        return INSTANCE;
    }

    public void send(Context context, BizErrorModule module) {
        if (module != null) {
            sent.add(module);
        }
    }

    public List<BizErrorModule> getSent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
