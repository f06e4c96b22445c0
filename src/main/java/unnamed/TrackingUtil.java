/*
 * Sends analytics events through the UTAnalytics default tracker: page appear and disappear, page
 * names, spm page properties and control-click hits. It also defines the string constants that
 * callers pass as event names and property keys. Most send methods pass two gates before building
 * a hit. checkCtrlValid needs a non-empty control name plus either a page name or a current page
 * known to UTPageHitHelper. isAppForeground reads a remote Orange switch and then a stored
 * foreground flag. Most methods catch and drop tracker exceptions; pageAppear with an spm and the
 * two NoCheck senders let them reach the caller.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members and is declared final, so it is used through its static methods and
 * constants and is never extended.
 */
public final class TrackingUtil {

    public static final String KEY_PUSH_ID = "push_id";


    /**
     * Log tag for the MilavanLogger calls below; it is the simple class name, "TrackingUtil".
     */
    private static final String TAG = TrackingUtil.class.getSimpleName();

    public static final String argsKey = "args";

    public static final String manualSelectLogistics = "ManualSelectLogistics";

    public static final String searchManualNumber = "search_manualnumber";
    public static final String searchRecentSearch = "search_recentsearch";
    public static final String searchRecentSearchDelete = "search_recentsearchdelete";
    public static final String searchHuoyan = "search_huoyan";

    public static final String searchDetailChangeCompany = "searchdetail_changecompany";
    public static final String searchDetailHave = "searchdetail_have";
    public static final String searchDetailNot = "searchdetail_not";
    public static final String packageHave = "package_have";
    public static final String searchDetailChangeCompanyHave = "searchdetail_changecompany_have";
    public static final String searchDetailPhone = "searchdetail_phone";
    public static final String detailPhone = "detail_phone";

    public static final String shareSendRecord = "share_send_record";

    public static final String tbPackageClickTrackingNumber = "tbpackage_clicktrackingnumber";
    //点击单号
    public static final String clickTrackingNumberSuffix = "_clicktrackingnumber";
    //点击导入
    public static final String clickImportButtonSuffix = "_clickimportbutton";
    //登录提示
    public static final String clickLoginTipsSuffix = "_clicklogintips";
    //点击收藏
    public static final String clickCollectButton = "clickcollectbutton";

    //配送员评价页
    public static final String takePackagePickupEvaluate = "tackpackage_pickupevaluate";

    public static final String takePackagePickupRecruitInfo = "tackpackage_pickuprecruitinfo";

    //等待配送员招募页
    public static final String takePackageWaitPickupRecruit = "tackpackage_waitpickuprecruit";

    //我的任务
    public static final String myMissionEvaluate = "mymission_evaluate";


    public static final String clickGoods = "clickgoods";
    public static final String clickGoodsNative = "clickgoodsnative";

    //详情页
    public static final String detailCourierPhone = "detail_courierphone";
    public static final String detailCourierMessage = "detail_couriermessage";

    //列表页
    public static final String clickInner = "clickinner";
    public static final String clickInter = "clickinter";
    public static final String clickCompanyButton = "clickcompanybutton";
    public static final String popup = "popup";
    public static final String clickInquiryButton = "clickinquirebutton";
    public static final String clickFilterButton = "clickfilterbutton";
    public static final String clickFilteringOptions = "clickfilteringoptions";
    /**
     * Holds the same string, "args", as argsKey, so either constant yields the same property key.
     */
    public static final String argsValueKey = "args";


    public static final String waitShip = "waitship";
    public static final String alreadyShip = "alreadyship";
    public static final String all = "all";
    public static final String clickTrackingNumber = "clicktrackingnumber";

    public static final String packageClick = "pkclick";
    public static final String packageLongClickDelete = "pklongclick_delete";
    public static final String statusKey = "status";
    public static final String mailNoKey = "mailNo";

    public static final String waitPickupInfo = "waitpickup_info";
    public static final String pickupInfo = "pickup_info";
    public static final String evaluateSuccess = "evaluate_success";
    public static final String takePackageWaitPickup = "tackpackage_waitpickup";
    public static final String takePackageWaitPickupTake = "tackpackage_waitpickuptake";
    public static final String takePackageWaitPickupPhone = "tackpackage_waitpickupphone";

