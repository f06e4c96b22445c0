/*
 * Starts an Alipay payment from a JSON string holding an orderStr field and records how that field
 * was parsed. callPay reads orderStr with both fastjson and org.json, picks one by the remote
 * config order_pay_strategy, and passes both to buryInfo. buryInfo tracks them and calls report
 * when they disagree or contain a plus or a space. The chosen string is paid on a new thread with
 * PayTask, and the result goes to the listener, to tracking and to an SLS log. report sends a
 * business error and uploads the current log file, so each suspicious order string also triggers a
 * log upload.
 */
package com.milavan.wireless.components.hybrid.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.alipay.sdk.app.PayTask;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.pay.PayResult;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.upload.FileUploadListener;
import com.taobao.tao.log.upload.FileUploadManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.TrackingUtil;
import unnamed.PageNameConstants;

public class HybridAlipayHkUtil {


    public static final String TAG = "CNHybridAliPayHK";

    public static final String ORG_JSON = "orgJson";

    /**
     * Default strategy; any other configured value selects the org.json result.
     */
    public static final String FAST_JSON = "fastJson";

    /**
     * Parse errors and an empty order string reach listener.error on the calling thread, while pay
     * results and pay failures arrive on the new pay thread.
     */
    public static void callPay(final String params, final Activity activity, final AliPayCallPayListener listener) { //获取支付宝支付结果

        // Filled before the thread starts and extended with result fields inside it, so the
        // tracked event holds both the input and the outcome.
        final HashMap allProperties = new HashMap<>();

        try{
            // A malformed params string throws here and ends in the outer catch, which calls
            // listener.error.
            JSONObject resultObj = JSONObject.parseObject(params);

            MilavanLogger.i(TAG, "传入的支付参数：" + params);
            final String payString = resultObj.getString("orderStr");

            MilavanLogger.i(TAG, "解析到的支付参数：" + payString);

            String resultJson = null;
            try{
                // A second, independent parse. If it fails, only a log line is written and
                // resultJson stays null, which under the org.json strategy ends in the empty-order
                // error below.
                org.json.JSONObject orgJson = new org.json.JSONObject(params);
                resultJson = orgJson.optString("orderStr");
                MilavanLogger.i(TAG, "org版本解析到的支付参数：" + resultJson);
            }catch (Exception e){
                MilavanLogger.i(TAG, "org版本解析出错：" + e.getMessage());
            }

            String orderInfo;
            // Reads order_pay_strategy from the home namespace, falling back to fastJson when it
            // is unset.
            final String strategy = OrangeConfig.getInstance().getConfig("home","order_pay_strategy",FAST_JSON);
            if(TextUtils.equals(strategy,FAST_JSON)){
                orderInfo = payString;
            }else {
                orderInfo = resultJson;
            }
            // params is passed as both the raw and the original argument.
            buryInfo(params,params,payString,resultJson);

            allProperties.put("originalParams",params);
            allProperties.put("orderInfo",payString);
            allProperties.put("orgJsonOrderInfo",resultJson);


            // A null or empty chosen string means no payment thread is started.
            if (!TextUtils.isEmpty(orderInfo)) {
                final String finalPayString = orderInfo;
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            PayTask alipay = new PayTask(activity);
                            // pay blocks until the Alipay flow returns, which is why it runs off
                            // the calling thread; PayResult parses the returned string.
                            String result = alipay.pay(finalPayString, true);
                            PayResult payResult = new PayResult(result);

                            // If success throws, the catch below also calls listener.error for the
                            // same payment, and the tracking steps after it are skipped.
                            listener.success(payResult);

                            allProperties.put("resultStatus",payResult.getResultStatus());
                            allProperties.put("memo",payResult.getMemo());
                            allProperties.put("result",payResult.getResult());
                            // Sent after every pay call that returns, whatever its status.
                            TrackingUtil.sendControlClickWithPageAndMap(PageNameConstants.PAGE_HOME, "alipay_order_exception_all", allProperties);

                            Map<String, String> contentMap = new HashMap<>();
                            contentMap.put("resultStatus",payResult.getResultStatus());
                            contentMap.put("memo",payResult.getMemo());
                            contentMap.put("result",payResult.getResult());
                            contentMap.put("args",params);
                            contentMap.put("module",TAG);
                            contentMap.put("point","openAlipayResult");
                            CnintlSLSManager.getInstance().sendLog(contentMap,null);

                        } catch (Exception e) {
                            MilavanLogger.i(TAG, "支付错误：" + e.getMessage());
                            if(listener!=null){
                                listener.error(e);
                            }

                        }
                    }
                };
                // 在子线程中调用支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                MilavanLogger.i(TAG, "orderInfo为空");
                if(listener!=null){
                    listener.error(new Exception("orderInfo为空"));
                }
            }


        }catch (Exception e){
            MilavanLogger.i(TAG, "支付错误：" + e.getMessage());
            if(listener!=null){
                listener.error(e);
            }

        }


    }

    /**
     * Reports when orderInfo contains a plus or a space, or otherwise differs from the org.json
     * result. An empty orderInfo skips reporting, and the tracking event is sent unless something
     * throws first. For example, abc from both parsers is only tracked, while a b is reported even
     * if both parsers agree.
     */
    private static void buryInfo(String rowParam, String originalParams, String orderInfo, String orgJsonOrderInfo) {
        try {
            if (!TextUtils.isEmpty(orderInfo)) {
                if (orderInfo.contains("+") || orderInfo.contains(" ")) {
                    report(MilavanApplication.getInstance(),new Exception("支付串解析异常"),originalParams,orderInfo, orgJsonOrderInfo);
                }else {
                    if (!TextUtils.equals(orderInfo,orgJsonOrderInfo)){
                        report(MilavanApplication.getInstance(),new Exception("支付串解析异常"),originalParams,orderInfo, orgJsonOrderInfo);
                    }
                }
            }
            HashMap<String, String> properties = new HashMap<>();
            properties.put("originalParams", rowParam);
            properties.put("orderInfo", orderInfo);
            properties.put("orgJsonOrderInfo", orgJsonOrderInfo);


            TrackingUtil.sendControlClickWithPageAndMap(PageNameConstants.PAGE_HOME, "alipay_order_exception", properties);
        }catch (Exception e){
            e.printStackTrace();
            MilavanLogger.e(TAG, "buryInfo异常" + e.getMessage());
        }
    }

    public static void report(Context context, Throwable throwable, String exceptionArg1, String exceptionArg2, String exceptionArg3) {
        try {
            BizErrorModule errorModule = new BizErrorModule();
            errorModule.businessType = "CNINTL_EXCEPTION_ERROR";
            errorModule.aggregationType = AggregationType.STACK;
            errorModule.throwable = throwable;
            errorModule.exceptionArg1 = exceptionArg1;
            errorModule.exceptionArg2 = exceptionArg2;
            errorModule.exceptionArg3 = exceptionArg3;

            // After the error is sent, the current log is uploaded with a fixed feedback title and
            // content.
            BizErrorReporter.getInstance().send(context, errorModule);

                Map<String, String> feedBackInfoMap = new HashMap<>(3);
                feedBackInfoMap.put("title","舆情反馈");
                feedBackInfoMap.put("content","客户端日志");
                uploadLogFile(feedBackInfoMap);

        } catch (Exception e) {
            // Failures while reporting are printed and logged, not rethrown to buryInfo.
            e.printStackTrace();
            MilavanLogger.e(TAG, "上报异常" + e.getMessage());
        }

    }

    /**
     * The upload outcome only produces a log line; nothing is returned to the caller.
     */
    public static void uploadLogFile(Map<String, String> feedbackInfo) {
        FileUploadManager.uploadCurrentLog("FEEDBACK", "velrinix_feedback", feedbackInfo, new FileUploadListener() {
            @Override
            public void onError(String bizCode, String errCode, String errMsg) {
                MilavanLogger.w("Tlog", "uploadWithFilePrefix failure! " + errCode + " msg:"+errMsg);
            }

            @Override
            public void onSucessed(String bizCode, String bizId) {
                MilavanLogger.i("Tlog", "uploadWithFilePrefix success!");
            }
        });
    }

    /**
     * Callback for callPay; see callPay for which thread each method runs on.
     */
    public interface AliPayCallPayListener{

        void success(PayResult result);
        void error(Exception e);
    }


}
