/*
 * Batches data-channel requests in memory and uploads them in one mtop call. writeData appends to
 * a shared Vector under the class lock and schedules a background flush: at once when the queue
 * reaches the configured count, otherwise after the configured delay. Two flags stop a second
 * flush of the same kind from being scheduled while one is pending. Each flush drains the whole
 * queue into a list of short-keyed string maps and serializes it as JSON. It then passes the JSON
 * to sendCommonMtopData, which builds the RemoteBusiness request, records success or failure in
 * Analytics and forwards the outcome to the caller's listener.
 */
package com.tmall.android.dai.internal.datachannel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.android.dai.DAICallback;
import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.adapter.DAIUserAdapter;
import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.adapter.AdapterBinder;
import com.tmall.android.dai.internal.util.Analytics;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.internal.util.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

class DataUploadMgr {

    private static final String TAG = "DataUploadMgr";

    /**
     * Volatile so the double-checked lock in getInstance never publishes a partly built instance
     * to another thread.
     */
    private static volatile DataUploadMgr mInstance;

    /**
     * Pending requests; every read and write in this class happens inside
     * synchronized(DataUploadMgr.class), and a flush clears it after copying it into maps.
     */
    private Vector<DataChannelRequest> mDataChannelRequestList;

    /**
     * True from the moment a count-triggered flush is scheduled until that flush takes the queue;
     * while true, writeData only appends.
     */
    private boolean isNumberUploadWaitingStatus = false;

    /**
     * True from the moment a delayed flush is scheduled until that flush takes the queue; while
     * true, no further timer is started.
     */
    private boolean isTimeUploadWaitingStatus = false;

    /**
     * Count-triggered flush. Only the copy and clear run under the lock; the network call runs
     * after the lock is released, so writers are not blocked while it is sent.
     */
    private Runnable mNumberUploadRunnable = new Runnable() {
        @Override
        public void run() {
            List<HashMap<String, String>> uploadDatas = null;
            synchronized (DataUploadMgr.class) {
                // The other flush may already have drained the queue, in which case only this flag
                // is reset.
                if (mDataChannelRequestList == null || mDataChannelRequestList.size() <= 0) {
                    isNumberUploadWaitingStatus = false;
                    return;
                }
                LogUtil.logD(TAG, "UploadRunnable size=" + mDataChannelRequestList.size());
                try {
                    uploadDatas = getUploadDatas(mDataChannelRequestList);
                } catch (Exception e) {
                    return;
                } finally {
                    mDataChannelRequestList.clear();
                    isNumberUploadWaitingStatus = false;
                }
            }

            try {
                // The callback is null, so the outcome is only logged and reported to Analytics.
                requestUpdateDatas(uploadDatas, null);
            } catch (Exception e) {
                LogUtil.logE(TAG, "requestUpdateDatas", e);
            }
        }
    };

    /**
     * Same steps as the count flush but resets the time flag; whichever of the two runs first
     * sends every queued request, and the later one finds an empty queue.
     */
    private Runnable mTimeUploadRunnable = new Runnable() {
        @Override
        public void run() {
            List<HashMap<String, String>> uploadDatas = null;
            synchronized (DataUploadMgr.class) {
                if (mDataChannelRequestList == null || mDataChannelRequestList.size() <= 0) {
                    isTimeUploadWaitingStatus = false;
                    return;
                }
                LogUtil.logD(TAG, "UploadWaitingRunnable size=" + mDataChannelRequestList.size());
                try {
                    uploadDatas = getUploadDatas(mDataChannelRequestList);
                } catch (Exception e) {
                    return;
                } finally {
                    mDataChannelRequestList.clear();
                    isTimeUploadWaitingStatus = false;
                }
            }

            try {
                requestUpdateDatas(uploadDatas, null);
            } catch (Exception e) {
                LogUtil.logE(TAG, "requestUpdateDatas", e);
            }
        }
    };

    private static final int AGGREGATION_ENABLED = 0;

    // 默认聚合时间, 2000 ms;
    private static final int AGGREGATION_TIME = 2000;

    // 默认聚合数量, 100
    private static final int AGGREGATION_NUMBER = 100;

    private DataUploadMgr() {
        mDataChannelRequestList = new Vector<>();
    }

