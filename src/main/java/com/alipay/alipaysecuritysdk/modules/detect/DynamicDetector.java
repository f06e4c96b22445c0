/*
 * Drives dynamic detection through one shared instance. A JSON config is parsed into a
 * DynamicModel and must name the android OS. Its command must not be disabled by a bit in a global
 * switch before the native SCP framework is asked for an online check. A non-empty "ret" string
 * from that check is uploaded through a signed device RPC. The RPC's result JSON is then fed back
 * in as the next config, so rounds can chain. Local checks use a different SCP event and are
 * scheduled by reset(). Both check kinds report their timing and error code through EventReporter.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcResponse;
import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.model.DynamicModel;
import com.alipay.alipaysecuritysdk.common.model.DynamicProcessListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态检测类。负责在线检测、本地检测以及动态数据的请求上报。
 */
public class DynamicDetector implements DataReporter {
    /**
     * 构造函数私有化
     */
    private DynamicDetector() {
    }

    /**
     * 单例对象，双重检查加锁创建
     */
    private static volatile DynamicDetector instance;

    /**
     * 获取DynamicDetector的对象，每次调用都返回同一对象
     *
     * @return 返回一个DynamicDetector的对象
     */
    public static DynamicDetector getInstance() {
        // Double-checked locking on the volatile field. Only the thread that creates the instance
        // runs the reporter registration and the framework init, so both happen once per process.
        if (instance == null) {
            synchronized (DynamicDetector.class) {
                if (instance == null) {
                    instance = new DynamicDetector();
                    SdkContext.getInstance().dataReporter = instance;
                    // Framework init may still be skipped here when the "edge_scp_framework_init"
                    // switch is "1".
                    FrameworkInitializer.getInstance().initIfEnabled();
                }
            }
        }
        return instance;
    }

    /**
     * 接收dynamicJson内容，异步进行后续处理
     *
     * @param appName     调用方指定的appName
     * @param dynamicJson 需要进行处理的dynamicJson内容
     */
    @Override
    public final void saveData(String appName, String dynamicJson) {
        // No listener is passed, so the outcome is not returned to the caller. The check starts
        // after about six seconds: three in checkAsync, then three more in processAsync.
        checkAsync(appName, dynamicJson, null);
    }

    /**
     * 同步执行在线检测
     *
     * @param dynamicJson 需要进行处理的数据
     * @return 检测结果，不满足条件或开关关闭时返回null
     */
    @Override
    public final String getCachedData(String dynamicJson) {
        // Synchronous variant of the processAsync pipeline. There is no delay and no RPC upload,
        // and the online check result is returned directly.
        if (StringUtils.isBlank(dynamicJson)) {
            return null;
        }
        DynamicModel dynamicModel = JSON.parseObject(dynamicJson, DynamicModel.class);
        // The OS match ignores case, so "Android" passes and "ios" returns null.
        if (!"android".equals(dynamicModel.getOs().toLowerCase())) {
            return null;
        }
        new StringBuilder("dynamicModel: ").append(JSON.toJSONString(dynamicModel));
        // 判断开关是否关闭
        if (!isSwitchClosed(1 << dynamicModel.getCmd())) {
            return checkOnline(dynamicModel);
        }
        return null;
    }

