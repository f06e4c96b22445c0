package com.velrinix.wrieless.advertisenment.api.service.listener;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;

/** Receives the station ads of a booth, converted to T, or a failure. */
public interface GetStationAdInfoListener<T extends BaseStationAdsBean> {
    /**
     * T must extend BaseStationAdsBean, and the booth's ads arrive wrapped in one StationAdsBean
     * rather than as a list.
     */
    void notifyAdUpdate(StationAdsBean<T> stationAds);

    void onFail(int type, int code, String message);
}
