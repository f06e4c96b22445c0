/*
 * Passes two background flags to the inherited statistics object, each under its own fixed key.
 */
package unnamed;

public class BackgroundStats extends StatsBase {
    public void setInBackground(boolean inBackground) {
        statistics.d("isInBackground", inBackground);
    }

    public void setFullInBackground(boolean inFullBackground) {
        statistics.d("isFullInBackground", inFullBackground);
    }
}
