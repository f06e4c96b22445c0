/*
 * Handles the response to a request for a single pit and delivers the result to the one
 * registration that made it. processSingleAdsResponse checks its inputs and then reads the result
 * array on a background task. An empty array either reports null to every listener or clears the
 * pit's stored ads and reports an empty list, depending on checkUpdate. A non-empty array is
 * parsed to BaseAdsBean, optionally compared with the database and written to it and to the cache,
 * and passed to notifyListener. notifyListener converts the ads or wraps them as JSON and posts
 * callbacks to the UI thread; notifyFail posts onFail the same way.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.AdLogger;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import unnamed.PitAdCache;
import unnamed.ThreadHelper;

public class SingleAdsResponseHelper {
    public static void processSingleAdsResponse(final MtopResponse response,final ClazzAndListener clazzAndListener,final boolean checkUpdate){
        // Fails with (-1, 60003) when the response is null or the holder has none of the four
        // listener kinds set; in the latter case notifyFail still posts a task but it calls
        // nothing.
        if (response == null || clazzAndListener == null || (clazzAndListener.listener == null && clazzAndListener.jsonListener == null && clazzAndListener.newListener == null && clazzAndListener.newJsonListener == null)){
            // The holder itself may be null here; there is then no listener to notify.
            if (clazzAndListener != null) {
                notifyFail(clazzAndListener,-1,60003,"response || response.getDataJsonObject is null!");
            }
        }else{
            ThreadHelper.runAsync(new Runnable() {
                @Override
                public void run() {
                    try{
                        // A null data object throws here inside the try and is reported as
                        // notifyFail(-2, 60001, message).
                        String jsonResult = response.getDataJsonObject().toString();
                        JSONObject result = JSON.parseObject(jsonResult);
                        JSONArray ads = result.getJSONArray("result");
                        if (ads == null || ads.isEmpty()){
                            // Without update checking, each set listener gets null rather than an
                            // empty list, and the database is left unchanged.
                            if(!checkUpdate){
                                ThreadHelper.runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (clazzAndListener.listener != null){
                                            clazzAndListener.listener.notifyAdUpdate(null);
                                        }
                                        if (clazzAndListener.jsonListener != null){
                                            clazzAndListener.jsonListener.notifyAdUpdate(null);
                                        }
                                        if (clazzAndListener.newListener != null){
                                            clazzAndListener.newListener.notifyAdUpdate(null,false);
                                        }
                                        if (clazzAndListener.newJsonListener != null){
                                            clazzAndListener.newJsonListener.notifyAdUpdate(null,false);
                                        }
                                    }
                                });
                            }else if(clazzAndListener.pitId != 0) {
                                List<BaseAdsBean> emptyData = new ArrayList<>();
                                List<Long> pitList = new ArrayList<>();
                                pitList.add(clazzAndListener.pitId);
                                DBHelper.deleteBatchAds(pitList);
                                notifyListener(clazzAndListener,emptyData);
                            }
                            return;
                        }
                        AdLogger.info("","SingleAdsRespHelper get ad from server:"+JSON.toJSONString(ads));
                        String jsonString = ads.toJSONString();
                        final List<BaseAdsBean> pitData = JSON.parseArray(jsonString,BaseAdsBean.class);
                        // The pit ID comes from the first ad only, so every ad in the array is
                        // stored and cached under that pit.
                        long pitId = pitData.get(0).pitId;

                        List<Long> pitList = new ArrayList<>();
                        pitList.add(pitId);

                        // 组装一下数据结构
                        AdUtils.prepareAds(pitData);
                        // When checkUpdate is false, the ads go straight to the listener with no
                        // database or cache write.
                        if (checkUpdate){
                            // 检查是否需要更新
                            List<BaseAdsBean> dedupPitData = DBHelper.checkIfUpdate(pitId,pitData);
                            // A null result from checkIfUpdate ends the task with no callback to
                            // any listener.
                            if (dedupPitData == null) {
                                AdLogger.info("","SingleAdsRespHelper no need to update callback");
                                return;
                            }
                            PitAdCache.put(pitId,pitData);
                            // 删除无效的广告
                            DBHelper.deleteInvalidAds();
                            // 更新坑位广告
                            DBHelper.deleteBatchAds(pitList);
                            // Invalid ads and the pit's old rows are removed before the insert, so
                            // the pit is left with this response's rows; the cache above holds the
                            // full prepared list, while the database gets the list returned by
                            // checkIfUpdate.
                            DBHelper.insertBatchAds(dedupPitData);
                        }
                        // The listener receives the full prepared list, not the list returned by
                        // checkIfUpdate.
                        notifyListener(clazzAndListener, pitData);
                    }catch (Exception ex){
                        AdLogger.error("SingleAdsRespHelper","processSingleAdInfoResponse exception:", ex);
                        notifyFail(clazzAndListener,-2,60001,ex.getMessage());
                    }
                }
            });
        }
    }

    /**
     * A null list sends nothing. With beanClass set, the ads are converted and sent to listener or
     * else newListener, never both. Without beanClass, the list is serialized, wrapped once by
     * AdUtils.wrapJson, and posted separately to jsonListener and newJsonListener, so both can be
     * called. Conversion or serialization errors become notifyFail(-2, 60004, message).
     */
    private static void notifyListener(final ClazzAndListener clazzAndListener, List<BaseAdsBean> pitData) {
        if(pitData == null){
            return;
        }
        try {
            if (clazzAndListener.beanClass != null){
                final List<? extends BaseAdsBean> adsList = AdUtils.convertAds(pitData,clazzAndListener.beanClass);
                ThreadHelper.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        AdLogger.info("","SingleAdsRespHelper notify:"+JSON.toJSONString(adsList));
                        if (clazzAndListener.listener != null) {
                            clazzAndListener.listener.notifyAdUpdate(adsList);
                        } else if (clazzAndListener.newListener != null) {
                            clazzAndListener.newListener.notifyAdUpdate(adsList,false);
                        }
                    }
                });
            }else{
                String result = AdUtils.wrapJson(JSON.toJSONString(pitData));
                if (clazzAndListener.jsonListener != null){
                    ThreadHelper.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            clazzAndListener.jsonListener.notifyAdUpdate(result);
                        }
                    });
                }
                if (clazzAndListener.newJsonListener != null){
                    ThreadHelper.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            clazzAndListener.newJsonListener.notifyAdUpdate(result,false);
                        }
                    });
                }
            }
        }catch (Exception e){
            AdLogger.error("SingleAdsRespHelper","notifyListener exception",e);
            notifyFail(clazzAndListener,-2,60004,e.getMessage());
        }
    }

    /**
     * Unlike the success paths, every listener field that is set receives onFail, each from the
     * same UI-thread task.
     */
    private static void notifyFail(final ClazzAndListener clazzAndListener,final int type, final int errorCode, final String reason) {
        ThreadHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (clazzAndListener.listener != null){
                    clazzAndListener.listener.onFail(type,errorCode,reason);
                }
                if (clazzAndListener.newListener != null){
                    clazzAndListener.newListener.onFail(type,errorCode,reason);
                }
                if (clazzAndListener.jsonListener != null){
                    clazzAndListener.jsonListener.onFail(type, errorCode, reason);
                }
                if (clazzAndListener.newJsonListener != null){
                    clazzAndListener.newJsonListener.onFail(type, errorCode, reason);
                }
            }
        });
    }
}
