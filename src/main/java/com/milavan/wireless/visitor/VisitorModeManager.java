/*
 * Assigns each device to one of four visitor-mode variants, decides whether the visitor page
 * should be shown, and sends experiment tracking events tagged with the variant. The constructor
 * fixes the mode once for the singleton, either from a debug override or by hashing the device
 * utdid into 10000 buckets. Whitelists and blacklists from remote config can then override direct
 * entry. A persisted flag records that the visitor page was entered, and login timing is kept
 * between recordLoginStart and onLoginSuccess.
 */
package com.milavan.wireless.visitor;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.abtest.routing.Murmur3RoutingStrategy;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.taobao.orange.OrangeConfig;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.List;

import unnamed.TrackingUtil;

public class VisitorModeManager {
    public static final String SOURCE_KEY = "source";
    private static final String TAG = "VisitorModeManager";

    private static final String ENTER_VISITOR_PAGE_KEY = "USER_ENTER_VISITOR_PAGE";
    private static final String EXPERIMENT_SAVE_FIRST_LOGIN_KEY = "VISITOR_EXPERIMENT_SAVE_FIRST_LOGIN";

    /**
     * Hash bucket in the range split by quarters of 10000; stays 0 when the debug override is used
     * or utdid is empty.
     */
    private long routingBucket;
    public static final String VISITOR_MODE_KEY = "milavan_visitor_mode";

    /**
     * Stays OLD when no rule in the constructor assigns a variant, for example an empty utdid or
     * an unrecognised debug value.
     */
    public VisitorModeEnum mode = VisitorModeEnum.OLD;

    /**
     * Runtime switch set by callers; it counts only together with isDirectEnterAllowed() in
     * shouldShowVisitorMode().
     */
    private boolean directEnterEnabled = false;

    /**
     * In-memory only, unlike the persisted flag read by hasEnteredVisitorPage(), so after a
     * process restart this is false even if the stored flag is still true.
     */
    public boolean inVisitorPage = false;

    /**
     * elapsedRealtime() at login start, or 0 meaning no start was recorded.
     */
    private long loginStartTime;

    /**
     * Each identity letter is both the value accepted by the debug override and the "bucket" value
     * sent with tracking events.
     */
    public enum VisitorModeEnum{
        OLD("A"), OLD_WITH_ENTER("B"), NEW_NO_SMS("C"), NEW_WITH_SMS("D");
        public String identity;
        VisitorModeEnum(String identity) {
            this.identity = identity;
        }
    }

    private String utdid;

    private static class InstanceHolder {
        private static final VisitorModeManager INSTANCE = new VisitorModeManager();
    }

    /**
     * Returns a constant false, so shouldShowVisitorMode() and isFirstLoginSaved() both evaluate
     * to false as the code stands.
     */
    public boolean isExperimentEnabled() {
        return false;
    }

