package com.milavan.wireless.cnprefetch.launcher;

import android.content.Context;

import com.milavan.wireless.cnprefetch.PrefetchNavHelper;
import com.milavan.wireless.cnprefetch.debug.ILoggerProxy;
import com.milavan.wireless.cnprefetch.debug.PrefetchLogger;

import java.util.Map;

/**
 * Starts the prefetch module with the app's settings (ttid, debug flag, log proxy), then lets the
 * app hook the prefetch into its navigation, once per process.
 */
public class TScheduleLauncher {
    private static boolean navHooked;

    public interface BeforeNavTrigger {
        void beforeNav();
    }

    /**
     * The settings are applied on every call, each call overwriting the last. The trigger runs
     * only on the first call that passes one. configs must not be null.
     */
    public static void launch(Context context, Map<String, Object> configs, BeforeNavTrigger trigger) {
        Object ttid = configs.get("ttid");
        // Only a Boolean true counts; the string "true" gives false.
        PrefetchNavHelper.init(context, ttid == null ? null : ttid.toString(), Boolean.TRUE.equals(configs.get("isDebug")));
        Object loggerProxy = configs.get("loggerProxy");
        if (loggerProxy instanceof ILoggerProxy) {
            PrefetchLogger.setProxy((ILoggerProxy) loggerProxy);
        }
        synchronized (TScheduleLauncher.class) {
            if (trigger == null || navHooked) {
                return;
            }
            navHooked = true;
        }
        // Runs outside the lock, so a slow trigger, or one that calls launch again, holds nothing.
        trigger.beforeNav();
    }
}
