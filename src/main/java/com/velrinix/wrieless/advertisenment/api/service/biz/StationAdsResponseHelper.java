/*
 * Processes the server reply to a station ad request on a background thread. The payload is parsed
 * into one StationAdsBean per booth id, and each bean is prepared and compared with stored rows
 * through DBHelper.checkIfUpdate. Only changed booths are rewritten in the database and reported.
 * Listeners are looked up per booth in the shared AdUtils.listenerMap, and every callback (update,
 * empty result or failure) is posted to the main thread. An empty reply clears the stored ads for
 * the requested booths and reports null to them.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.AdLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

import unnamed.TaskDispatcher;

/**
 * 站点多广告位返回
 */
public class StationAdsResponseHelper {
    private final static String TAG = "StationAdsResponseHelper";

    /**
     * A null response returns at once with no callback to any listener. Otherwise the call returns
     * immediately and all work happens in the posted task.
     */
    public static void processResponse(
            final MtopResponse response,
            final ClazzAndListener clazzAndListener) {
        if (response == null) {
            return;
        }
        TaskDispatcher.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    String responseStr = response.getDataJsonObject().toString();
                    HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> stationAdsBeanHashMap = new HashMap<>();

                    // Keys are booth ids, and each value holds that booth's ads parsed with
                    // BaseStationAdsBean as the element type.
                    HashMap<Long, StationAdsBean> map =
                            AdUtils.parseMap(responseStr, BaseStationAdsBean.class);
                    //返回数据为空
                    if (map.isEmpty()) {
                        AdLogger.warn(TAG, "get station ad from server isEmpty");
                        // The clear and the null notice use the booths named in the request, not
                        // keys from the reply. Without the original ClazzAndListener nothing is
                        // cleared or reported.
                        if (clazzAndListener != null) {
                            DBHelper.deletaStationAdsByIds(clazzAndListener.stationBooths);
                            //通知客户端无广告
                            notifyEmptyStationAds(clazzAndListener.stationBooths);
                        }
                        return;
                    }

                    List<BaseStationAdsBean> baseStationAdsBeans = new ArrayList<>();
                    Set<Map.Entry<Long, StationAdsBean>> entries = map.entrySet();

                    for (Map.Entry entry : entries) {
                        long boothId = (Long) entry.getKey();
                        StationAdsBean stationAdsBean = map.get(boothId);
                        // Preparation happens before the comparison, so checkIfUpdate and the
                        // later insert both receive the prepared bean.
                        AdUtils.prepareAd(stationAdsBean);
                        // A null list means no change for this booth, so its beans are not
                        // rewritten and its listener is not called. A non-null list joins the
                        // batch and the booth is kept for notification.
                        List<BaseStationAdsBean> list = DBHelper.checkIfUpdate(boothId, stationAdsBean);
                        if (list != null) {
                            baseStationAdsBeans.addAll(list);
                            stationAdsBeanHashMap.put(boothId, stationAdsBean);
                        }
                    }
                    // If no booth changed, the database is left untouched and no listener hears
                    // back, not even for booths in the request.
                    if (baseStationAdsBeans.isEmpty()) {
                        return; //do nothing, because no update, and needn't notify listener
                    }

                    AdLogger.info(TAG, "get station ad from server:" + response);
                    AdLogger.info(TAG, "update DB with station ad:" + JSON.toJSONString(baseStationAdsBeans));
                    DBHelper.deleteStationBatchAds(baseStationAdsBeans);
                    DBHelper.insertBatchStationAds(baseStationAdsBeans);
                    // Listeners are notified only after both database calls have returned.
                    notifyListeners(stationAdsBeanHashMap);
                } catch (Exception e) {
                    // Any exception, from parsing through the database writes, is logged and
                    // swallowed, so no onFail reaches a listener from this path.
                    AdLogger.error(TAG, "processStationAdInfoResponse exception", e);
                    return;
                }
            }
        });
    }

    private static boolean shouldNotify(long boothId) {
        if (AdUtils.listenerMap == null
                || AdUtils.listenerMap.get(boothId) == null) {
            return true; // 异常状况通知调用方
        }
        return AdUtils.listenerMap.get(boothId).checkUpdate;
    }

    /**
     * Walks the changed booths and calls each booth's registered listener. Booths without a
     * registered ClazzAndListener are skipped.
     */
    private static void notifyListeners(HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> hashMap) {
        Set<Map.Entry<Long, StationAdsBean<? extends BaseStationAdsBean>>> entries = hashMap.entrySet();
        for (Map.Entry entry : entries) {
            long boothId = (Long) entry.getKey();
            StationAdsBean<? extends BaseStationAdsBean> stationAdsBean = (StationAdsBean<? extends BaseStationAdsBean>) entry.getValue();
            // A missing listener map ends the whole loop, not just this booth.
            if (AdUtils.listenerMap == null) {
                return;
            }
            ClazzAndListener clazzAndListener = AdUtils.listenerMap.get(boothId);
            if (clazzAndListener == null) {
                continue;
            }
            try {
                // A listener registered without a bean class gets onFail with type -2 and code
                // 60005 instead of an update.
                if (clazzAndListener.beanClass == null) {
                    notifyFailure(clazzAndListener, -2, 60005, "listener MUST have GenericType\uff01");
                } else {
                    if (clazzAndListener.stationListener != null) { //station 且传进了listener
                        notifyStationAd(clazzAndListener, stationAdsBean);
                    }
                }
            } catch (Exception e) {
                AdLogger.error(TAG, "notifyListener exception", e);
                // A failure while building or posting one booth's update is reported with code
                // 60004 and the exception message. The loop then moves on to the next booth.
                notifyFailure(clazzAndListener, -2, 60004, e.getMessage());
                continue;
            }
        }
    }

    /**
     * Posts notifyAdUpdate(null) to each requested booth's station listener. Null entries and
     * booths without a station listener are skipped.
     */
    private static void notifyEmptyStationAds(List<StationBooth> stationBooths) {
        if (stationBooths != null) {
            for (StationBooth station : stationBooths) {
                if (station != null) {
                    final ClazzAndListener clazzAndListener = AdUtils.listenerMap.get(station.boothId);
                    if (clazzAndListener != null
                            && clazzAndListener.stationListener != null) {
                        TaskDispatcher.runOnMainThread(new Runnable() {
                            public void run() {
                                AdLogger.info(TAG, "notify with station ad empty");
                                clazzAndListener.stationListener.notifyAdUpdate(null);
                            }
                        });
                    }
                }
            }
        }
    }

    private static void notifyStationAd(final ClazzAndListener clazzAndListener, StationAdsBean<? extends BaseStationAdsBean> stationAdsBean) {
        if (clazzAndListener.stationListener != null) {
            // The ad is built on the calling background thread with the listener's bean class;
            // only the delivery is posted to the main thread.
            final StationAdsBean station = AdUtils.buildAd(stationAdsBean, clazzAndListener.beanClass);
            TaskDispatcher.runOnMainThread(new Runnable() {
                public void run() {
                    AdLogger.info(TAG, "notify with station ad:" + JSON.toJSONString(station));
                    clazzAndListener.stationListener.notifyAdUpdate(station);
                }
            });
        }
    }

    private static void notifyFailure(final ClazzAndListener clazzAndListener, final int type, final int code, final String message) {
        TaskDispatcher.runOnMainThread(new Runnable() {
            public void run() {
                // The station listener is checked again when the task runs, so a ClazzAndListener
                // without one gets no failure callback.
                if (clazzAndListener.stationListener != null) {
                    clazzAndListener.stationListener.onFail(type, code, message);
                }
            }
        });
    }
}