    public static VisitorModeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs once, through InstanceHolder, on first getInstance(); the mode chosen here does not
     * change afterwards.
     */
    private VisitorModeManager() {
        utdid = UTDevice.getUtdid(ServiceLocator.INSTANCE.getEnv().getApplication());
        // In debug builds a stored letter picks the mode directly and returns before hashing, so
        // the routing step is skipped entirely.
        if(AppUtils.isDebug()
                && !TextUtils.isEmpty(SharedPreUtils.getInstance().getStringStorage("VISITOR_DEV_ENTER_SWITCH_KEY", null))) {
            String bucketID = SharedPreUtils.getInstance().getStringStorage("VISITOR_DEV_ENTER_SWITCH_KEY", null);
            if(TextUtils.equals(bucketID, VisitorModeEnum.OLD.identity)) {
                mode = VisitorModeEnum.OLD;
            } else if(TextUtils.equals(bucketID, VisitorModeEnum.OLD_WITH_ENTER.identity)) {
                mode = VisitorModeEnum.OLD_WITH_ENTER;
            } else if(TextUtils.equals(bucketID, VisitorModeEnum.NEW_NO_SMS.identity)) {
                mode = VisitorModeEnum.NEW_NO_SMS;
            } else if(TextUtils.equals(bucketID, VisitorModeEnum.NEW_WITH_SMS.identity)) {
                mode = VisitorModeEnum.NEW_WITH_SMS;
            }
            return;
        }
        if(!TextUtils.isEmpty(utdid)) {
            // 按设备 utdid 分成四个桶
            routingBucket = new Murmur3RoutingStrategy().routing(utdid, VISITOR_MODE_KEY, 10000);
            // Thresholds split 10000 buckets evenly; for example a bucket of 3100 is not below
            // 2500 but is below 5000, giving NEW_NO_SMS.
            if(routingBucket < 2500) {
                mode = VisitorModeEnum.NEW_WITH_SMS;
            } else if(routingBucket < 5000) {
                mode = VisitorModeEnum.NEW_NO_SMS;
            } else if(routingBucket < 7500) {
                mode = VisitorModeEnum.OLD_WITH_ENTER;
            } else {
                mode = VisitorModeEnum.OLD;
            }
        }
    }

    /**
     * True when not logged in and either direct entry is both allowed and switched on, or the page
     * was entered before; isExperimentEnabled() must also be true.
     */
    public boolean shouldShowVisitorMode() {
        return (isDirectEnterAllowed() && directEnterEnabled
                || hasEnteredVisitorPage())
                && !RuntimeUtils.isLogin()
                && isExperimentEnabled();
    }

    public boolean isVisitorModeEnabled() {
        return mode != VisitorModeEnum.OLD;
    }

    public boolean isInTargetArea() {
        return TextUtils.equals(AreaLanguageUtil.getInstance().getCurrentAreaCode(), "228");
    }

    /**
     * Starts from the variant (C and D allow direct entry), then lets the whitelist force it on
     * and the blacklist force it off. The blacklist is checked last, so a utdid on both lists ends
     * up false.
     */
    private boolean isDirectEnterAllowed() {
        boolean directlyEnter = mode == VisitorModeEnum.NEW_NO_SMS
                || mode == VisitorModeEnum.NEW_WITH_SMS;

        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        String whitelistString = orangeConfig.getConfig("common", "direct_enter_visitor_page_white_list", null);

        List<String> whiteList = null;
        // A missing or unparsable config leaves the list null and the variant decides; parse
        // errors are only logged.
        if(!TextUtils.isEmpty(whitelistString)) {
            try {
                whiteList = JSONObject.parseArray(whitelistString, String.class);
            } catch (Exception e) {
                MilavanLogger.e(TAG, e.getMessage());
            }
        }
        if(whiteList != null && whiteList.size() > 0 && whiteList.contains(utdid)) {
            directlyEnter = true;
        }

        String blacklistString = OrangeConfig.getInstance().getConfig("common", "direct_enter_visitor_page_black_list", null);

        List<String> blackList = null;
        if(!TextUtils.isEmpty(blacklistString)) {
            try {
                blackList = JSONObject.parseArray(blacklistString, String.class);
            } catch (Exception e) {
                MilavanLogger.e(TAG, e.getMessage());
            }
        }

        if(blackList != null && blackList.size() > 0 && blackList.contains(utdid)) {
            directlyEnter = false;
        }

        return directlyEnter;
    }

    public void setDirectEnterEnabled(boolean enabled) {
        this.directEnterEnabled = enabled;
    }

    /**
     * Sets the persisted flag and the in-memory flag together; clearEnterVisitorPage() resets
     * both.
     */
    public void markEnterVisitorPage() {
        SharedPreUtils.getInstance().saveStorage(ENTER_VISITOR_PAGE_KEY, true);
        inVisitorPage = true;
    }

