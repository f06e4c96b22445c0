/*
 * Two static event-logging entry points: a short form taking a task id and an interval, and a
 * detailed form adding stage and flag strings.
 */
package unnamed;

public class EventLogger {
    public static void logEvent(String runningTaskId, String arg, long interval, String str1, String str2, String str3, String str4) {
    }

    public static void logEventDetailed(String runningTaskId, String getSharedPreference, String str1, String str2, long timeInterval, String finishStage, String isHighLevel, String trueOrFalse, String extra) {
    }
}
