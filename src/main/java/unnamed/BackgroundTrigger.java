/*
 * Reacts to app foreground and background changes by rescheduling every EventType with its
 * statistics interval for the new state. The single eager instance passes itself to
 * UTServerAppStatusTrigger.a in its constructor, so that runs when the class loads. Going to
 * foreground first restarts StatisticsScheduler and then applies the foreground intervals. Going
 * to background applies the background intervals and then triggers an upload.
 */
package unnamed;

import com.alibaba.analytics.utils.Logger;
import com.alibaba.analytics.utils.UTServerAppStatusTrigger;
import com.alibaba.appmonitor.event.EventType;

public class BackgroundTrigger implements UTServerAppStatusTrigger.UTServerAppStatusChangeCallback {

    private BackgroundTrigger() {
        UTServerAppStatusTrigger.a(this);
    }

    private static BackgroundTrigger instance = new BackgroundTrigger();

    public static BackgroundTrigger getInstance() {
        return instance;
    }

    @Override
    public void onBackground() {
        handleAppStatus(false);
    }

    @Override
    public void onForeground() {
        handleAppStatus(true);
    }


    private void handleAppStatus(boolean isAppOnForeground) {
        Logger.d("BackgroundTrigger", "isAppOnForeground", isAppOnForeground);

        if (isAppOnForeground) {
            StatisticsScheduler.getInstance().restart();
            for (EventType type : EventType.values()) {
                EventScheduler.schedule(type, type.getForegroundStatisticsInterval());
            }
        }
        // background
        else {
            for (EventType type : EventType.values()) {
                EventScheduler.schedule(type, type.getBackgroundStatisticsInterval());
            }
            // trigger upload
            EventScheduler.triggerUpload();
        }
    }
}
