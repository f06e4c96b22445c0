package unnamed;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

/**
 * The ad service behind AdEngine: pit and page queries (with or without the cache), station ads
 * by booth, and the user feedback reports (show, click, close).
 */
public interface AdService {
    void getAdsInfo(AdRequest request);

    /**
     * The listener overloads take a useCache flag; the Class overloads below take none.
     */
    Object queryAdsInfoByPitId(long pitId, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache);

    Object queryAdsInfoByPitId(long pitId, Class<? extends BaseAdsBean> clazz);

    /**
     * Array form: several pit ids in one query, with the same listener and cache flag.
     */
    Object queryAdsInfoByPitId(long[] pitIds, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache);

    Object queryAdsInfoByPitId(long[] pitIds, Class<? extends BaseAdsBean> clazz);

    /**
     * The new-prefixed methods return void, so their results come back only through the listener.
     */
    void newQueryAdsInfoByPitId(long pitId, NewGetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache);

    /**
     * The WithJson forms give the ads as a String and take a Json listener instead of bean types.
     */
    String queryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener, boolean useCache);

    String queryAdsInfoByPitIdWithJson(long pitId);

    void newQueryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener, boolean useCache);

    /**
     * Every argument is a String, including the isMilavan flag.
     */
    void userFeedback(String utArgs, String reason, String feedbackType, String pageName, String isMilavan);

    void getAdsInfoByPage(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener);

    Object getAdInfoByPitId(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache);

    String getAdInfoByPitIdWithJson(AdRequest request, GetAdInfoJsonListener listener, boolean useCache);

    void newGetAdInfoByPitId(AdRequest request, NewGetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache);

    void newGetAdInfoByPitIdWithJson(AdRequest request, NewGetAdInfoJsonListener listener, boolean useCache);

    void syncStationAdByBoothId(StationRequest stationRequest);

    /**
     * utCacheTimeInMills is in milliseconds; checkUpdate and needCache are separate switches.
     */
    Object queryStationAdByBoothId(long boothId, long utCacheTimeInMills, GetStationAdInfoListener<? extends BaseStationAdsBean> listener, boolean checkUpdate, boolean needCache);

    Object queryStationAdCache(long boothId, long utCacheTimeInMills, Class clazz, boolean needCache);
}
