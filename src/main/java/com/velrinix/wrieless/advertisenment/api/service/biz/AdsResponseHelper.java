/*
 * Takes a batch ad response from the server, splits it by pit ID, refreshes the local database and
 * cache, then tells registered listeners. processAdsResponse does all its work off the calling
 * thread through ThreadHelper.runAsync. It parses the data JSON into a map of pit ID to ads and
 * prepares each list. For pits whose listener asks for update checks, it runs the list through
 * DBHelper.checkIfUpdate. Surviving pits are collected into one map, and DBHelper deletes and
 * re-inserts their ads. That same map then drives two notification passes on the UI thread:
 * per-pit listeners in AdUtils.pitListeners, then multi-pit listeners in AdUtils.idListeners.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.AdLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import unnamed.PitAdCache;
import unnamed.ThreadHelper;

public class AdsResponseHelper {
    /**
     * A null response is ignored and no listener hears about it. Any exception in the async task,
     * including a null data object from getDataJsonObject, is caught and only logged, so callers
     * get no failure callback from this path.
     */
    public static void processAdsResponse(final MtopResponse response){
        if (response != null){
            ThreadHelper.runAsync(new Runnable() {
                @Override
                public void run() {
                    try{
                        String jsonString = response.getDataJsonObject().toString();
                        AdLogger.info("","AdsResponseHelper get ad from server:"+jsonString);

                        HashMap<Long,List<BaseAdsBean>> pitDataMap = AdUtils.parseAds(jsonString);
                        // A null map ends the task before any database write or notification.
                        if(pitDataMap == null){
                            return;
                        }
                        // updatePitDataMap feeds both notification passes, insertAds gathers every
                        // surviving ad for one batch insert, and pitList holds the pit IDs whose
                        // stored ads are deleted first.
                        HashMap<Long,List<BaseAdsBean>> updatePitDataMap = new HashMap<>();
                        List<BaseAdsBean> insertAds = new ArrayList<>();
                        List<Long> pitList = new ArrayList<>();
                        // 1.检查是否需要批量更新到数据库
                        for(Map.Entry<Long ,List<BaseAdsBean>> entry:pitDataMap.entrySet()) {
                            long pitId = entry.getKey();
                            List<BaseAdsBean> pitData = pitDataMap.get(pitId);

                            // 组装一下广告数据结构
                            AdUtils.prepareAds(pitData);
                            // Pits with no matching listener default to true here, so their ads
                            // are always compared against the database.
                            boolean updatable = shouldCheckUpdate(pitId);
                            if(updatable){
                                // 检查是否需要更新
                                List<BaseAdsBean> dedupPitData = DBHelper.checkIfUpdate(pitId,pitData);
                                if (dedupPitData != null) {
                                    PitAdCache.put(pitId, pitData);
                                } else {
                                    // 不需要更新
                                    pitData = dedupPitData;
                                }
                            }

                            // A pit whose list ended up null is left out of every later step: its
                            // stored ads are not deleted, nothing is inserted for it and no
                            // listener hears about it.
                            if(pitData != null) {
                                updatePitDataMap.put(pitId, pitData);
                                pitList.add(pitId);
                                insertAds.addAll(pitData);
                            }
                        }
                        // 删除无效的坑位数据
                        DBHelper.deleteInvalidAds();
                        // 更新坑位广告
                        DBHelper.deleteBatchAds(pitList);
                        // Deletion runs before insertion so a pit's new rows replace its old ones
                        // instead of adding to them; with no surviving pits both batch calls still
                        // run with empty lists.
                        DBHelper.insertBatchAds(insertAds);
                        // 执行直接监听某一个坑位的数据通知
                        notifyUpdates(updatePitDataMap);
                        // 执行监听多个坑位ID的广告监听通知
                        notifyAllListeners(updatePitDataMap);
                    }catch (Exception ex){
                        AdLogger.error("AdsResponseHelper","processAdInfoResponse exception",ex);
                    }
                }
            });
        }

    }

    /**
     * Finds the checkUpdate flag for one pit. A single-pit entry in pitListeners wins. Otherwise
     * the first idListeners entry, in its iteration order, whose comma-separated key contains the
     * pit decides. With no match it returns true. Example: key "101,102" registered with
     * checkUpdate false makes pit 102 return false. Each key part goes through Long.valueOf, so a
     * part that is not a plain number, such as " 102" with a space, throws NumberFormatException;
     * processAdsResponse catches it and drops the whole batch.
     */
    private static boolean shouldCheckUpdate(long pitId){
        if (AdUtils.pitListeners != null){
            if (AdUtils.pitListeners.get(pitId) != null){
                return  AdUtils.pitListeners.get(pitId).checkUpdate;
            }
        }
        if (AdUtils.idListeners != null){
            for(Map.Entry<String,ClazzAndListener> entry:AdUtils.idListeners.entrySet()){
                String ids = entry.getKey();
                String[] pitIds = ids.split(",");
                ClazzAndListener clazzAndListener = entry.getValue();
                for(String id:pitIds){
                    // pitId is a primitive long, so the boxed Long is unboxed and the IDs are
                    // compared by value.
                    if(Long.valueOf(id) == pitId){
                        return clazzAndListener.checkUpdate;
                    }
                }
            }
        }
        return true;
    }

    // 广告监听通知
    private static void notifyUpdates(HashMap<Long,List<BaseAdsBean>> data){
        // Delivers each pit's ads to the one listener registered for that pit. Pits with no entry
        // in pitListeners are skipped. With a beanClass, the ads are converted to it and passed to
        // listener, or to newListener only when listener is null. Without a beanClass, only
        // jsonListener is called, with the ads serialized and wrapped by AdUtils.wrapJson.
        for(Map.Entry<Long ,List<BaseAdsBean>> entry:data.entrySet()) {
            final long pitId = entry.getKey();
            final List<BaseAdsBean> pitData = data.get(pitId);
            if (pitData == null){
                AdLogger.info("","AdsResponseHelper no need to update callback pitId="+pitId);
                return;
            }
            if(AdUtils.pitListeners != null){
                final ClazzAndListener clazzAndListener = AdUtils.pitListeners.get(pitId);
                if (clazzAndListener != null){
                    try{
                        if (clazzAndListener.beanClass != null){
                            List<? extends BaseAdsBean> list = AdUtils.convertAds(pitData, clazzAndListener.beanClass);
                            // A null result from convertAds means this pit's listener gets no
                            // callback at all.
                            if (list != null){
                                final List<? extends BaseAdsBean> adsList = list;
                                ThreadHelper.runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        AdLogger.info("","AdsResponseHelper notifyAdUpdate :"+JSON.toJSONString(adsList));
                                        if (clazzAndListener.listener != null){
                                            clazzAndListener.listener.notifyAdUpdate(adsList);
                                        }else if (clazzAndListener.newListener != null){
                                            clazzAndListener.newListener.notifyAdUpdate(adsList,false);
                                        }
                                    }
                                });
                            }
                        }else{
                            // json
                            if (clazzAndListener.jsonListener != null){
                                ThreadHelper.runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        AdLogger.info("","AdsResponseHelper notifyAdUpdate :"+JSON.toJSONString(pitData));
                                        clazzAndListener.jsonListener.notifyAdUpdate(AdUtils.wrapJson(JSON.toJSONString(pitData)));
                                    }
                                });
                            }
                        }
                    }catch (Exception e){
                        // A failure while converting or scheduling becomes onFail(-2, 60004,
                        // message) on the UI thread. It goes to listener or else newListener, and
                        // also to jsonListener when that is set.
                        AdLogger.error("updateAdsListeners","notfiyListener exception",e);
                        ThreadHelper.runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                if (clazzAndListener.listener != null){
                                    clazzAndListener.listener.onFail(-2,60004,e.getMessage());
                                }else if (clazzAndListener.newListener != null){
                                    clazzAndListener.newListener.onFail(-2,60004,e.getMessage());
                                }
                                if (clazzAndListener.jsonListener != null){
                                    clazzAndListener.jsonListener.onFail(-2,60004,e.getMessage());
                                }
                            }
                        });
                    }
                }
            }
        }
    }
    /**
     * Builds one combined list per multi-pit listener, in the order of its key. Example: key
     * "101,102,103" with data holding only 101 and 103 yields 101's ads followed by 103's; 102 is
     * skipped. A pit present in data whose conversion gives null or an empty list adds a
     * placeholder bean carrying only its pitId, so the listener still learns that pit was
     * refreshed. A listener none of whose pits are in data gets no call.
     */
    private static void notifyAllListeners(final HashMap<Long,List<BaseAdsBean>> data){
        // With no pit updated there is nothing to report, and the log line shows an empty key set.
        if(data.isEmpty()){
            AdLogger.info("","AdsResponseHelper no need to update callback pitIds="+data.keySet());
            return;
        }
        if (AdUtils.idListeners != null && !AdUtils.idListeners.isEmpty()){
            for(Map.Entry<String,ClazzAndListener> entry:AdUtils.idListeners.entrySet()){
                String ids = entry.getKey();
                String[] pitIds = ids.split(",");
                final ClazzAndListener clazzAndListener = entry.getValue();
                final List<BaseAdsBean> adsList = new ArrayList<>();
                try{
                    for(String pitId:pitIds){
                        if(data.containsKey(Long.valueOf(pitId))){
                            List<? extends BaseAdsBean> list = AdUtils.convertAds(data.get(Long.valueOf(pitId)),clazzAndListener.beanClass);
                            if(list != null && !list.isEmpty()){
                                adsList.addAll(list);
                            }else{
                                // 没有广告时返回只带pitId的占位数据
                                String noData = String.format("{pitId:%s}",pitId);
                                // fastjson parses the placeholder into the listener's beanClass,
                                // so only pitId is filled and every other field keeps its default.
                                BaseAdsBean bean = JSON.parseObject(noData,clazzAndListener.beanClass);
                                adsList.add(bean);
                            }
                        }
                    }
                    if(!adsList.isEmpty()){
                        ThreadHelper.runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                AdLogger.info("","AdsResponseHelper notifyAdUpdate :"+JSON.toJSONString(adsList));
                                if (clazzAndListener.listener != null){
                                    clazzAndListener.listener.notifyAdUpdate(adsList);
                                }else if (clazzAndListener.newListener != null){
                                    clazzAndListener.newListener.notifyAdUpdate(adsList,false);
                                }
                            }
                        });
                    }
                }catch (Exception e){
                    // A failure for one listener sends that listener onFail(-2, 60004, message),
                    // and the loop goes on to the next entry; jsonListener is not told on this
                    // path.
                    AdLogger.error("updateAdsListeners","notifyAllLister exception",e);
                    ThreadHelper.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            if (clazzAndListener.listener != null){
                                clazzAndListener.listener.onFail(-2,60004,e.getMessage());
                            }else if (clazzAndListener.newListener != null){
                                clazzAndListener.newListener.onFail(-2,60004,e.getMessage());
                            }
                        }
                    });
                }
            }
        }
    }
}
