/*
 * Collects per-call metrics for Mtop responses and reports them, acting as a singleton
 * after-filter. doAfter skips black-listed APIs; otherwise recordMonitor builds an MtopMonitorInfo
 * from the request and response, sets the trace id and result fields by outcome, and hands it to
 * uploadMonitorData. That method flattens the info into a string map, logs it, and sends it both
 * to CnintlSLSManager and as a UT field event. Every path of doAfter returns CONTINUE, so
 * monitoring never stops the filter chain.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.framework.domain.a_2;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopStatistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mtop接口监控工具类
 */
public class MtopMonitorFilter implements IAfterFilter {
    private static final String TAG = "MtopMonitor";

    private MtopMonitorFilter() {
    }

    public static MtopMonitorFilter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void recordMonitor(MtopRequest mtopRequest, MtopResponse mtopResponse, MtopStatistics mtopStatistics) {
        // buildMonitorInfo runs before the null checks and tolerates a null request or response,
        // so the info object always exists here.
        MtopMonitorInfo mtopMonitorInfo = this.buildMonitorInfo(mtopRequest, mtopResponse);

        try {
            if (mtopRequest != null && mtopResponse != null) {
                // The trace id defaults to an empty string, whereas buildMonitorInfo leaves it
                // null. It is looked up under two header spellings, and the result replaces the
                // value buildMonitorInfo stored.
                String traceId = "";
                Map headerFields = mtopResponse.getHeaderFields();

                List valueList;
                if (headerFields != null) {
                    valueList = (List) headerFields.get("EagleEye-TraceId");
                    if (valueList != null && valueList.size() > 0) {
                        traceId = (String) valueList.get(0);
                    }

                    if (TextUtils.isEmpty(traceId)) {
                        List<String> list = (List) headerFields.get("eagleeye-traceid");
                        if (list != null && list.size() > 0) {
                            traceId = list.get(0);
                        }
                    }
                }

                // The success and failure branches differ in which response fields they set again
                // and in the success flag passed on.
                if (mtopResponse.isApiSuccess()) {
                    mtopMonitorInfo.traceId = traceId;
                    mtopMonitorInfo.retCode = mtopResponse.getRetCode();
                    getInstance().uploadMonitorData(mtopMonitorInfo, true);
                } else {
                    mtopMonitorInfo.traceId = traceId;
                    mtopMonitorInfo.resCode = mtopResponse.getResponseCode();
                    mtopMonitorInfo.resMsg = mtopResponse.getRetMsg();
                    getInstance().uploadMonitorData(mtopMonitorInfo, false);
                }
            } else if (mtopResponse == null && mtopRequest != null) {
                mtopMonitorInfo.resCode = -1;
                mtopMonitorInfo.resMsg = "超时没有获取到数据";
                getInstance().uploadMonitorData(mtopMonitorInfo, false);
            }
        } catch (Throwable e) {
            MilavanLogger.i(TAG, "mtop upload error: " + e.getMessage());
        }

    }

    MtopMonitorInfo buildMonitorInfo(MtopRequest mtopRequest, MtopResponse mtopResponse) {
        MtopMonitorInfo mtopMonitorInfo = new MtopMonitorInfo();

        try {
            if (mtopRequest != null) {
                mtopMonitorInfo.apiName = mtopRequest.getApiName();
                mtopMonitorInfo.params = mtopRequest.dataParams;
            }

            if (mtopResponse != null) {
                mtopMonitorInfo.resCode = mtopResponse.getResponseCode();
                mtopMonitorInfo.resMsg = mtopResponse.getRetMsg();
                mtopMonitorInfo.retCode = mtopResponse.getRetCode();
                mtopMonitorInfo.response = mtopResponse;
                // The trace id header is tried under three spellings in turn; the first non-empty
                // list wins, and its first value is kept.
                if (mtopResponse.getHeaderFields() != null) {
                    String traceId = null;
                    Map<String, List<String>> headerFields = mtopResponse.getHeaderFields();
                    List<String> traceIdValues = headerFields.get("EagleEye-TraceId");
                    if (traceIdValues == null || traceIdValues.size() <= 0) {
                        traceIdValues = headerFields.get("eagleeye-traceid");
                    }

                    if (traceIdValues == null || traceIdValues.size() <= 0) {
                        traceIdValues = headerFields.get("Eagleeye-Traceid");
                    }

                    if (traceIdValues != null && traceIdValues.size() > 0) {
                        traceId = traceIdValues.get(0);
                    }

                    mtopMonitorInfo.traceId = traceId;
                    // Only the first value of the s-rt header is stored.
                    List<String> s_rt = headerFields.get("s-rt");
                    if (s_rt != null && s_rt.size() > 0) {
                        mtopMonitorInfo.serverRt = s_rt.get(0);
                    }
                }

                if (mtopResponse.getMtopStat() != null) {
                    // Both times are stored as strings through String.valueOf, ready for the
                    // string-only upload map.
                    mtopMonitorInfo.oneWayTime = String.valueOf(mtopResponse.getMtopStat().netTotalTime);
                    mtopMonitorInfo.totalTime = String.valueOf(mtopResponse.getMtopStat().totalTime);
                }
            }
        } catch (Exception e) {
            MilavanLogger.i(TAG, "collect mtop info error: " + e.getMessage());
        }

        return mtopMonitorInfo;
    }

