/*
 * Holds process-wide SCP options parsed from the "scp_framework_options_switch" JSON. ScpFramework
 * loads them during init, and its start step reads the main flag, track rate and per-phase
 * protocol map. After one successful parse, later load calls return true without re-reading, so
 * config changes are not picked up. A blank config still makes load return false.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SCP选项管理类
 */
public final class ScpOptionsHolder {
    /**
     * 构造函数
     */
    private ScpOptionsHolder() {
    }

    /**
     * 加volatile修饰，防止指令重排
     */
    private static volatile ScpOptionsHolder instance;

    /**
     * 选项管理对象options
     */
    public Options options;

    /**
     * SCP选项内部类
     */
    public final class Options {
        /**
         * main开关
         */
        public boolean mainEnabled;

        /**
         * 跟踪速率
         */
        public double trackRate;

        /**
         * 同步协议
         */
        public Map<String, Map<String, Integer>> syncProtocols;

        /**
         * 是否已解析配置
         */
        private AtomicBoolean parsed = new AtomicBoolean(false);

        /**
         * 构造函数
         */
        public Options() {
            // Defaults mean the start step does nothing until a config with a non-zero "main" is
            // parsed.
            mainEnabled = false;
            trackRate = 0;
        }

        /**
         * 读取scp选项配置
         *
         * @return 读取结果
         */
        public final synchronized boolean load() {
            // A blank config returns false even after an earlier success, while the fields keep
            // their parsed values.
            String options = GlobalConfig.getGlobalSwitch("scp_framework_options_switch");
            if (StringUtils.isBlank(options)) {
                SecLog.warn("SEC_SDK-scp", "failed, not found: options config");
                return false;
            }
            if (parsed.get()) {
                return true;
            }
            try {
                JSONObject parsed = JSON.parseObject(options);
                if (parsed == null) {
                    SecLog.warn("SEC_SDK-scp", "failed, parse options config error");
                    return false;
                }
                // A missing "main" reads as 0, so it is off. A missing "track_rate" reads as 0.0.
                this.mainEnabled = parsed.getIntValue("main") != 0;
                this.trackRate = parsed.getDoubleValue("track_rate");
                JSONObject syncObj = parsed.getJSONObject("sync");
                // Maps phase name to protocol to command type. For example,
                // {"sync":{"start":{"p1":2}}} gives syncProtocols.get("start") = {p1=2}.
                // syncProtocols stays null when there is no "sync" object, and phases with a null
                // value are skipped.
                if (null != syncObj) {
                    this.syncProtocols = new HashMap<String, Map<String, Integer>>();
                    for (String protocol : syncObj.keySet()) {
                        JSONObject innerObj = syncObj.getJSONObject(protocol);
                        if (innerObj != null) {
                            Map<String, Integer> tasks = new HashMap<String, Integer>();
                            for (String task : innerObj.keySet()) {
                                tasks.put(task, innerObj.getIntValue(task));
                            }
                            this.syncProtocols.put(protocol, tasks);
                        }
                    }
                }
                // Marked parsed only after every field is assigned. An exception leaves it false,
                // so the next load retries, possibly over partly assigned fields.
                this.parsed.set(true);
                new StringBuilder("parse options config success, main: ").append(this.mainEnabled)
                        .append(", track rate: ").append(this.trackRate)
                        .append(", sync protocols: ").append(JSON.toJSONString(this.syncProtocols));
                return true;
            } catch (Exception ex) {
                SecLog.error("SEC_SDK-scp", "failed, parse options config exception: ", ex);
            }
            return false;
        }
    }

    /**
     * 获取单例对象，同步方法创建
     */
    public static synchronized ScpOptionsHolder getInstance() {
        // Synchronized. The Options object is created together with the holder, so options is
        // never null once getInstance returns.
        if (instance == null) {
            instance = new ScpOptionsHolder();
            instance.options = instance.new Options();
        }
        return instance;
    }
}