    public void clearEnterVisitorPage() {
        SharedPreUtils.getInstance().removeStorage(ENTER_VISITOR_PAGE_KEY);
        inVisitorPage = false;
    }

    public boolean hasEnteredVisitorPage() {
        return SharedPreUtils.getInstance().getBooleanStorage(ENTER_VISITOR_PAGE_KEY, false);
    }

    /**
     * Acts only when the visitor page is active and the user has now logged in: the url is logged
     * under the "Visitor" module, then the home page is opened with CLEAR_TOP, which removes
     * activities above an existing home instance.
     */
    public void openRouterPage(String url) {
        if (VisitorModeManager.getInstance().inVisitorPage
                && RuntimeUtils.isLogin()) {
            CnintlSLSManager.getInstance().commitWithModule("Visitor", url, null);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GuoGuoRouterUrls.getHomePageUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
        }
    }

    private boolean isFirstLoginSaved() {
        return isExperimentEnabled()
                && SharedPreUtils.getInstance().getBooleanStorage(EXPERIMENT_SAVE_FIRST_LOGIN_KEY, false);
    }

    public static void markFirstLoginSaved() {
        SharedPreUtils.getInstance().saveStorage(EXPERIMENT_SAVE_FIRST_LOGIN_KEY, true);
    }

    /**
     * Reports login duration only when recordLoginStart() ran first; for example a start at 10000
     * ms and success at 13500 ms sends "3500". Resetting to 0 keeps a later success without a new
     * start from reusing the old time.
     */
    public void onLoginSuccess() {
        HashMap<String,String> data = new HashMap<>();
        if(loginStartTime != 0) {
            long duration = SystemClock.elapsedRealtime() - loginStartTime;
            data.put("login_duration", String.valueOf(duration));
            loginStartTime = 0;
        }
        VisitorModeManager.getInstance().logEventWithParams("login_success", data);
        // 重置第一次登录的状态
        SharedPreUtils.getInstance().saveStorage(EXPERIMENT_SAVE_FIRST_LOGIN_KEY, false);
    }

    public void recordLoginStart() {
        loginStartTime = SystemClock.elapsedRealtime();
    }

    public void logEvent(String controlName) {
        logEventWithParams(controlName, null);
    }

    /**
     * A non-null map from the caller is changed in place, since "bucket" is put into it.
     */
    public void logEventWithParams(String controlName, HashMap<String,String> data) {
        if(data == null) {
            data = new HashMap<>();
        }
        if(isFirstLoginSaved()) {
            data.put("bucket", mode.identity);
        }
        TrackingUtil.sendControlClickWithPageAndMap(
                "Page_Visitor_Experiment",
                controlName,
                data);
        // When the first-login flag is set, the variant is also sent as a separate "bucket" field
        // event, in addition to being added to the click event.
        if(isFirstLoginSaved()) {
            HashMap<String,String> bucket = new HashMap<>();
            bucket.put("bucket", mode.identity);
            TrackingUtil.sendFieldEventWithMap(
                    "Page_Visitor_Experiment",
                    "bucket",
                    bucket);
        }
    }

    public void logPageEvent(String page) {
        logPageEventWithParams(page, null);
    }

    /**
     * Same tagging as logEventWithParams, but the main event is a field event named after the page
     * instead of a control click.
     */
    public void logPageEventWithParams(String page, HashMap<String,String> data) {
        if(data == null) {
            data = new HashMap<>();
        }
        if(isFirstLoginSaved()) {
            data.put("bucket", mode.identity);
        }
        TrackingUtil.sendFieldEventWithMap(
                "Page_Visitor_Experiment",
                page,
                data);
        if(isFirstLoginSaved()) {
            HashMap<String,String> bucket = new HashMap<>();
            bucket.put("bucket", mode.identity);
            TrackingUtil.sendFieldEventWithMap(
                    "Page_Visitor_Experiment",
                    "bucket",
                    bucket);
        }
    }
}
