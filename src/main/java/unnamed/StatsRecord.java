package unnamed;

import com.alibaba.wireless.security.aopsdk.Invocation;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * Counters of one audited method: calls, blocked calls, the first-seen and last-call times in
 * seconds. toString gives the report line.
 */
public abstract class StatsRecord {
    /** "pkg.Class.method(args)": group 1 the class, group 2 the method. */
    public static final Pattern SIGNATURE_PATTERN = Pattern.compile("^(.*)\\.([^.(]+)\\(.*\\)$");
    /** "pkg.Class.method": group 1 the class, group 2 the method. */
    public static final Pattern NAME_PATTERN = Pattern.compile("^(.*)\\.([^.]+)$");

    public String name;
    public final AtomicInteger callCount = new AtomicInteger();
    public final AtomicInteger blockCount = new AtomicInteger();
    public final AtomicLong lastCallTime = new AtomicLong();
    /**
     * Set once, at construction, in whole seconds; dividing the milliseconds by 1000 drops the
     * remainder.
     */
    private final long timestamp = System.currentTimeMillis() / 1000;

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Each counter is atomic on its own, so a reader may see callCount raised before blockCount.
     */
    public void record(Invocation invocation, boolean block) {
        callCount.incrementAndGet();
        if (block) {
            blockCount.incrementAndGet();
        }
        // Overwritten on every call, so it holds the latest call; it is 0 until the first record.
        lastCallTime.set(System.currentTimeMillis() / 1000);
    }
}
