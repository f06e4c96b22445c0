package unnamed;

import android.os.Debug;

/**
 * The latest memory sample of this process in KB: Dalvik, native and other PSS.
 */
public class MemInfoHolder {
    public static TimedCounters getLatest() {
        // Each call takes a fresh sample; nothing is cached between calls.
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        TimedCounters counters = new TimedCounters();
        counters.timeStamp = System.currentTimeMillis();
        // PSS values are in KB: first is Dalvik, second native, third other.
        counters.firstCount = info.dalvikPss;
        counters.secondCount = info.nativePss;
        counters.thirdCount = info.otherPss;
        return counters;
    }
}
