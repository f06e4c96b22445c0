package unnamed;

import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;

/** The station-ad request prepared for a booth, kept until it is cancelled. */
public class StationManager {
    private static StationRequest preparedRequest;
    private static long preparedBoothId;

    /**
     * A later prepare replaces the earlier request; both fields are set under the class lock, so
     * they change together.
     */
    public static synchronized void prepare(StationRequest stationRequest, long boothId) {
        preparedRequest = stationRequest;
        preparedBoothId = boothId;
    }

    public static synchronized void cancel() {
        preparedRequest = null;
        preparedBoothId = 0;
    }
}
