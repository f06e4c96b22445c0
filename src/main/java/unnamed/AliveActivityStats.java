/*
 * Passes the alive activity count to the inherited statistics object under a fixed key.
 */
package unnamed;

public class AliveActivityStats extends StatsBase {
    public void setAliveActivityCount(int aliveActivityCount) {
        statistics.d("aliveActivityCount", aliveActivityCount);
    }
}
