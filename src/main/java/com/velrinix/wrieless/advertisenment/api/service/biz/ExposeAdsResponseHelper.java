/*
 * Stores ad exposure records that could not be reported in the database and later resends them in
 * small batches. processExposeFailed writes a registration's utArgs to the database on a named
 * background thread. retryPendingExposes reads up to ten stored records and sends their adUtArgs
 * strings as one JSON array through one of two MTOP requests. It deletes exactly those records
 * once the server reports success. The static sending flag keeps to one retry batch at a time. A
 * retry clears it when it starts. The success, error or system-error callback sets it again, or
 * the retry itself does when the queue is empty.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanGuoguoNbnetflowAdsMshowResponse;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.util.AdLogger;
import com.velrinix.wrieless.advertisenment.api.service.util.MtopRequestHelper;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.ThreadHelper;

public class ExposeAdsResponseHelper {
    /**
     * Starts true so the first retry call can proceed; false means a retry batch is still pending.
     */
    public static boolean sending = true;
    public static int batchSize = 10;

    // 记录上报失败的曝光数据
    public static void processExposeFailed(final ClazzAndListener clazzAndListener){
        // A null holder or a null or empty list writes nothing.
        if(clazzAndListener ==  null || clazzAndListener.utArgs == null || clazzAndListener.utArgs.isEmpty()){
            return;
        }
        ThreadHelper.runNamed("ExposeAdsResponseHelper", new Runnable() {
            @Override
            public void run() {
                try{
                    AdLogger.info("","ExposeAdsResponseHelper processExposeFailed :"+JSON.toJSONString(clazzAndListener.utArgs));
                    DBHelper.insertAdUTArgs(clazzAndListener.utArgs);
                }catch(Exception ex){
                    AdLogger.warn("ExposeAdsResponseHelper","process Exception:"+ex);
                }
            }
        });

    }

    // 检查重发曝光数据
    public static void retryPendingExposes(final int type){
        // A call made while a batch is pending returns at once; the records still in the database
        // are read by a later call.
        if(!sending){
            return;
        }
        sending = false;
        ThreadHelper.runNamed("ExposeAdsResponseHelper", new Runnable() {
            @Override
            public void run() {
                try{
                    // At most ten records are read per call, and any more wait for a later retry.
                    List<AdUTArgs> adUTArgsList = DBHelper.getAdUTDataFromDBLimit(10);
                    if(adUTArgsList != null && !adUTArgsList.isEmpty()) {
                        List<String> argsList = new ArrayList<>();
                        for(AdUTArgs args:adUTArgsList){
                            argsList.add(args.adUtArgs);
                        }
                        // Type 17 routes the batch to the station serve-record request and every
                        // other type to the user exposure request; both carry the same list of
                        // stored argument strings.
                        if (type == 17) {
                            sendStationExpose(argsList, adUTArgsList);
                        } else {
                            sendExpose(argsList, adUTArgsList);
                        }
                    } else {
                        // When records were sent, the network callbacks set the flag again;
                        // when none were queued, this line alone frees it.
                        sending = true;
                    }
                }catch (Exception ex){
                    AdLogger.warn("checkAndRetryAdUT","Exception:"+ex);
                }
            }
        });
    }

    /**
     * On success, the sent records are deleted on the named thread before sending is reset, so a
     * retry started after the reset cannot read them again. On a system or business error, the
     * records stay in the database and sending is reset at once, so the next retry sends the same
     * records again.
     */
    private static void sendStationExpose(List<String> utArgList, final List<AdUTArgs> adUTArgsList) {
        MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest adsExposeMreplyRequest = new MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest();
        adsExposeMreplyRequest.setServeRecordArgs(JSON.toJSONString(utArgList));
        MtopRequestHelper.sendRequest(adsExposeMreplyRequest, 0, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                sending = true;
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                ThreadHelper.runNamed("ExposeAdsResponseHelper", new Runnable() {
                    @Override
                    public void run() {
                        DBHelper.deleteAdUTData(adUTArgsList);
                        sending = true;
                        AdLogger.info("","ExposeAdsResponseHelper sendStationExposeMtop :"+JSON.toJSONString(adUTArgsList));
                    }
                });
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                sending = true;
            }
        });
    }

    /**
     * Follows the same flow as sendStationExpose; it differs only in the request class and the
     * setter that carries the JSON array.
     */
    private static void sendExpose(List<String> utArgList, final List<AdUTArgs> adUTArgsList) {
        MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest adsExposeMreplyRequest = new MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest();
        adsExposeMreplyRequest.setUtArgsList(JSON.toJSONString(utArgList));
        MtopRequestHelper.sendRequest(adsExposeMreplyRequest, 0, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                sending = true;
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                ThreadHelper.runNamed("ExposeAdsResponseHelper", new Runnable() {
                    @Override
                    public void run() {
                        DBHelper.deleteAdUTData(adUTArgsList);
                        sending = true;
                        AdLogger.info("","ExposeAdsResponseHelper sendExposeMtop :"+JSON.toJSONString(adUTArgsList));
                    }
                });
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                sending = true;
            }
        });
    }
}