    public static final String takePackagePickup = "tackpackage_pickup";
    public static final String takePackagePickupPhone = "tackpackage_pickupphone";
    public static final String callStationMobile = "CallStationMobile";



    // 选择寄件网点
    public static final String selectPreStation = "select_prestation";

    // personal
    public static final String personalLogin = "personallogin";
    /**
     * Holds the same string as personalLogin, so hits sent with either constant carry identical
     * names and cannot be told apart in the data.
     */
    public static final String personalLoginAlt = "personallogin";
    public static final String personalLogout = "personallogout";
    public static final String personalFeed = "personalfeed";

    // system
    public static final String notifySwitchButton = "NotifySwitchButton";

    //创建订单取消支付按钮
    public static final String sendDetailPay = "senddetail_pay";
    //订单列表打开订单详情页面
    public static final String sendRecordOrderDetail = "sendrecord_orderdetail";
    //订单详情取消订单按钮
    public static final String sendDetailCancel = "senddetail_cancel";
    //订单详情页面关闭消息推送
    public static final String closeMessage = "closemessage";
    //订单详情页面开启消息推送
    public static final String openMessage = "openmessage";

    /**
     * 站点首页红包分享点击按钮
     */
    public static final String stationShare = "station_share";

    /**
     * 主面板切换了
     */
    public static final String send = "send";
    public static final String station = "station";
    public static final String personal = "personal";

    //推送相关
    //推送消息到达
    public static final String notificationArrive = "notification_arrive";
    //推送消息点击
    public static final String notificationClick = "notification_click";

    // 通知栏跳过广告
    public static final String notifySkipAd = "notify_skip_ad";

    // 广告主动跳过
    public static final String skipAd = "skip_ad";

    // 广告自动跳过
    public static final String unSkipAd = "un_skip_ad";

    //切到后台
    public static final String underForeground = "under_foreground";

    //从外部呼起
    public static final String callApp = "call_app";

    public final static String pageIdKey = "pageId";

    public final static String startModeKey = "startMode";

    public final static String hot = "hot";

    public final static String cold = "cold";

    //开屏广告隐藏
    public final static String adHide = "ad_hide";

    public final static String adHideMatch = "adHideMatch";

    public final static String searchBarReplay = "search_bar_re_play";

    //gif图加载完成
    public final static String gifLoadComplete = "gif_load_complete";

    //gif图播放完成
    public final static String gifPlayComplete = "gif_play_complete";

    //发货包裹页面
    //点击历史记录
    public final static String packageClickHistoryTbPackage = "package_clickhistorytbpackage";


    //抢单详情页面
    //抢单优惠券点击
    public final static String grabOrderDetailCoupon = "graporderdetail_coupon";
    //抢单详情页提交订单
    public final static String grabOrderDetailSubmit = "graporderdetail_submit";
    //抢单详情页电话号码点击
    public final static String grabOrderDetailPhone = "graporderdetail_phone";


    //订单列表
    //打开接单详情页面
    public final static String sendRecordOrderReceiveDetail = "sendrecord_orderreceivedetail";

    //订单接收页面
    //打开订单信息
    public final static String orderReceivingOrderInfo = "orderreceiving_orderinfo";

    //抢单页面
    //选择城市
    public final static String grabOrderChoiceCity = "graporder_achoicecity";

    //点击物品类型
    public final static String goodsType = "goodstype";

    //页面
    //带有跳转记录的页面展示
    public final static String pageShowWithFrom = "pageshowWithFrom";
    /**
     * Property keys for spm values: spm-cnt is set on the current page in updatePageSpm, and
     * spm-url on the next page or on a control hit.
     */
    private static final String spmCntKey = "spm-cnt";
    private static final String spmUrlKey = "spm-url";

    //广告视频
    public final static String adVideoLoadDirect = "ad_video-load_direct";
    public final static String adVideoLoadPreload = "ad_video_load_preload";
    public final static String adVideoPreloadResult = "ad_video_preload_result";
    public final static String adVideoPlay = "ad_video_play";
    public final static String preloadResultKey = "preload_result";
    public final static String preloadSuccess = "preload_success";
    public final static String preloadError = "preload_error";
    public final static String slotIdKey = "slotId";
    public final static String adVideoError = "ad_video_error";
    public final static String errorMsgKey = "error_msg";

    public final static String pageCNTabBar = "Page_CNTabBar";
    public final static String loginHome = "login_home";
    public final static String noLoginHome = "nologin_home";
    public final static String take = "take";


