/*
 * Wraps the native SCP bridge. init() prepares the work directory, calls native initialize with
 * JSON properties, optionally fires a native entry event, then loads options and runs the "start"
 * protocols. It prepares the directory by deleting configured database files once per configured
 * list and deleting oversized ones. sendEvent is the path other classes use to send a protocol
 * event and parse the native byte reply into an ScpResult. Static initDone, invokeDone and
 * entrySwitch carry state between init calls.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Debug;

import com.alipay.alipaysecuritysdk.common.config.ConfigManager;
import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.exception.ErrorCode;
import com.alipay.alipaysecuritysdk.scp.bridge.ScpJNIBridge;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeBridge;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * SCP框架，用于与外部框架进行交互
 */
public final class ScpFramework {
    public static int ERROR_INVALID = -1;
    public static int ERROR_UNKNOWN = -2;

    /**
     * Holds -1 until the entry switch is read. Once a non-negative value is read, or invokeDone is
     * set, it is no longer re-read.
     */
    private static volatile int entrySwitch = -1;
    private static AtomicBoolean initDone = new AtomicBoolean(false);
    private static AtomicBoolean invokeDone = new AtomicBoolean(false);

    /**
     * start 接口，全同步调用，统一上报
     */
    private static void startProtocols() {
        // Does nothing unless options enable main and list a "start" protocol map. Each key is
        // sent as a protocol with its value as the command type. One combined report then carries
        // each protocol's outcome: -1 for no result, the native code on failure, the payload's
        // "result" value, or an exception message.
        ScpOptionsHolder.Options options = ScpOptionsHolder.getInstance().options;
        if (!options.mainEnabled) {
            return;
        }
        Map<String, Integer> protocols = null;
        if (null != options.syncProtocols) {
            protocols = options.syncProtocols.get("start");
        }
        if (null == protocols) {
            return;
        }
        Map<String, String> extInfo = new HashMap<String, String>();
        for (Map.Entry<String, Integer> entry : protocols.entrySet()) {
            ScpResult result = ScpFramework.sendEvent(entry.getKey(), "", entry.getValue());
            if (null == result) {
                SecLog.warn("SEC_SDK-scp", "scp framework start " + entry.getKey() + " error: invalid result");
                extInfo.put(entry.getKey(), String.valueOf(ERROR_INVALID));
                continue;
            }
            if (0 != result.code) {
                SecLog.warn("SEC_SDK-scp", "scp framework start " + entry.getKey() + " error: " + result.code);
                extInfo.put(entry.getKey(), String.valueOf(result.code));
                continue;
            }
            try {
                // A payload that is not a JSON object or lacks an integer "result" field ends in
                // the catch, which records the exception message instead.
                JSONObject json = new JSONObject(result.payload);
                new StringBuilder("scp framework start ").append(entry.getKey()).append(" result: ")
                        .append(json.getInt("result"));
                extInfo.put(entry.getKey(), String.valueOf(json.getInt("result")));
            } catch (Exception ex) {
                extInfo.put(entry.getKey(), ex.getMessage());
            }
        }
        EventReporter.report(options.trackRate, "start", "", "", extInfo);
    }

