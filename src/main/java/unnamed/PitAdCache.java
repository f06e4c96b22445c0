package unnamed;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.HashMap;
import java.util.List;

/** In-memory copy of the last ads stored per pit, read before the database. */
public class PitAdCache {
    private static final HashMap<Long, List<BaseAdsBean>> PIT_ADS = new HashMap<Long, List<BaseAdsBean>>();

    /**
     * The list is stored as given, not copied, so later changes by the caller show up in reads.
     */
    public static synchronized void put(long pitId, List<BaseAdsBean> ads) {
        PIT_ADS.put(pitId, ads);
    }

    public static synchronized List<BaseAdsBean> getPitAds(long pitId) {
        // Null when the pit has no entry, including after clear.
        return PIT_ADS.get(pitId);
    }

    public static synchronized void clear() {
        PIT_ADS.clear();
    }
}
