/*
 * Holds the process-wide monitoring setup: device and user attributes, plus one collector per
 * protocol. init must run first. It records the Application, fills deviceInfo from the business
 * listener and fixed values, seeds the user id, then creates and starts the four collectors. It
 * sets initialized last, so updateUserInfo does nothing before that point. CNMonitorManager reads
 * getCollectors to route items, and destroy stops every collector without removing it from the
 * map.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.milavan.log.LogUtil;
import com.milavan.wireless.MonitorFacade;
import com.milavan.wireless.model.CNMonitorCollectorProtocolEnum;
import com.milavan.wireless.util.NetworkUtil;
import com.milavan.wireless.util.UtdidUtil;
import com.ta.audid.device.AppUtdid;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CNMonitorConfigCenter {

    private static String TAG = "CNMonitor-CNMonitorConfigCenter";

    private Application mApplication;

    /**
     * Filled only by initCollectors, so it stays empty until init; CNMonitorManager treats an
     * empty map as not ready and caches items.
     */
    private Map<CNMonitorCollectorProtocolEnum, MonitorCollector> collectorMap = new HashMap<>();

    /**
     * getDeviceInfo2 returns this map itself, so callers see and can change the live contents.
     */
    private Map<String, String> deviceInfo = new ConcurrentHashMap<>();

    private Map<String, String> userInfo = new ConcurrentHashMap<>();

    public Map<String, String> extraInfo = new ConcurrentHashMap<>();

    public Map<String, String> getDeviceInfo2() {
        return deviceInfo;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public static CNMonitorConfigCenter getInstance() {
        return SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        private static final CNMonitorConfigCenter instance = new CNMonitorConfigCenter();
    }

    private boolean initialized = false;

    /**
     * Last non-empty user id stored; updateUserInfo compares against it to skip writing an
     * unchanged id.
     */
    private String mUserId = "";

    /**
     * Proceeds only after init, with a logged-in listener and a non-empty id that differs from
     * mUserId. For example, mUserId "a" with a listener id of "a" returns without writing.
     */
    public void updateUserInfo() {
        if (!initialized) {
            LogUtil.i(TAG, "updateUserInfo invoke,but not init now");
            return;
        }
        MonitorFacade monitorFacade = MonitorFacade.getInstance();
        if (monitorFacade.getBusinessInfoListener() == null
                || !monitorFacade.getBusinessInfoListener().isLogin()) {
            LogUtil.i(TAG, "isLoginUnderSession is false,session lost");
            return;
        }
        String userId = monitorFacade.getBusinessInfoListener().getUserId();
        if(TextUtils.isEmpty(userId)) {
            LogUtil.i(TAG, "updateUserInfo：userID is null");
            return;
        }
        if (userId.equals(mUserId)){
            return;
        }
        LogUtil.i(TAG, "updateUserInfo：" + userId);
        setUserId(userId);
    }

    public void init(Application application) {

        // Must be assigned before initDeviceInfo, which passes it to NetworkUtil and UTDevice.
        mApplication = application;

        UtdidUtil.init(mApplication, AppUtdid.getInstance().getUtdid());

        initDeviceInfo();

        // An empty argument makes setUserId fall back to the listener's current id, if a listener
        // exists.
        setUserId("");

        initCollectors();

        // Set last so updateUserInfo stays a no-op until every step above has run.
        initialized = true;

    }

    /**
     * An empty userId falls back to the listener's id. mUserId changes only when the map ends up
     * holding a non-empty value.
     */
    private void setUserId(String userId) {

        if (!TextUtils.isEmpty(userId)) {
            userInfo.put("userId", userId);
        } else if (null != MonitorFacade.getInstance().getBusinessInfoListener()) {
            userInfo.put("userId", MonitorFacade.getInstance().getBusinessInfoListener().getUserId());
        }

        if (!TextUtils.isEmpty(userInfo.get("userId"))){
            mUserId = userInfo.get("userId");
        }
    }

    private void initDeviceInfo() {

        // Without a listener the method returns early, and deviceInfo stays empty, including the
        // fixed keys below.
        if (MonitorFacade.getInstance().getBusinessInfoListener() == null) {
            return;
        }

        HashMap<String, String> infoFromBusiness = MonitorFacade.getInstance().getBusinessInfoListener().getDeviceInfo();

        if (infoFromBusiness != null && infoFromBusiness.size() != 0) {
            deviceInfo.putAll(infoFromBusiness);
        }

        // These puts run after putAll, so they overwrite any same-named keys supplied by the
        // business listener.
        deviceInfo.put("appName", "com.milavan.wireless");

        deviceInfo.put("netWorkType", NetworkUtil.getNetworkState(mApplication));

        deviceInfo.put("deviceId", UTDevice.getUtdid(mApplication));

        deviceInfo.put("deviceType", "0");

        deviceInfo.put("deviceModel", Build.MODEL);

        deviceInfo.put("osName", "android");
    }

    private void initCollectors() {

        collectorMap.put(CNMonitorCollectorProtocolEnum.UT, new UtCollector());

        collectorMap.put(CNMonitorCollectorProtocolEnum.DP2, new Dp2Collector());

        collectorMap.put(CNMonitorCollectorProtocolEnum.Tlog, new TlogCollector());

        collectorMap.put(CNMonitorCollectorProtocolEnum.SLS, new SlsCollector());

        // Each registered collector is started here, so all four are running once init returns.
        for (CNMonitorCollectorProtocolEnum protocol : collectorMap.keySet()) {

            collectorMap.get(protocol).start();

        }
    }

    public Map<CNMonitorCollectorProtocolEnum, MonitorCollector> getCollectors() {
        return collectorMap;
    }

    public void destroy() {
        // Collectors are stopped but kept in the map, so getCollectors still returns them
        // afterwards.
        for (CNMonitorCollectorProtocolEnum protocol : collectorMap.keySet()) {
            collectorMap.get(protocol).stop();
        }
    }
}
