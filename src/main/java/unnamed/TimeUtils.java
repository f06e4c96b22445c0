package unnamed;

/** The clock the page trackers stamp their events with. */
public class TimeUtils {

    /** The wall-clock time in milliseconds. */
    public static long currentTimeMillis() {
        // Wall-clock time, not monotonic: it jumps when the device time is changed.
        return System.currentTimeMillis();
    }
}
