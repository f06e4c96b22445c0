// Stand-in for the mtop SDK's per-request statistics (mtopsdk.mtop.util.MtopStatistics).
package mtopsdk.mtop.util;

public class MtopStatistics {
    public long startTime;
    public long totalTime;
    /** Time on the network; the stand-in's one HTTP exchange is the whole request. */
    public long netTotalTime;

    @Override
    public String toString() {
        return "MtopStatistics[totalTime=" + totalTime + "]";
    }
}
