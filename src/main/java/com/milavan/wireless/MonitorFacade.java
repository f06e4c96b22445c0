/*
 * Single entry point for recording monitoring events: each commit method wraps its arguments in a
 * CNMonitorDataItem, sets its type (normal, success rate or performance), success flag and error
 * fields, stamps the time and hands it to CNMonitorManager. init stores the application and the
 * two listeners and initializes the strategy and config managers; until it runs, getApplication
 * and both listener getters return null. Global properties live in the config center's extraInfo
 * map, under keys that the set and remove methods prefix with "g_".
 */
package com.milavan.wireless;

import android.app.Application;
import android.text.TextUtils;

import com.milavan.wireless.adapter.BusinessInfoListener;
import com.milavan.wireless.adapter.OrangeConfigListener;
import com.milavan.wireless.model.CNMonitorDataItem;
import com.milavan.wireless.model.CNMonitorEnum;

import java.util.Map;

import unnamed.CNMonitorConfigCenter;
import unnamed.CNMonitorManager;
import unnamed.MonitorStrategyManager;

public class MonitorFacade {

    /**
     * The JVM creates INSTANCE on the first getInstance call, and class initialization runs once,
     * so concurrent callers still get a single instance.
     */
    private static final class SingletonHolder {
        private static final MonitorFacade INSTANCE = new MonitorFacade();
    }

    private Application mApplication = null;
    private static String TAG = "g";
    private OrangeConfigListener orangeConfigListener;
    private BusinessInfoListener businessInfoListener;
    /**
     * Both start as the shared singletons; the setters replace them for init and destroy only,
     * while flushGlobalData and the property methods still call
     * CNMonitorConfigCenter.getInstance() directly.
     */
    private MonitorStrategyManager storageManager = MonitorStrategyManager.getInstance();;
    private CNMonitorConfigCenter globalManager = CNMonitorConfigCenter.getInstance();;

    public Application getApplication() {
        return mApplication;
    }

    public void flushGlobalData() {
        CNMonitorConfigCenter.getInstance().updateUserInfo();
    }

    public static MonitorFacade getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MonitorFacade() { }

    /**
     * Call before committing events that need the application or listeners; the strategy manager
     * is initialized before the config center receives the application.
     */
    public void init(Application application, OrangeConfigListener orangeConfigListener,
                      BusinessInfoListener businessInfoListener) {
        this.mApplication = application;
        this.orangeConfigListener = orangeConfigListener;
        this.businessInfoListener = businessInfoListener;
        storageManager.init();
        globalManager.init(application);
    }

    public OrangeConfigListener getOrangeConfigListener() {
        return orangeConfigListener;
    }

    public BusinessInfoListener getBusinessInfoListener() {
        return businessInfoListener;
    }

    // 设置全局属性
    public void setGlobalProperty(String key, String value) {
        // A null or empty key or value is ignored, so a property cannot be set to an empty string;
        // remove it instead.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return ;
        }