    /**
     * 向SCP框架发送事件并解析返回：前4字节为结果码，随后4字节为payload长度，之后依次为payload和原始字节
     *
     * @param protocol 协议
     * @param input    输入
     * @param cmdType  命令类型
     */
    public static ScpResult sendEvent(String protocol, String input, int cmdType) {
        // The reply layout is a 4-byte big-endian code, a 4-byte payload length, the payload text
        // and any trailing raw bytes. A null reply or one shorter than 4 bytes is reported and
        // returns null. Payload and raw bytes are read only when the code is 0 and the reply
        // exceeds 8 bytes. For example, 12 bytes with code 0 and length 3 give a payload from
        // bytes 8 to 10 and 1 raw byte. The payload is decoded with the platform default charset.
        ScpResult scpResult = null;
        byte[] bytes = ScpJNIBridge.scpSendEvent(protocol, input, null, cmdType);
        if (null == bytes || 4 > bytes.length) {
            EventReporter.reportError("sendEvent", protocol, "invalid result");
            // 记录日志
            SecLog.warn("SEC_SDK-scp", "send event protocol[" + protocol + "], invalid result");
            return scpResult;
        }
        scpResult = new ScpResult();
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, 4);
        buffer.asIntBuffer();
        scpResult.code = buffer.getInt();
        if (0 == scpResult.code && bytes.length > 4 * 2) {
            buffer = ByteBuffer.wrap(bytes, 4, 4);
            buffer.asIntBuffer();
            int payloadSize = buffer.getInt();
            if (payloadSize > 0 && payloadSize + 4 * 2 <= bytes.length) {
                scpResult.payload = new String(bytes, 4 * 2, payloadSize);
            }
            if (payloadSize + 4 * 2 < bytes.length) {
                int rawBytesSize = bytes.length - payloadSize - 4 * 2;
                scpResult.rawBytes = new byte[rawBytesSize];
                System.arraycopy(bytes, payloadSize + 4 * 2, scpResult.rawBytes, 0, rawBytesSize);
            }
        }
        return scpResult;
    }

    /**
     * 初始化SCP
     *
     * @return 初始化结果
     */
    public static synchronized int init() {
        // Both switches default to true. With init-once on, a call after a completed init returns
        // 0 at once. Error returns come from ErrorCode.build, and success or any caught Throwable
        // returns 0.
        boolean scpFrameworkInit = GlobalConfig.getGlobalSwitchBoolean("edge_scp_framework_init", true);
        if (!scpFrameworkInit) {
            return 0;
        }
        boolean initOnce = GlobalConfig.getGlobalSwitchBoolean("edge_scp_framework_init_once", true);
        if (initOnce && initDone.get()) {
            return 0;
        }
        String scpId = "cd3bc28964e3217f";
        try {
            Context context = SdkContext.getInstance().context;
            if (null == context) {
                return ErrorCode.build(405);
            }
            String workDir = EdgeStorage.getEdgeDir();
            if (StringUtils.isBlank(workDir)) {
                return ErrorCode.build(306);
            }
            new StringBuilder("memory scp native start:").append(Debug.getNativeHeapAllocatedSize() / 1048576L)
                    .append(", ").append(Debug.getNativeHeapSize() / 1048576L);
            try {
                // Lists file names relative to the work directory, separated by commas, for
                // example "a.db,b.db". The processed list text is saved in preferences afterwards,
                // so the same value deletes only once, while a changed value triggers another
                // pass.
                String dbFiles = GlobalConfig.getGlobalSwitch("scp_db_clear_switch");
                if (StringUtils.isNotBlank(dbFiles)) {
                    // 判断是否已经删除
                    String cleared = PrefsUtils.getString(context, "PREF_DB_CLEAR_DATA", "KEY_DB_CLEARED", "");
                    if (!StringUtils.equalsSafe(dbFiles, cleared)) {
                        String[] pieces = dbFiles.split(",");
                        if (pieces != null) {
                            for (String file : pieces) {
                                String path = workDir + File.separator + file;
                                boolean exist = !StringUtils.isBlank(path);
                                if (exist) {
                                    File f = new File(path);
                                    exist = f.exists();
                                }
                                if (exist) {
                                    new File(path).delete();
                                }
                            }
                            // 记录已删除的文件配置
                            if (dbFiles != null) {
                                try {
                                    SharedPreferences.Editor editor = context.getSharedPreferences("PREF_DB_CLEAR_DATA", Context.MODE_PRIVATE).edit();
                                    if (editor != null) {
                                        editor.putString("KEY_DB_CLEARED", dbFiles);
                                        editor.apply();
                                    }
                                } catch (Exception e) {
                                    SecLog.warn("SEC_SDK-store", e);
                                }
                            }
                        }
                    }
                }
                // 判断db文件大小
                String checkFiles = GlobalConfig.getGlobalSwitch("scp_db_check_switch");
                // The limit is in kilobytes. The default of 204800 deletes and reports any listed
                // file over 204800 × 1024 bytes. A non-positive limit disables the check. Cleanup
                // failures are only logged and init continues.
                int maxSize = GlobalConfig.getGlobalSwitchInt("edge_storage_max_limit", 204800);
                if (StringUtils.isNotBlank(checkFiles)) {
                    new StringBuilder("prepare check db file : ").append(checkFiles).append(" : ").append(maxSize);
                    String[] dbs = checkFiles.split(",");
                    if (dbs != null && maxSize > 0) {
                        for (String dbFile : dbs) {
                            String dbFilePath = workDir + File.separator + dbFile;
                            long size = FileUtils2.getFileSize(dbFilePath);
                            if (size > maxSize * 1024) {
                                new File(dbFilePath).delete();
                                new StringBuilder("db file size : ").append(size).append(" delete success");
                                Map<String, String> extInfo = new HashMap<String, String>();
                                extInfo.put("fileName", dbFilePath);
                                extInfo.put("fileSize", String.valueOf(size));
                                EventReporter.report(ReportEvent.UC_STORAGE_CHECK_MONITOR, extInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                SecLog.warn("SEC_SDK-scp", "delete db file failed", e);
            }
            // Called before ConfigProvider.getConfig() is read into the properties below.
            ConfigManager.initConfigData(context);

            JSONObject json = new JSONObject();
            json.put("env", 0);
            json.put("workDirAbsPath", workDir);
            json.put("config", StringUtils.nullToEmpty(ConfigProvider.getConfig()));
            json.put("asyncInit", GlobalConfig.getGlobalSwitch("scp_async_init_switch"));
            // The timer switch adds type 3 to the properties. The multi-worker switch replaces the
            // id that is passed to native init and used in error reports.
            if ("1".equals(GlobalConfig.getGlobalSwitch("edge_scp_framework_timer"))) {
                json.put("type", 3);
            }
            if ("1".equals(GlobalConfig.getGlobalSwitch("edge_scp_framework_multi_worker"))) {
                scpId = "3d10337bc6938740";
            }
            int result = ScpJNIBridge.scpInitialize(context, scpId, json.toString(), null);
            // A non-zero native result is reported and returned as an error. initDone stays false,
            // so a later call tries again.
            if (0 != result) {
                EventReporter.reportError("initialize", scpId, String.valueOf(result));
                return ErrorCode.build(407);
            }
            new StringBuilder("scp framework initialize with properties[").append(json.toString())
                    .append("], result: ").append(result);
            try {
                // The event fires only when bit 0 of entrySwitch is set: 3 fires, 2 does not. An
                // EdgeException is reported, leaves invokeDone false, and init continues.
                if (!invokeDone.get() && entrySwitch < 0) {
                    entrySwitch = GlobalConfig.getGlobalSwitchInt("edge_scp_entry_switch", 0);
                }
                if (entrySwitch > 0 && (entrySwitch & 1) > 0) {
                    EdgeNativeBridge.scpInvokeEvent(533853635);
                }
                invokeDone.set(true);
            } catch (EdgeException ex) {
                EventReporter.reportError("invokeEvent", "533853635", String.valueOf(ex.getErrorCode()));
            }
            // start调用
            ScpOptionsHolder.getInstance().options.load();
            startProtocols();
            // Set only after every step above succeeds. With init-once off, every call
            // reinitializes.
            if (initOnce) {
                initDone.set(true);
            }
        } catch (Throwable t) {
            EventReporter.reportError("initialize", scpId, t.getMessage());
            SecLog.info("SEC_SDK-scp", "scp framework initialize exception: " + t.getMessage());
        }
        new StringBuilder("memory scp native end:").append(Debug.getNativeHeapAllocatedSize() / 1048576L)
                .append(", ").append(Debug.getNativeHeapSize() / 1048576L);
        return 0;
    }
}
