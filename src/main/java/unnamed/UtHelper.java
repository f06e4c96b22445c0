/*
 * Wraps UT control-click tracking. Each public track method checks the page and control name and
 * whether tracking is allowed. It then builds a UTControlHitBuilder whose control name is the
 * CT.Button string plus "-" and the control, and sends the hit on the default tracker.
 * trackFieldEvent and trackFieldEventWithMap add "_field_event_id" = "2201" and delegate to the
 * property variants. Exceptions thrown while building or sending are swallowed.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;

/**
 * UT埋点相关
 */
public class UtHelper {
    private static final String TAG = "ke";

    /**
     * 埋点统计
     *
     * @param currentPage 页面标识
     * @param ctrlClicked 点击控件标识
     */
    public static void trackControlClick(String currentPage, String ctrlClicked) {
        // Returns silently when the control is empty or no page name is known.
        if (!isValidControl(currentPage, ctrlClicked)) {
            return;
        }
        // 如果后台运行不传UT
        if (!canTrack()) {
            return;
        }
        try {
            UTHitBuilders.UTControlHitBuilder controlHitBuilder = new UTHitBuilders.UTControlHitBuilder(
                    currentPage,
                    buildControlName(ctrlClicked));
            // Sends on whatever tracker UTAnalytics currently holds as its default, which
            // UtTrackerHook may have replaced with MilavanTracker.
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception ex) {
        }

    }

    /**
     * 事件id为2201的控件埋点
     *
     * @param currentPage 页面标识
     * @param ctrlClicked 点击控件标识
     */
    public static void trackFieldEvent(String currentPage, String ctrlClicked) {
        // 如果后台运行不传UT
        if (!canTrack()) {
            return;
        }
        // trackControlWithProperty checks the page, the control and canTrack again on its own.
        trackControlWithProperty(currentPage, ctrlClicked, "_field_event_id", "2201");
    }

    /**
     * 事件id为2201的控件埋点，可附带自定义属性
     */
    public static void trackFieldEventWithMap(String currentPage, String ctrlClicked, HashMap<String, String> properties) {
        // 如果后台运行不传UT
        if (!canTrack()) {
            return;
        }
        // A null map is replaced with a new one, but a caller's map is changed in place.
        if (properties == null) {
            properties = new HashMap<String, String>();
        }
        // Any existing "_field_event_id" entry in the map is overwritten.
        properties.put("_field_event_id", "2201");
        trackControlWithProperties(currentPage, ctrlClicked, properties);
    }

    /**
     * 带单个属性的控件点击埋点
     */
    public static void trackControlWithProperty(String currentPage, String ctrlClicked, String key, String value) {
        if (!isValidControl(currentPage, ctrlClicked)) {
            return;
        }
        // 如果后台运行不传UT
        if (!canTrack()) {
            return;
        }
        try {
            UTHitBuilders.UTControlHitBuilder controlHitBuilder = new UTHitBuilders.UTControlHitBuilder(
                    currentPage, buildControlName(ctrlClicked));
            controlHitBuilder.setProperty(key, value);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception ex) {
        }
    }

    /**
     * 包含点击事件控件标识的自定义事件
     *
     * @param currentPage 页面标识
     * @param ctrlClicked 点击控件标识
     */
    public static void trackControlWithProperties(String currentPage, String ctrlClicked, HashMap<String, String> properties) {
        if (!isValidControl(currentPage, ctrlClicked)) {
            return;
        }
        // 如果后台运行不传UT
        if (!canTrack()) {
            return;
        }
        try {
            UTHitBuilders.UTControlHitBuilder controlHitBuilder = new UTHitBuilders.UTControlHitBuilder(
                    currentPage, buildControlName(ctrlClicked));
            // properties goes to the builder as given; unlike trackFieldEventWithMap, a null map
            // is not replaced here.
            controlHitBuilder.setProperties(properties);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception ex) {
        }
    }

    /**
     * A control name is required. The page may be empty only if UTPageHitHelper reports a current
     * page name; for example, currentPage "" passes when the current page name is "Page_X".
     */
    private static boolean isValidControl(String currentPage, String ctrlClicked) {
        if (TextUtils.isEmpty(ctrlClicked)) {
            MilavanLogger.i(TAG, "Ctrl is empty, can't invoke ut");
            return false;
        }
        if (TextUtils.isEmpty(currentPage)
                && TextUtils.isEmpty(UTPageHitHelper.getInstance().getCurrentPageName())) {
            MilavanLogger.i(TAG, "Current page is empty, can't invoke ut");
            return false;
        }
        return true;
    }

    /**
     * 是否可以进行上报
     *
     * @return true 当APP在前台或配置了后台也需统计时可以传UT
     */
    private static boolean canTrack() {
        // Unless the Orange value "common"/"needStatisticsWhenAppBackground" is exactly "true"
        // (default "false"), tracking follows the stored "isAppForground" flag. That flag defaults
        // to true when it was never written.
        if (!"true".equals(OrangeConfig.getInstance().getConfig("common", "needStatisticsWhenAppBackground", "false"))) {
            return SharedPreUtils.getInstance().getBooleanStorage("isAppForground", true);
        }
        return true;
    }

    /**
     * Public so that other code can produce matching control names; for example, "share" becomes
     * the CT.Button string followed by "-share".
     */
    @NonNull
    public static String buildControlName(String ctrlClicked) {
        return CT.Button.toString() + "-" + ctrlClicked;
    }

}