    /**
     * Reports the given page object as shown to the default tracker; any exception from the
     * tracker is swallowed, so a failed call has no visible effect.
     */
    public static void pageAppear(Object o) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(o);
        } catch (Exception e) {
        }
    }

    public static void pageDisAppear(Object o) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(o);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the one-argument overload, this has no try/catch, so a tracker exception propagates
     * to the caller.
     */
    public static void pageAppear(Object o, String spm) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(o, spm);
    }

    public static void skipPage2(FragmentActivity activity) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
        } catch (Exception e) {
        }
    }

    /**
     * Calls pageDisAppear before pageAppearDonotSkip on the same activity, so the page currently
     * open for it is closed first and then reported as shown again; swapping the two calls would
     * end the new page record straight away.
     */
    public static void resetPageAppear(FragmentActivity activity) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity);
        } catch (Exception e) {
        }
    }

    /**
     * Same disappear-then-appear order as resetPageAppear, but the page is reopened under the
     * given page name.
     */
    public static void resetPageAppearWithName(FragmentActivity activity, String pageName) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, pageName);
        } catch (Exception e) {
        }
    }


    /**
     * Does nothing when the page object is null or the spm is blank; otherwise sends a one-entry
     * map that sets spm-cnt on that page.
     */
    public static void updatePageSpm(Object o, String spm) {
        if (o == null || StringUtil.isBlank(spm)) {
            return;
        }
        Map<String, String> pageProperties = new HashMap<>();
        pageProperties.put(spmCntKey, spm);
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(o, pageProperties);
        } catch (Exception e) {
        }
    }

    /**
     * Passes null key and value, so only spm-url can be set; an spm with no dot sends nothing at
     * all (see setNextPageProperties).
     */
    public static void setNextPageSpmUrl(String spmUrl) {
        setNextPageProperties(spmUrl, null, null);
    }

    /**
     * Builds a fresh property map for the next page, filling it in only when the spm is non-blank
     * and the app counts as foreground.
     */
    public static void setNextPageProperties(String spmUrl, String key, String value) {
        if (StringUtil.isBlank(spmUrl)) {
            return;
        }
        if (!isAppForeground()) {
            return;
        }
        Map<String, String> pageProperties = new HashMap<>();
        try {
            // spm-url is added only when splitting on a dot yields more than one piece: "a2.b3"
            // splits into 2 pieces and is kept, "a2" gives 1 and is skipped, and "a2." also gives
            // 1 because split drops trailing empty strings.
            if (!TextUtils.isEmpty(spmUrl) && spmUrl.split("\\.").length > 1) {
                pageProperties.put(spmUrlKey, spmUrl);
            }
            // The extra pair is added only when both key and value are non-null; a key with a null
            // value is silently left out.
            if (key != null && value != null) {
                pageProperties.put(key, value);
            }
            // Sends only when at least one entry was added, so a dotless spm with no key/value
            // pair makes no tracker call.
            if (pageProperties.keySet().size() > 0) {
                MilavanLogger.d(TAG, "spm-url:"+pageProperties.get(spmUrlKey));
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(pageProperties);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike setNextPageProperties, this writes spm-url into the caller's own map when one is
     * passed, so the caller sees that entry afterwards.
     */
    public static void setNextPageSpmWithMap(String spmUrl, HashMap<String, String> pageProperties) {
        if (StringUtil.isBlank(spmUrl)) {
            return;
        }
        if (!isAppForeground()) {
            return;
        }
        // A null map is replaced with an empty one so the put below cannot throw.
        if (pageProperties == null) {
            pageProperties = new HashMap<>();
        }
        try {
            if (!TextUtils.isEmpty(spmUrl) && spmUrl.split("\\.").length > 1) {
                pageProperties.put(spmUrlKey, spmUrl);
            }
            // Sends whenever the map holds any entry, so caller-supplied properties still go out
            // even when the spm has no dot and spm-url was not added.
            if (pageProperties.keySet().size() > 0) {
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(pageProperties);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The foreground check here repeats inside sendControlHit; the null page name makes
     * checkCtrlValid fall back to the tracker's current page name.
     */
    public static void sendControlHitDefault(String arg1, String spm) {
        if (!isAppForeground()) {
            return;
        }
        sendControlHit(null, arg1, spm);
    }

    /**
     * Uses arg1 as the control name as given, without the buildControlName prefix, and sends the
     * spm under spm-url only.
     */
    public static void sendControlHit(String pageName, String arg1, String spm) {
        if (checkCtrlValid(pageName, arg1) && isAppForeground()) {
            try {
                UTHitBuilders.UTControlHitBuilder builder = null;
                // A null page name picks the one-argument builder; an empty but non-null name
                // takes the two-argument branch and is passed through, since checkCtrlValid has
                // already accepted it only when a current page exists.
                if (pageName == null) {
                    builder = new UTHitBuilders.UTControlHitBuilder(arg1);
                } else {
                    builder = new UTHitBuilders.UTControlHitBuilder(pageName, arg1);
                }
                // The spm is set even when null or empty; the value is not checked here.
                builder.setProperty(spmUrlKey, spm);
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (Exception e) {
                MilavanLogger.e(TAG, "exception :" + e.getMessage());
            }
        }
    }

    /**
     * Sends the hit with the caller's properties plus scm, spm-url and spm, and spm-url and spm
     * carry the same value; a failure is swallowed without logging, unlike sendControlHit.
     */
    public static void sendControlHitWithProps(String pageName, String arg1, String spm, String scm, HashMap<String, String> args) {
        if (checkCtrlValid(pageName, arg1) && isAppForeground()) {
            try {
                UTHitBuilders.UTControlHitBuilder builder = null;
                if (pageName == null) {
                    builder = new UTHitBuilders.UTControlHitBuilder(arg1);
                } else {
                    builder = new UTHitBuilders.UTControlHitBuilder(pageName, arg1);
                }
                // The caller's args are applied first, so the fixed scm, spm-url and spm keys
                // below overwrite any values with the same names. scm is sent under its own key.
                builder.setProperties(args);
                builder.setProperty("scm", scm);
                builder.setProperty(spmUrlKey, spm);
                builder.setProperty("spm", spm);
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (Exception e) {
            }
        }

    }

    /**
     * Renames the tracker's record for the given page object, only while the app counts as
     * foreground.
     */
    public static void updatePageName(Object pageObject, String pageName) {
        if (!isAppForeground()) {
            return;
        }
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(pageObject, pageName);
        } catch (Exception e) {
        }
    }

    public static void checkAppForeground(String fromWhere) {
        if (!isAppForeground()) {
        }
    }

    /**
     * Page name is null, so checkCtrlValid requires the tracker to already have a current page;
     * the control name is prefixed by buildControlName.
     */
    public static void sendControlClick(String arg1) {
        if (checkCtrlValid(null, arg1) && isAppForeground()) {
            try {
                UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(
                        buildControlName(arg1));
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (Exception e) {
            }
        }
    }

    public static void sendControlClickWithPage(String pageName, String arg1) {
        if (checkCtrlValid(pageName, arg1) && isAppForeground()) {
            try {
                UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                        buildControlName(arg1));
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (Exception e) {
            }
        }
    }

    /**
     * @param needCheckForeground 是否需要检查应用在前台
     */
    public static void sendControlClickConditional(String pageName, String arg1, boolean needCheckForeground) {
        // When needCheckForeground is false the foreground gate is skipped, so the hit is sent
        // even while the app is in the background.
        if (needCheckForeground && !isAppForeground()) {
            return;
        }
        // Validation runs after the foreground check, so an empty control name returns silently
        // when checking is off and otherwise returns only after the foreground read.
        if (!checkCtrlValid(pageName, arg1)) {
            return;
        }
        try {
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                    buildControlName(arg1));
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
        }
    }


    public static void sendControlClickWithProperty(String arg1, String key, String value) {
        if (checkCtrlValid(null, arg1) && isAppForeground()) {
            try {
                UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(
                        buildControlName(arg1));
                builder.setProperty(key, value);
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (Exception e) {
            }
        }
    }

    public static void sendControlClickWithPageAndProperty(String pageName, String arg1, String key,
                                                           String value) {
        if (checkCtrlValid(pageName, arg1) && isAppForeground()) {
            try {
                UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                        buildControlName(arg1));
                builder.setProperty(key, value);
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Never checks foreground state, unlike sendControlClickWithPageAndProperty, but still
     * requires a valid control and swallows tracker exceptions.
     */
    public static void sendControlClickConditionalProperty(String pageName, String arg1, String key, String value) {
        if (!checkCtrlValid(pageName, arg1)) {
            return;
        }
        try {
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                    buildControlName(arg1));
            builder.setProperty(key, value);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
        }
    }

    public static void sendControlClickWithMap(String arg1, HashMap<String, String> keyValueMap) {
        if (checkCtrlValid(null, arg1) && isAppForeground()) {
            try {
                UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(
                        buildControlName(arg1));
                builder.setProperties(keyValueMap);
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (Exception e) {
            }
        }
    }

    public static void sendControlClickWithPageAndMap(String pageName, String arg1, HashMap<String, String> keyValueMap) {
        if (checkCtrlValid(pageName, arg1) && isAppForeground()) {
            try {
                UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                        buildControlName(arg1));
                builder.setProperties(keyValueMap);
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (Exception e) {
            }
        }
    }

    /*
     * 无需检测是否前后台
     */
    public static void sendControlClickNoCheck(String pageName, String arg1) {
        // No foreground check and no try/catch here: only control validation guards the send, and
        // any tracker exception reaches the caller.
        if (!checkCtrlValid(pageName, arg1)) {
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                buildControlName(arg1));
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Same as sendControlClickNoCheck with a property map added; a tracker exception from building
     * or sending is not caught.
     */
    public static void sendControlClickWithPageMapNoCheck(String pageName, String arg1, HashMap<String, String> keyValueMap) {
        if (!checkCtrlValid(pageName, arg1)) {
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                buildControlName(arg1));
        builder.setProperties(keyValueMap);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }


    /**
     * Control names are the text of CT.Button, a hyphen, then arg1; for example clickFilterButton
     * becomes that text followed by "-clickfilterbutton".
     */
    @NonNull
    public static String buildControlName(String arg1) {
        return CT.Button.toString() + "-" + arg1;
    }

    /**
     * Marks the click as a field event by setting _field_event_id to "2201"; the foreground check
     * is repeated inside sendControlClickWithProperty.
     */
    public static void sendFieldEvent(String arg1) {
        if (!isAppForeground()) {
            return;
        }
        sendControlClickWithProperty(arg1, "_field_event_id", "2201");
    }

    public static void sendFieldEventWithPage(String pageName, String arg1) {
        if (!isAppForeground()) {
            return;
        }
        sendControlClickWithPageAndProperty(pageName, arg1, "_field_event_id", "2201");
    }

    /**
     * Unlike the other click senders, this skips checkCtrlValid, so an empty control name or page
     * name is still passed to the builder.
     */
    public static void sendFieldEventConditional(String pageName, String arg1, boolean needCheckForeground) {
        if (needCheckForeground && !isAppForeground()) {
            return;
        }
        try {
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                    buildControlName(arg1));
            builder.setProperty("_field_event_id", "2201");
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
        }
    }

    /**
     * The caller's map is modified: _field_event_id is put into it, replacing any value the caller
     * set for that key, before the map is forwarded.
     */
    public static void sendFieldEventWithMap(String pageName, String arg1, HashMap<String, String> keyValueMap) {
        if (!isAppForeground()) {
            return;
        }
        if (keyValueMap == null) {
            keyValueMap = new HashMap<String, String>();
        }
        // Set after the null check so the event id is always present, even when the caller passed
        // no map.
        keyValueMap.put("_field_event_id", "2201");
        sendControlClickWithPageAndMap(pageName, arg1, keyValueMap);
    }

    public static void sendFieldEventWithMapOnly(String arg1, HashMap<String, String> keyValueMap) {
        if (!isAppForeground()) {
            return;
        }
        if (keyValueMap == null) {
            keyValueMap = new HashMap<String, String>();
        }
        keyValueMap.put("_field_event_id", "2201");
        sendControlClickWithMap(arg1, keyValueMap);
    }

    /**
     * Validates page and control names directly instead of through checkCtrlValid, so both must be
     * non-empty and there is no fallback to the tracker's current page.
     */
    public static void sendEventId19999(String pageName, String controlName, HashMap<String, String> keyValueMap) {
        try {
            if (!isAppForeground()) {
                return;
            }
            // An empty page name returns here rather than later, so the two-argument builder never
            // receives an empty page.
            if (TextUtils.isEmpty(pageName)) {
                return;
            }
            if (TextUtils.isEmpty(controlName)) {
                return;
            }
            if (keyValueMap == null) {
                keyValueMap = new HashMap<>();
            }
            // controlName is used as given, without the buildControlName prefix used by the click
            // senders.
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                    controlName);
            // The id is put into the caller's map before it is applied, overwriting any
            // _field_event_id the caller supplied; the map keeps this entry after the call.
            keyValueMap.put("_field_event_id", "19999");
            builder.setProperties(keyValueMap);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendEventId19999, except the foreground check runs only when needCheckFore is true.
     */
    public static void sendEventId19999Conditional(String pageName, String controlName, HashMap<String, String> keyValueMap,
                                                  boolean needCheckFore) {
        try {
            if (needCheckFore && !isAppForeground()) {
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                return;
            }
            if (TextUtils.isEmpty(controlName)) {
                return;
            }
            if (keyValueMap == null) {
                keyValueMap = new HashMap<>();
            }
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                    controlName);
            keyValueMap.put("_field_event_id", "19999");
            builder.setProperties(keyValueMap);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as sendEventId19999Conditional, but tags the event with _field_event_id "2201" and
     * requires a non-empty page name.
     */
    public static void sendFieldEventConditionalMap(String pageName, String controlName, HashMap<String, String> keyValueMap,
                                                    boolean needCheckFore) {
        try {
            if (needCheckFore && !isAppForeground()) {
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                return;
            }
            if (TextUtils.isEmpty(controlName)) {
                return;
            }
            if (keyValueMap == null) {
                keyValueMap = new HashMap<>();
            }
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                    controlName);
            keyValueMap.put("_field_event_id", "2201");
            builder.setProperties(keyValueMap);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as sendEventId19999Conditional, but tags the event with _field_event_id "2101".
     */
    public static void sendEventId2101Conditional(String pageName, String controlName, HashMap<String, String> keyValueMap,
                                                  boolean needCheckFore) {
        try {
            if (needCheckFore && !isAppForeground()) {
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                return;
            }
            if (TextUtils.isEmpty(controlName)) {
                return;
            }
            if (keyValueMap == null) {
                keyValueMap = new HashMap<>();
            }
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                    controlName);
            keyValueMap.put("_field_event_id", "2101");
            builder.setProperties(keyValueMap);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate for most control hits: it rejects an empty control name, and it rejects an empty page
     * name only when UTPageHitHelper also reports no current page, logging the reason at info
     * level.
     */
    private static boolean checkCtrlValid(String pageName, String ctrlName) {
        if (TextUtils.isEmpty(ctrlName)) {
            MilavanLogger.i(TAG, "Ctrl is empty, can't invoke ut");
            return false;
        }

        // A missing page name is accepted when the tracker already knows a current page, because a
        // one-argument builder then uses that page.
        if (TextUtils.isEmpty(pageName) &&
                TextUtils.isEmpty(UTPageHitHelper.getInstance().getCurrentPageName())) {
            MilavanLogger.i(TAG, "Current page is empty, can't invoke ut");
            return false;
        }

        return true;
    }

    /**
     * Returns true when tracking should proceed: always when the remote switch allows background
     * statistics, otherwise the stored foreground flag.
     */
    private static boolean isAppForeground() {
        // The Orange value is compared as the exact string "true", with default "false", so a
        // missing config, another spelling, or any other value falls through to the stored flag.
        if ("true".equals(OrangeConfig.getInstance().getConfig("common",
                "needStatisticsWhenAppBackground", "false"))) {
            return true;
        }
        // Reads the stored flag under the key "isAppForground" with default true, so tracking
        // proceeds until something has stored false.
        return SharedPreUtils.getInstance().getBooleanStorage("isAppForground", true);
    }

    /**
     * Copies each entry with a non-empty value into the tracker's global properties; a null map
     * does nothing, and an exception stops the loop after printing its stack trace.
     */
    public static void setGlobalProperties(HashMap<String, String> filedValue) {
        if (filedValue != null) {
            try {
                Set<String> keys = filedValue.keySet();
                if (keys.size() > 0) {
                    for (String field : keys) {
                        String value = filedValue.get(field);
                        // Empty or null values are skipped rather than sent, so they cannot be
                        // used to clear a global property that was set earlier.
                        if (!TextUtils.isEmpty(value)) {
                            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(field, value);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