    /**
     * Lazy singleton: the outer null check skips the lock once the instance exists, and the inner
     * one stops two threads that both saw null from building two instances.
     */
    public static DataUploadMgr getInstance() {
        if (mInstance == null) {
            synchronized (DataUploadMgr.class) {
                if (mInstance == null) {
                    mInstance = new DataUploadMgr();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null requests are dropped. If a count flush is pending, the new request will go with it, so
     * nothing else is scheduled. Otherwise the count threshold is tested before the timer, so a
     * full queue is sent at once instead of waiting out the delay.
     */
    void writeData(DataChannelRequest request) {
        if (request == null) {
            return;
        }
        synchronized (DataUploadMgr.class) {
            mDataChannelRequestList.add(request);
            if (isNumberUploadWaitingStatus) {
                LogUtil.logD(TAG, "NumberUploadWaitingStatus:" + isNumberUploadWaitingStatus);
                return;
            }

            // 判断数量聚合是否满足条件?
            int size = mDataChannelRequestList.size();
            // The threshold is read from config on every call. With the default value "0", any
            // size meets it, so each write schedules an immediate flush unless one is pending;
            // with "100", the hundredth queued request triggers it.
            if (size >= getUploadAggregationNumber()) {
                TaskExecutor.executeBackground(mNumberUploadRunnable);
                LogUtil.logD(TAG, "start NumberUploadRunnable size=" + size);
                isNumberUploadWaitingStatus = true;
                return;
            }

            // A timer flush already scheduled will pick this request up when it runs.
            if (isTimeUploadWaitingStatus) {
                LogUtil.logD(TAG, "TimeUploadWaitingStatus:" + isTimeUploadWaitingStatus);
                return;
            }

            // Example: config value "2" gives a 2000 ms delay; the default "0" gives a delay of 0
            // ms.
            TaskExecutor.executeBackgroundDelayed(mTimeUploadRunnable, getUploadAggregationTime());
            LogUtil.logD(TAG, "start TimeUploadRunnable size=" + size);
            isTimeUploadWaitingStatus = true;
        }
    }

    /**
     * 获取数据聚合时间
     */
    private int getUploadAggregationTime() {
        int aggregationTime;
        String aggregationTimeStr = OrangeConfig.getInstance().getConfig(
            "EdgeComputingIsEnabled", "aggregateTime", "0");
        // The config value is in seconds, so "3" becomes 3000 ms; text that does not parse as an
        // int falls back to AGGREGATION_TIME.
        try {
            LogUtil.logD(TAG, "getUploadAggregationTime---->" + aggregationTimeStr);
            // 单位: s
            aggregationTime = Integer.parseInt(aggregationTimeStr);
            // ->ms
            aggregationTime = aggregationTime * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return AGGREGATION_TIME;
        }

        return aggregationTime;
    }

    /**
     * 获取数据聚合数量
     */
    private int getUploadAggregationNumber() {
        int aggregationNumber;
        String aggregationNumberStr = OrangeConfig.getInstance().getConfig(
            "EdgeComputingIsEnabled", "aggregateNumber", "0");
        try {
            LogUtil.logD(TAG, "getUploadAggregationNumber---->" + aggregationNumberStr);
            // Text such as "abc" throws NumberFormatException and yields AGGREGATION_NUMBER, 100.
            aggregationNumber = Integer.parseInt(aggregationNumberStr);
        } catch (Exception e) {
            e.printStackTrace();
            return AGGREGATION_NUMBER;
        }
        return aggregationNumber;
    }

    /**
     * 构造上报数据
     */
    private List<HashMap<String, String>> getUploadDatas(List<DataChannelRequest> requests) throws Exception {
        // Returns null for a null or empty list. Each request becomes one map with the short keys
        // s, cmd and a1 to a4; source is turned into a string, and the other fields are stored as
        // they are, nulls included.
        if (requests != null && requests.size() > 0) {
            List<HashMap<String, String>> uploadDatas = new ArrayList<>();
            for (DataChannelRequest request : requests) {
                HashMap<String, String> map = new HashMap<>();
                map.put("s", String.valueOf(request.source));
                map.put("cmd", request.command);
                map.put("a1", request.arg1);
                map.put("a2", request.arg2);
                map.put("a3", request.arg3);
                map.put("a4", request.arg4);
                uploadDatas.add(map);
            }
            return uploadDatas;
        } else {
            return null;
        }
    }

    // 请求update数据接口,并处理回调
    private void requestUpdateDatas(List<HashMap<String, String>> uploadDatas, final DAICallback callback) throws Exception {
        // Nothing is sent for null or empty input.
        if (uploadDatas == null || uploadDatas.size() <= 0) {
            LogUtil.logDAndReport(TAG, "requestUpdateDatas. uploadDatas is null");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // The list is wrapped as {"uploadDatas":[...]} before serialization; sendCommonMtopData
        // then embeds this whole string as the data value, so the list arrives JSON-encoded twice.
        map.put("uploadDatas", uploadDatas);
        String data = JSONObject.toJSONString(map);
        sendCommonMtopData(SdkContext.Api.COMMON_UPLOAD, data, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                LogUtil.logEAndReport(TAG, "onSystemError, " + mtopResponse.getRetCode() +
                    ":" + mtopResponse.getRetMsg());
                if (callback != null) {
                    // Both failure paths report error code 112, with the mtop return code and
                    // message joined by a colon.
                    callback.onError(new DAIError(112, mtopResponse.getRetCode() + ":" + mtopResponse.getRetMsg()));
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                LogUtil.logEAndReport(TAG, "onError, " + mtopResponse.getRetCode() +
                    ":" + mtopResponse.getRetMsg());
                if (callback != null) {
                    callback.onError(new DAIError(112, mtopResponse.getRetCode() + ":" + mtopResponse.getRetMsg()));
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                ReadDataResponseData responseData = null;
                if (baseOutDo != null) {
                    // The cast requires the API's response class to be ReadDataResponse; the
                    // callback gets the result list, or null when the body or its data is missing.
                    responseData = ((ReadDataResponse) baseOutDo).getData();
                }
                LogUtil.logDAndReport(TAG, "onSuccess, responseData=" + responseData);
                if (callback != null) {
                    callback.onSuccess(responseData != null ? responseData.result : null);
                }
            }
        });
    }

    private void sendCommonMtopData(final MtopApi requestContext, String jsonData, final IRemoteBaseListener listener) throws Exception {
        // Null or empty data skips the request, and no listener method is called.
        if (TextUtils.isEmpty(jsonData)) {
            LogUtil.logDAndReport(TAG, "sendCommonMtopData. data is empty");
            return;
        }

        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(requestContext.getApiName());
        mtopRequest.setVersion(requestContext.getVersion());
        mtopRequest.setNeedEcode(requestContext.isNeedEcode());
        mtopRequest.setNeedSession(requestContext.isNeedSession());

        HashMap<String, String> params = new HashMap<>();
        // The outer payload has the form
        // {"type":"batchParamService","data":"{\"uploadDatas\":[...]}"}.
        params.put("type", "batchParamService");
        params.put("data", jsonData);
        String data = JSONObject.toJSONString(params);
        // The full payload is logged only when debug logging is on.
        if (LogUtil.isLogDebugEnable()) {
            LogUtil.logDAndReport(TAG, "data=" + data);
        }
        mtopRequest.setData(data);

        RemoteBusiness business = RemoteBusiness.build(mtopRequest);

        // The ttid is set only when a user adapter is bound and returns a non-empty value;
        // otherwise the request goes without it, and an empty value also logs a warning.
        DAIUserAdapter userAdapter = AdapterBinder.getUserAdapter();
        if (null != userAdapter) {
            String ttid = userAdapter.getTtid();
            if (!TextUtils.isEmpty(ttid)) {
                business.ttid(ttid);
            } else {
                LogUtil.logWAndReport(TAG, "TTID为空！");
            }
        }

        business.showLoginUI(requestContext.isShowLoginUI());
        business.reqMethod(requestContext.getMtopMethod());
        business.requestContext = requestContext;

        if (requestContext.isUseWua()) {
            business.useWua();
        }

        // This wrapper records each outcome in Analytics under DataChannel/mtop before forwarding
        // it, so statistics are kept even when listener is null.
        business.addListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                Analytics.commitFail("DataChannel", "mtop",
                    mtopResponse.getRetCode(),
                    mtopResponse.getApi() + ":" + mtopResponse.getV() + "," + mtopResponse.getRetMsg(), true);

                if (listener != null) {
                    listener.onSystemError(i, mtopResponse, o);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                Analytics.commitSuccess("DataChannel", "mtop");
                if (listener != null) {
                    listener.onSuccess(i, mtopResponse, baseOutDo, o);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                Analytics.commitFail("DataChannel", "mtop",
                    mtopResponse.getRetCode(), mtopResponse.getApi() + ":" + mtopResponse.getV()
                        + "," + mtopResponse.getRetMsg(), true);

                if (listener != null) {
                    listener.onError(i, mtopResponse, o);
                }
            }
        });
        // The response class from MtopApi decides the BaseOutDo type that reaches onSuccess.
        business.startRequest(requestContext.getResponseClass());
    }


}