        // Keys are normalized to a "g_" prefix: "page" and "g_page" both store under "g_page", and
        // removeGlobalProperty applies the same rule, so either form removes it.
        if(key.startsWith("g_")) {
            CNMonitorConfigCenter.getInstance().extraInfo.put(key, value);
        } else {
            CNMonitorConfigCenter.getInstance().extraInfo.put("g_" + key, value);
        }
    }

    // 删除全局属性
    public void removeGlobalProperty(String key) {
        if (TextUtils.isEmpty(key)) {
            return ;
        }

        if(key.startsWith("g_")) {
            CNMonitorConfigCenter.getInstance().extraInfo.remove(key);
        } else {
            CNMonitorConfigCenter.getInstance().extraInfo.remove("g_" + key);
        }
    }

    // 记录普通action
    public void commitWithModule(String module, String pointer, Map arg) {
        CNMonitorDataItem dataItem = new CNMonitorDataItem(module, pointer, arg);
        dataItem.type = CNMonitorEnum.TypeNormal;
        dataItem.setTimeIntoArgs();

        CNMonitorManager.getInstance().submit(dataItem);
    }

    // 记录成功事件
    public void commitSuccessWithModule(String module, String pointer, Map arg) {
        CNMonitorDataItem dataItem = new CNMonitorDataItem(module, pointer, arg);
        dataItem.type = CNMonitorEnum.TypeSuccessRate;
        // Success and failure both use TypeSuccessRate; only the success flag tells them apart.
        dataItem.success = true;
        dataItem.setTimeIntoArgs();

        CNMonitorManager.getInstance().submit(dataItem);
    }

    // 记录失败事件
    public void commitFailWithModule(String module, String pointer, String errorCode,
                                            String errorMsg, Map arg) {
        CNMonitorDataItem dataItem = new CNMonitorDataItem(module, pointer, arg);
        dataItem.type = CNMonitorEnum.TypeSuccessRate;
        dataItem.success = false;
        // A null or empty error code and message become "UNKNOW" and "DEFAULT", so failure items
        // from this method carry both fields.
        dataItem.errorCode = TextUtils.isEmpty(errorCode) ? "UNKNOW" : errorCode;
        dataItem.errorMsg = TextUtils.isEmpty(errorMsg) ? "DEFAULT" : errorMsg;
        dataItem.setTimeIntoArgs();

        CNMonitorManager.getInstance().submit(dataItem);
    }

    // 性能数据
    public void commitPerformanceWithModule(String module, String pointer,
                                            Map<String, String> dimensionTable,Map<String, Double> valueTable){
        // Performance items pass no arg map; their data travels in dimensions (string values) and
        // measures (Double values).
        CNMonitorDataItem dataItem = new CNMonitorDataItem(module, pointer, null);
        dataItem.type = CNMonitorEnum.TypePerformance;
        dataItem.dimensions = dimensionTable;
        dataItem.measures = valueTable;
        dataItem.setTimeIntoArgs();
        CNMonitorManager.getInstance().submit(dataItem);
    }

    // 记录成功事件
    public void commitSuccessWithArg(String module, String pointer, Map arg, String arg1) {
        CNMonitorDataItem dataItem = new CNMonitorDataItem(module, pointer, arg);
        dataItem.type = CNMonitorEnum.TypeSuccessRate;
        dataItem.success = true;
        dataItem.setTimeIntoArgs();
        dataItem.arg1 = arg1;

        CNMonitorManager.getInstance().submit(dataItem);
    }
    // 记录失败事件
    public void commitFailWithArg(String module, String pointer, String errorCode,
                                     String errorMsg, Map arg, String arg1) {
        CNMonitorDataItem dataItem = new CNMonitorDataItem(module, pointer, arg);
        dataItem.type = CNMonitorEnum.TypeSuccessRate;
        dataItem.success = false;
        dataItem.errorCode = TextUtils.isEmpty(errorCode) ? "UNKNOW" : errorCode;
        dataItem.errorMsg = TextUtils.isEmpty(errorMsg) ? "DEFAULT" : errorMsg;
        dataItem.setTimeIntoArgs();
        dataItem.arg1 = arg1;

        CNMonitorManager.getInstance().submit(dataItem);
    }
    // 记录普通事件
    public void commitWithArgs(String module, String pointer, Map arg,
                                  String arg1, String arg2, String arg3) {
        CNMonitorDataItem dataItem = new CNMonitorDataItem(module, pointer, arg);
        dataItem.type = CNMonitorEnum.TypeNormal;
        dataItem.setTimeIntoArgs();
        // Like commitWithModule plus three extra string fields, assigned as given, including null.
        dataItem.arg1 = arg1;
        dataItem.arg2 = arg2;
        dataItem.arg3 = arg3;

        CNMonitorManager.getInstance().submit(dataItem);
    }

    // 记录异常事件: a failure of the point's module, with the exception's class and message
    public void commitExceptionWithPoint(CNBMonitorExceptionPoint point, String pointer, Throwable e, Map<String, Object> arg) {
        // A null exception sends null code and message, which commitFailWithModule turns into
        // "UNKNOW" and "DEFAULT"; otherwise the code is the exception's fully qualified class
        // name, e.g. java.io.IOException.
        commitFailWithModule(point.getModule(), pointer, e == null ? null : e.getClass().getName(),
                e == null ? null : e.getMessage(), arg);
    }

    /**
     * Destroys whichever managers are currently held, including ones supplied through the setters.
     */
    public void destroy() {
        storageManager.destroy();
        globalManager.destroy();
    }

    public void setStorageManager(MonitorStrategyManager storageManager) {
        this.storageManager = storageManager;
    }

    public void setGlobalManager(CNMonitorConfigCenter globalManager) {
        this.globalManager = globalManager;
    }

}