    public void uploadMonitorData(MtopMonitorInfo mtopMonitorInfo, boolean success) {
        mtopMonitorInfo.success = success;
        HashMap<String, String> map = buildUploadMap(mtopMonitorInfo);
        MilavanLogger.i(TAG, "-------------------------------------------------------------------------------------------------------------------------------------------------");
        for (String key : map.keySet()) {
            MilavanLogger.i(TAG, "  " + key + ": " + map.get(key) + "\n");
        }

        MilavanLogger.i(TAG, "-------------------------------------------------------------------------------------------------------------------------------------------------");
        //上传 SLS
        HashMap params = buildLogParams(map, success, mtopMonitorInfo);
        CnintlSLSManager.getInstance().sendLog(params, buildLogArgs(map, mtopMonitorInfo));

        //上传 UT
        UtAnalyticsHelper.sendFieldEventMap("Page_Application", "mtop_monitor", map);
    }

    /**
     * errorCode takes retCode, which is null when there was no response to copy it from.
     */
    private static HashMap<String, String> buildLogParams(Map<String, String> realArgs, boolean success, MtopMonitorInfo
            mtopMonitorInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("arg1", realArgs.get("apiName"));
        params.put("success", success ? "1" : "0");
        params.put("errorCode", mtopMonitorInfo.retCode);
        params.put("errorMsg", mtopMonitorInfo.resMsg);
        params.put("module", "CN_Mtop");
        params.put("point", "Mtop_Response");
        return params;
    }

    /**
     * Every upload-map entry is copied into one JSON object, together with the raw response data
     * and the request params, all wrapped under the single key args.
     */
    private static HashMap<String, JSONObject> buildLogArgs(Map<String, String> realArgs, MtopMonitorInfo
            mtopMonitorInfo) {
        HashMap<String, JSONObject> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : realArgs.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            // 超时时没有响应
            jsonObject.put("response", mtopMonitorInfo.response != null ? mtopMonitorInfo.response.getDataJsonObject() : null);
            jsonObject.put("params", mtopMonitorInfo.params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("args", jsonObject);
        return params;
    }

    private HashMap<String, String> buildUploadMap(MtopMonitorInfo mtopMonitorInfo) {
        HashMap<String, String> uploadMap = new HashMap();
        uploadMap.put("apiName", mtopMonitorInfo.apiName);
        // MtopMonitorInfo.success is set by uploadMonitorData before this map is built.
        uploadMap.put("success", String.valueOf(mtopMonitorInfo.success));
        uploadMap.put("totalTime", mtopMonitorInfo.totalTime);
        uploadMap.put("oneWayTime", mtopMonitorInfo.oneWayTime);
        uploadMap.put("serverRt", mtopMonitorInfo.serverRt);
        // Null strings go in unchanged, while resCode and success are converted, so an unset
        // resCode appears as "0".
        uploadMap.put("resCode", String.valueOf(mtopMonitorInfo.resCode));
        uploadMap.put("resMsg", mtopMonitorInfo.resMsg);
        uploadMap.put("mtopTraceId", mtopMonitorInfo.traceId);
        // params is serialised with fastjson here, whereas buildLogArgs puts the same object into
        // org.json unconverted.
        uploadMap.put("params", JSON.toJSONString(mtopMonitorInfo.params));
        return uploadMap;
    }

    @Override
    public String doAfter(a_2 filterContext) {
        // When filterContext or its a_6 is null, recording is skipped.
        if (filterContext != null && filterContext.a_6 != null) {
            if (MtopFilterMonitor.isBlackListed(filterContext.a_6.getApiName())) {
                return "CONTINUE";
            }

            this.recordMonitor(filterContext.a_6, filterContext.mtopResponse, filterContext.a_9);
            return "CONTINUE";
        } else {
            return "CONTINUE";
        }
    }

    @Override
    @NonNull
    public String getName() {
        return "MtopMonitor";
    }

    /**
     * The JVM creates INSTANCE when getInstance first loads this holder class.
     */
    private static final class InstanceHolder {
        private static final MtopMonitorFilter INSTANCE = new MtopMonitorFilter();
    }
}
