// Stand-in for the crash/alarm SDK's business error reporter (com.alibaba.ha.bizerrorreporter). The alarm backend
// is not rebuilt: each report is written to android.util.Log under "BizErrorReporter" as
// "businessType|aggregationType|exceptionCode" with its throwable.
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

public class BizErrorReporter {
    private static final BizErrorReporter INSTANCE = new BizErrorReporter();

    public static BizErrorReporter getInstance() {
        return INSTANCE;
    }

    public void send(Context context, BizErrorModule module) {
        if (module == null) {
            return;
        }
        Log.e("BizErrorReporter", module.businessType + "|" + module.aggregationType + "|" + module.exceptionCode,
                module.throwable);
    }
}