    /**
     * 执行检测的异步调用
     *
     * @param context     上下文
     * @param appName     调用方指定的appName
     * @param dynamicJson 需要进行处理的dynamicJson内容
     * @param listener    回调监听
     */
    private void processAsync(final Context context, final String appName, final String dynamicJson, final DynamicProcessListener listener) {
        // Runs on the shared TaskExecutor after a 3 s wait. When a listener is given, the
        // blank-config, wrong-OS, completed and exception paths each report to it.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String dataStr = null;
                try {
                    int observationWindow = 3000;
                    while (observationWindow > 0) {
                        Thread.sleep(50);
                        observationWindow -= 50;
                    }
                    new StringBuilder("dynamicJson: ").append(dynamicJson);
                    if (StringUtils.isBlank(dynamicJson)) {
                        if (listener != null) {
                            listener.onResult(false, "config is null process end");
                        }
                        return;
                    }
                    DynamicModel dynamicModel = JSON.parseObject(dynamicJson, DynamicModel.class);
                    if (!"android".equals(dynamicModel.getOs().toLowerCase())) {
                        if (listener != null) {
                            listener.onResult(false, "os is not current system");
                        }
                        return;
                    }
                    new StringBuilder("dynamicModel: ").append(JSON.toJSONString(dynamicModel));
                    // 判断开关是否关闭
                    if (!isSwitchClosed(1 << dynamicModel.getCmd())) {
                        // A null result means the check was off or failed. In that case no RPC is
                        // sent and the chain stops here.
                        dataStr = checkOnline(dynamicModel);
                        if (dataStr != null) {
                            // 请求动态数据
                            String dynamicDataJsonStr = requestDynamicData(context, appName, dynamicModel, dataStr);
                            if (dynamicDataJsonStr != null) {
                                // The server's reply becomes the next config and is processed with
                                // no listener. The original listener only ever sees this first
                                // round. Later rounds continue until the switch, the online check
                                // or the RPC yields null.
                                processAsync(context, appName, dynamicDataJsonStr, null);
                            }
                        }
                    }
                    if (listener != null) {
                        // Success means a non-empty result. A closed switch leaves dataStr null,
                        // so the listener gets (false, null).
                        listener.onResult(dataStr != null && !dataStr.isEmpty(), dataStr);
                    }
                } catch (Exception e) {
                    SecLog.error("SEC_SDK-dynamic", e);
                    if (listener != null) {
                        listener.onResult(false, "exception happened");
                    }
                }
            }
        });
    }

    /**
     * 延迟后异步执行检测
     *
     * @param appName     调用方指定的appName
     * @param dynamicJson 需要进行处理的dynamicJson内容
     * @param listener    回调监听
     */
    public final void checkAsync(final String appName, final String dynamicJson, final DynamicProcessListener listener) {
        // Adds its own 3 s wait, then reads the context at run time. A context set on SdkContext
        // after this call is therefore still used.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int observationWindow = 3000;
                    while (observationWindow > 0) {
                        Thread.sleep(50);
                        observationWindow -= 50;
                    }
                    SdkContext ctx = SdkContext.getInstance();
                    // Queues a further task instead of running the pipeline here, so this worker
                    // returns right away.
                    processAsync(ctx.context, appName, dynamicJson, listener);
                } catch (Throwable throwable) {
                    SecLog.error("SEC_SDK-apdid", throwable);
                }
            }
        });
    }

    /**
     * 请求动态数据
     *
     * @param context     上下文
     * @param appName     调用方指定的appName
     * @param dynamicData 需要进行处理的数据data信息
     */
    private static String requestDynamicData(Context context, String appName, DynamicModel dynamicModel, String dynamicData) throws Exception {
        // Blank data means there is nothing to upload and no request is made.
        if (StringUtils.isBlank(dynamicData)) {
            return null;
        }

        int swi = dynamicModel.getSwitch();
        // 间隔时间
        int interval = dynamicModel.getInterval();
        new StringBuilder("dynamicSwi:").append(swi).append(",interval:").append(interval);
        // 间隔
        while (interval > 0) {
            Thread.sleep(50);
            interval -= 50;
        }
        // Stores the data on the caller's model, which is changed by this call.
        dynamicModel.dynamicData = dynamicData;
        new StringBuilder("dynamicData: ").append(dynamicData.length() > 1000 ? dynamicData.substring(0, 1000) : dynamicData);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("appName", appName);
        paramsMap.put("dynamicTrace", dynamicModel.dynamicTrace);
        paramsMap.put("dynamicNum", dynamicModel.dynamicNum);
        paramsMap.put("dynamicData", dynamicData);

        DeviceRpcRequest rpcRequest = new DeviceRpcRequest();
        rpcRequest.setOs("android");
        // The token is looked up by appName. reportData always passes "", so its token comes from
        // the empty name.
        rpcRequest.setToken(SdkContext.getInstance().deviceInfoProvider.getLocalToken(paramsMap.get("appName")));

        // Trace and number go in the business map and the data goes in the data map, matching the
        // names used in paramsMap above.
        Map<String, Object> bizMap = new HashMap<String, Object>(2);
        bizMap.put("dynamicTrace", paramsMap.get("dynamicTrace"));
        bizMap.put("dynamicNum", paramsMap.get("dynamicNum"));
        rpcRequest.setBizMap(bizMap);

        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("dynamicData", paramsMap.get("dynamicData"));
        rpcRequest.setDataMap(dataMap);

        // Signing runs after every request field is set and before the send.
        DeviceRpcSender.signRequest(rpcRequest);
        DeviceRpcResponse response = DeviceRpcSender.sendDeviceData(context, appName, rpcRequest);
        SdkContext.getInstance();
        response.getResultDataToJson();
        if (response != null && response.getResultData() != null) {
            return response.getResultDataToJson();
        }
        return null;
    }

    /**
     * 本地侧检测
     *
     * @param dynamicModel 动态模型需要检测的数据
     * @return map为返回的对象
     */
    static Map<String, String> checkLocal(DynamicModel dynamicModel) {
        // Returns null when dynamic check is off or the model serialises to blank. Otherwise it
        // returns a map with "dynamicData" and/or "dynamicConfig" when the native reply has them,
        // and possibly an empty map. An exception is logged and reported, and the partly filled
        // map is still returned.
        final boolean isGlobalOpen = dynamicModel.isDynamicCheck();
        if (!isGlobalOpen) {
            // 未开启动态检测
            return null;
        }
        String dataStr = JSON.toJSONString(dynamicModel);
        if (StringUtils.isBlank(dataStr)) {
            return null;
        }
        Map<String, String> ret = new HashMap<String, String>();
        try {
            double ts1 = System.currentTimeMillis();
            // Error stays -1 when there is no native result or the payload is blank. A non-zero
            // native code replaces it, and otherwise it takes the payload's "err".
            int err = -1;
            ScpResult res = ScpFramework.sendEvent("3ffc6479504fce3c", dataStr, -1);
            double ts2 = System.currentTimeMillis();
            if (res != null) {
                if (0 != res.code) {
                    err = res.code;
                } else {
                    if (!StringUtils.isBlank(res.payload)) {
                        // 解析res
                        JSONObject parsed = (JSONObject) JSON.parse(res.payload);
                        if (parsed != null) {
                            String data = parsed.getString("ret");
                            if (data != null) {
                                ret.put("dynamicData", data);
                            }
                            String conf = parsed.getString("ext");
                            if (conf != null) {
                                ret.put("dynamicConfig", conf);
                            }
                            err = parsed.getIntValue("err");
                            // For example, {"ret":"x","err":0} with no "ext" yields a map holding
                            // only dynamicData and reports error -2. A non-zero err from the
                            // payload is kept as is.
                            if (StringUtils.isBlank(data) || StringUtils.isBlank(conf)) {
                                if (0 == err) {
                                    err = -2;
                                }
                            }
                        }
                    }
                }
            }
            // 上报
            String trace = StringUtils.nullToEmpty(dynamicModel.dynamicCmd);
            String num = StringUtils.nullToEmpty(dynamicModel.dynamicTrace);
            // Both timestamps are doubles, so the cost text looks like "15.0".
            String costStr = String.valueOf(ts2 - ts1);
            String errStr = String.valueOf(err);
            Map<String, String> extInfo = new HashMap<String, String>();
            extInfo.put("cost", costStr);
            extInfo.put("error", errStr);
            new StringBuilder("dynamicCheckLocal: ").append(trace).append(" ").append(num).append(" ").append(costStr)
                    .append(" ").append(errStr);
            EventReporter.report("Local", trace, num, extInfo);
        } catch (Exception ex) {
            SecLog.error("SEC_SDK-dynamic", ex);
            EventReporter.reportError(ReportEvent.UC_DYNAMIC_ERROR, "native",
                    ex.getMessage());
        }
        return ret;
    }

    /**
     * 云侧检测
     *
     * @param dynamicModel 动态模型需要检测的数据
     * @return 检测返回的数据
     */
    private static String checkOnline(DynamicModel dynamicModel) {
        // Same flow as checkLocal but with a different SCP event. It returns only the "ret"
        // string, or null on any failure, and the report is tagged "Online".
        final boolean isGlobalOpen = dynamicModel.isDynamicCheck();
        if (!isGlobalOpen) {
            // 未开启动态检测
            return null;
        }
        String dataStr = JSON.toJSONString(dynamicModel);
        if (StringUtils.isBlank(dataStr)) {
            return null;
        }
        String dynamicData = null;
        try {
            double ts1 = System.currentTimeMillis();
            int err = -1;
            ScpResult res = ScpFramework.sendEvent("dc126087feb91952", dataStr, -1);
            double ts2 = System.currentTimeMillis();
            if (res != null) {
                if (0 != res.code) {
                    err = res.code;
                } else {
                    if (!StringUtils.isBlank(res.payload)) {
                        // 解析res
                        JSONObject parsed = (JSONObject) JSON.parse(res.payload);
                        if (parsed != null) {
                            dynamicData = parsed.getString("ret");
                            err = parsed.getIntValue("err");
                            // A blank "ret" with err 0 is reported as -2, so an empty reply is not
                            // logged as success.
                            if (StringUtils.isBlank(dynamicData) && 0 == err) {
                                err = -2;
                            }
                        }
                    }
                }
            }
            // 上报
            String trace = StringUtils.nullToEmpty(dynamicModel.dynamicCmd);
            String num = StringUtils.nullToEmpty(dynamicModel.dynamicTrace);
            String costStr = String.valueOf(ts2 - ts1);
            String errStr = String.valueOf(err);
            Map<String, String> extInfo = new HashMap<String, String>();
            extInfo.put("cost", costStr);
            extInfo.put("error", errStr);
            new StringBuilder("dynamicCheck: ").append(trace).append(" ").append(num).append(" ").append(costStr)
                    .append(" ").append(errStr);
            EventReporter.report("Online", trace, num, extInfo);
        } catch (Exception ex) {
            SecLog.error("SEC_SDK-dynamic", ex);
            EventReporter.reportError(ReportEvent.UC_DYNAMIC_ERROR, "native",
                    ex.getMessage());
        }
        return dynamicData;
    }

    /**
     * 判断检测开关是否关闭，进行cmd的比较，不为0的话进行比较
     *
     * @param codeSwitch 检测开关
     * @return 返回是否关闭
     */
    private static boolean isSwitchClosed(int codeSwitch) {
        // A missing, unparsable or zero switch leaves every command open. Otherwise the command is
        // closed when all bits of codeSwitch are set. For example, switch "12" closes cmd 2 (mask
        // 4) and cmd 3 (mask 8) but not cmd 1 (mask 2).
        String cmdSwitch = GlobalConfig.getGlobalSwitch("TDynamicDetectSwitch");
        boolean isSwitchClosed = false;
        int configCmd = StringUtils.parseIntOrDefault(cmdSwitch, 0);
        if (configCmd != 0) {
            isSwitchClosed = (configCmd & codeSwitch) == codeSwitch;
        }
        new StringBuilder("check switch close:").append(isSwitchClosed).append(", flag:").append(codeSwitch)
                .append(", switch:").append(cmdSwitch).append(", switch(int):").append(configCmd);
        return isSwitchClosed;
    }

    /**
     * 开关打开时异步执行延迟的本地检测
     */
    @Override
    public final void reset() {
        // Only bit value 4 of the V3 switch matters. For example, "6" gives 6 & 4 = 4 and
        // schedules the delayed local check, while "3" or a blank value schedules nothing.
        String switchStr = GlobalConfig.getGlobalSwitch("TDynamicDetectSwitchV3");
        boolean swiTurn = false;
        int swiInt = StringUtils.parseIntOrDefault(switchStr, 0);
        if (0 != swiInt) {
            swiTurn = (swiInt & 4) == 4;
        }
        new StringBuilder("check switch open:").append(swiTurn).append(", flag:4, switch:").append(switchStr)
                .append(", switch(int):").append(swiInt);
        if (swiTurn) {
            TaskExecutor.getInstance().execute(new DynamicCheckTask(this));
        }
    }

    /**
     * 上报
     *
     * @param context     上下文
     * @param dynamicData 数据体
     * @param dataTrace   数据trace
     * @param dataNum     数据序号
     * @param cmd         命令
     */
    @Override
    public final String reportData(Context context, String dynamicData, String dataTrace, String dataNum, String cmd) {
        // Sends with an empty appName, so the upload and token lookup both use "".
        return buildAndRequest(context, "", dynamicData, dataTrace, dataNum, cmd);
    }

    /**
     * 构建数据模型和请求动态数据
     *
     * @param context     上下文
     * @param appName     app名称
     * @param dynamicData 数据体
     * @param dataTrace   数据trace
     * @param dataNum     数据序号
     * @param cmd         命令
     */
    private static String buildAndRequest(Context context, String appName, String dynamicData, String dataTrace, String dataNum, String cmd) {
        // Wraps the raw fields in a fresh model so requestDynamicData can upload them. The
        // interval sleep uses whatever the new model reports. String.valueOf turns a null cmd or
        // number into the text "null". Any exception is printed and results in null.
        try {
            DynamicModel dynamicModel = new DynamicModel();
            dynamicModel.dynamicCmd = String.valueOf(cmd);
            dynamicModel.dynamicNum = String.valueOf(dataNum);
            dynamicModel.dynamicTrace = dataTrace;
            return requestDynamicData(context, appName, dynamicModel, dynamicData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
