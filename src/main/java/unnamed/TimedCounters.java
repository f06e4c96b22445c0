/*
 * Plain holder for three integer counts and a timestamp, without behavior.
 */
package unnamed;

public class TimedCounters {
    public int firstCount;
    public int secondCount;
    public int thirdCount;
    public long timeStamp;
}
