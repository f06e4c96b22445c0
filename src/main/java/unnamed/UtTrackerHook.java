/*
 * Uses reflection to replace UTAnalytics' private mDefaultTracker field, so hits sent on the
 * default tracker go through a chosen tracker. In a UI subprocess, the adapter's tracker class is
 * instantiated; otherwise MilavanTracker is used. Any reflection or instantiation error is logged,
 * and the field is left as it was.
 */
package unnamed;

import com.milavan.log.MilavanLogger;
import com.ut.mini.UTAnalytics;
import com.ut.mini.module.process.AbsMultiProcessAdapter;
import com.ut.mini.module.process.MultiProcessManager;

import java.lang.reflect.Field;

public class UtTrackerHook {
    /**
     * 劫持UTAnalytics 的mDefaultTracker，赋值为CainiaoTracker或子进程的Tracker
     */
    public static void hookDefaultTracker() {
        try {

            // This depends on the field name inside UTAnalytics: if the name does not exist,
            // getDeclaredField throws and the hook only logs.
            Field field = UTAnalytics.class.getDeclaredField("mDefaultTracker");
            field.setAccessible(true);
            Class<?> defaultTracker = null;
            AbsMultiProcessAdapter multiProcessAdapter = MultiProcessManager.getMultiProcessAdapter();
            // With no adapter at all, defaultTracker stays null, and MilavanTracker is installed
            // below.
            if (null != multiProcessAdapter) {
                if (multiProcessAdapter.isUiSubProcess()) {
                    defaultTracker = multiProcessAdapter.getSubProcessUTTrackerClass();
                } else {
                    defaultTracker = MilavanTracker.class;
                }
            }
            // The subprocess tracker class needs a public no-argument constructor. When the
            // adapter gives no class, MilavanTracker is used instead.
            if (null != defaultTracker) {
                field.set(UTAnalytics.getInstance(), defaultTracker.newInstance());
            } else {
                field.set(UTAnalytics.getInstance(), new MilavanTracker());
            }
        } catch (Exception e) {
            MilavanLogger.e("UTInitJob", "hook ut error!", e);
        }
    }
}
