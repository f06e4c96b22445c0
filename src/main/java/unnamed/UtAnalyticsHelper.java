package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.AppLog;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTControlHitBuilder;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * UT打点工具类
 */
public final class UtAnalyticsHelper {
	/**
	 * Tag passed to AppLog for every log line written by this class.
	 */
	private static final String TAG = "kb";
	
	/**
	 * Leading segment of SPM strings for this app; segments are joined with SPM_SEPARATOR.
	 */
	public static final String APP_SPM_ID = "a312p";
	public static final String SPM_SEPARATOR = ".";

	/**
	 * Same text as ARGS_PARAM, so either constant names the same property key.
	 */
	public static final String ARGS_KEY     = "args";
	public static final String KEY_PUSH_ID  = "push_id";
	public static final String PACKAGE_HAVE = "package_have";

	public static final String MANUAL_SELECT_LOGISTICS = "ManualSelectLogistics";
	public static final String GOODS_TYPE              = "goodstype";

	/*
	搜索
	 */
	public static final String SEARCH_MANUAL_NUMBER         = "search_manualnumber";
	public static final String SEARCH_HUOYAN                = "search_huoyan";
	public static final String SEARCH_RECENT                = "search_recentsearch";
	public static final String SEARCH_RECENT_DELETE         = "search_recentsearchdelete";
	public static final String SEARCH_DETAIL_CHANGE_COMPANY = "searchdetail_changecompany";
	public static final String SEARCH_DETAIL_HAVE           = "searchdetail_have";
	public static final String SEARCH_DETAIL_NOT            = "searchdetail_not";
	public static final String SEARCH_DETAIL_CHANGE_COMPANY_HAVE = "searchdetail_changecompany_have";

	public static final String SEARCH_DETAIL_PHONE = "searchdetail_phone";

	public static final String DETAIL_PHONE = "detail_phone";
	public static final String SEND_RECORD_ORDER_DETAIL = "sendrecord_orderdetail";
	public static final String SEND_RECORD_ORDER_RECEIVE_DETAIL = "sendrecord_orderreceivedetail";
	public static final String DETAIL_COURIER_PHONE             = "detail_courierphone";
	public static final String DETAIL_COURIER_MESSAGE           = "detail_couriermessage";
 public static final String SEND_DETAIL_PAY                  = "senddetail_pay";
	public static final String SEND_DETAIL_CANCEL               = "senddetail_cancel";

	public static final String CLICK_GOODS         = "clickgoods";
	public static final String CLICK_GOODS_NATIVE  = "clickgoodsnative";
	public static final String TAKE_PACKAGE_PICKUP_EVALUATE = "tackpackage_pickupevaluate";
	public static final String TAKE_PACKAGE_PICKUP_RECRUIT_INFO = "tackpackage_pickuprecruitinfo";
	public static final String TAKE_PACKAGE_WAIT_PICKUP_RECRUIT = "tackpackage_waitpickuprecruit";
	public static final String MY_MISSION_EVALUATE = "mymission_evaluate";

	public static final String STATION_SHARE = "station_share";
	public static final String SHARE_SEND_RECORD = "share_send_record";

	public static final String CLICK_COMPANY_BUTTON = "clickcompanybutton";
	public static final String POPUP                = "popup";
	public static final String CLICK_INQUIRE_BUTTON = "clickinquirebutton";
	public static final String CLICK_FILTER_BUTTON  = "clickfilterbutton";
	public static final String CLICK_FILTERING_OPTIONS = "clickfilteringoptions";
	public static final String CLICK_INNER             = "clickinner";
	public static final String CLICK_INTER             = "clickinter";
	public static final String CLICK_COLLECT_BUTTON    = "clickcollectbutton";


	public static final String ARGS_PARAM        = "args";
	public static final String WAIT_SHIP="waitship";//待发货
	public static final String ALREADY_SHIP="alreadyship";//已发货
	public static final String ALL="all";//全部

	public static final String CLICK_TRACKING_NUMBER = "clicktrackingnumber";
	public static final String TBPACKAGE_CLICK_TRACKING_NUMBER = "tbpackage_clicktrackingnumber";
	public static final String SUFFIX_CLICK_TRACKING_NUMBER = "_clicktrackingnumber";
	public static final String SUFFIX_CLICK_IMPORT_BUTTON = "_clickimportbutton";
	public static final String SUFFIX_CLICK_LOGIN_TIPS = "_clicklogintips";
	public static final String PK_CLICK = "pkclick";
	public static final String  PK_LONG_CLICK_DELETE = "pklongclick_delete";
	public static final String STATUS = "status";
	public static final String MAIL_NO = "mailNo";

	/*
		取件页面
	 */
	public static final String WAIT_PICKUP_INFO = "waitpickup_info";
	public static final String PICKUP_INFO                  = "pickup_info";
	public static final String EVALUATE_SUCCESS = "evaluate_success";
	public static final String TAKE_PACKAGE_WAIT_PICKUP                = "tackpackage_waitpickup";
	public static final String TAKE_PACKAGE_WAIT_PICKUP_TAKE           = "tackpackage_waitpickuptake";
	public static final String TAKE_PACKAGE_WAIT_PICKUP_PHONE          = "tackpackage_waitpickupphone";
	public static final String TAKE_PACKAGE_PICKUP = "tackpackage_pickup";
	public static final String TAKE_PACKAGE_PICKUP_PHONE               = "tackpackage_pickupphone";
	public static final String CALL_STATION_MOBILE = "CallStationMobile";
	public static final String SELECT_PRE_STATION = "select_prestation";

	/*
	个人中心
 */
	public static final String PERSONAL_LOGIN      = "personallogin";
	/**
	 * Holds the same value as PERSONAL_LOGIN, so events sent under either name cannot be told
	 * apart.
	 */
	public static final String PERSONAL_LOGIN_ALT  = "personallogin";
	public static final String PERSONAL_LOGOUT     = "personallogout";
	public static final String PERSONAL_FEED       = "personalfeed";

	public static final String NOTIFY_SWITCH_BUTTON = "NotifySwitchButton";

	public static final String CLOSE_MESSAGE = "closemessage";
	public static final String OPEN_MESSAGE = "openmessage";
	/**
	 * push 到达和点击
	 */
	public static final String NOTIFICATION_ARRIVE = "notification_arrive";
	public static final String NOTIFICATION_CLICK = "notification_click";

	/**
	 *跳过广告
	 */
	public static final String NOTIFY_SKIP_AD="notify_skip_ad";
	public static final String SKIP_AD="skip_ad";

	public static final String UN_SKIP_AD="un_skip_ad";
	public static final String UNDER_FOREGROUND="under_foreground";

	public static final String CALL_APP = "call_app";
	/**
	 * key value
	 */
	public static final String PAGE_ID = "pageId";
	public static final String START_MODE = "startMode";
	public static final String HOT = "hot";
	public static final String COLD = "cold";
	public static final String AD_HIDE = "ad_hide";
	public static final String AD_HIDE_MATCH="adHideMatch";


	/**
	 * 搜索框
	 */
	public static final String SEARCH_BAR_REPLAY = "search_bar_re_play";
	public static final String GIF_LOAD_COMPLETE = "gif_load_complete";
	public static final String GIF_PLAY_COMPLETE = "gif_play_complete";

	public static final String PACKAGE_CLICK_HISTORY_TBPACKAGE = "package_clickhistorytbpackage";
	public static final String GRAB_ORDER_DETAIL_COUPON = "graporderdetail_coupon";
	public static final String GRAB_ORDER_DETAIL_SUBMIT = "graporderdetail_submit";
	public static final String GRAB_ORDER_DETAIL_PHONE = "graporderdetail_phone";
	public static final String ORDER_RECEIVING_ORDER_INFO = "orderreceiving_orderinfo";
	public static final String GRAB_ORDER_CHOICE_CITY = "graporder_achoicecity";

	public static final String PAGE_SHOW_WITH_FROM = "pageshowWithFrom";
	/**
	 * Property key for the current page's SPM; written by updatePageSpm and
	 * sendControlHitWithProps.
	 */
	private static final String SPM_CNT_KEY = "spm-cnt";
	/**
	 * Property key for the source SPM; written on next-page properties and on control hits.
	 */
	private static final String SPM_URL_KEY = "spm-url";
	public static final String AD_VIDEO_LOAD_DIRECT = "ad_video-load_direct";
	public static final String AD_VIDEO_LOAD_PRELOAD = "ad_video_load_preload";
	public static final String AD_VIDEO_PRELOAD_RESULT = "ad_video_preload_result";
	public static final String AD_VIDEO_PLAY = "ad_video_play";
	public static final String PRELOAD_RESULT = "preload_result";
	public static final String PRELOAD_SUCCESS = "preload_success";
	public static final String PRELOAD_ERROR = "preload_error";
	public static final String SLOT_ID = "slotId";
	public static final String AD_VIDEO_ERROR = "ad_video_error";
	public static final String ERROR_MSG = "error_msg";

	/**
	 * 页面进入
	 */
	public static void pageAppear(Object pageName) {
		try {
			// Any tracker exception is swallowed so analytics failures never reach the caller.
			UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageName);
		} catch (Exception e) {

		}
	}

	/**
	 * 页面退出
	 */
	public static void pageDisAppear(Object pageName) {
		try {
			UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageName);
		} catch (Exception e) {

		}
	}

	/**
	 * Unlike the one-argument overload, this call has no try block, so a tracker exception reaches
	 * the caller.
	 */
	public static void pageAppear(Object pageName, String paramString) {
		UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageName, paramString);
	}

	public static void skipPage(FragmentActivity activity) {
		try {
			UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
		} catch (Exception e) {

		}
	}

	/**
	 * Closes the current page record and opens it again. Disappear has to come first so the new
	 * appear starts a fresh record. The DonotSkip variant keeps the new appear from being dropped
	 * after an earlier skipPage.
	 */
	public static void restartPage(FragmentActivity activity) {
		try {
			UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
			UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity);
		} catch (Exception e) {

		}
	}

	/**
	 * Same order as restartPage, but the reopened page also carries spmUrl.
	 */
	public static void restartPageWithSpm(FragmentActivity activity, String spmUrl) {
		try {
			UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
			UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, spmUrl);
		} catch (Exception e) {

		}
	}

	/**
	 * 更新页面spm-cnt
	 */
	public static void updatePageSpm(Object pageName, String spmCnt) {
		// A null page or a blank spm-cnt is ignored, so no empty property is ever written.
		if (pageName == null || StringUtil.isBlank(spmCnt)) {
			return;
		}
		Map<String, String> spmMap = new HashMap<>();
		spmMap.put(SPM_CNT_KEY, spmCnt);
		try {
			UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageName, spmMap);
		} catch (Exception e) {

		}
	}

	/**
	 * 更新下一页面spm-url
	 */
	public static void updateNextPageSpm(String spmUrl) {
		updateNextPageProps(spmUrl, null, null);
	}

	/**
	 * Queues properties for the next page that appears. spm-url is added only when spmUrl has at
	 * least two dot-separated parts. For example, "a312p.b" gives 2 parts and is added, while
	 * "a312p" gives 1 part and is dropped. An extra key is added only when both spmCntKey and
	 * spmCntValue are non-null. Nothing is sent when no entry was added, or when reporting is
	 * blocked by isForeground.
	 */
	public static void updateNextPageProps(String spmUrl, String spmCntKey, String spmCntValue) {
		if (StringUtil.isBlank(spmUrl) || !isForeground()) {
			return;
		}
		Map<String, String> spm = new HashMap<>();
		try {
			if (!TextUtils.isEmpty(spmUrl)) {
				// The dot is escaped because split takes a regular expression.
				String[] arr = spmUrl.split("\\.");
				if (arr.length > 1) {
					spm.put(SPM_URL_KEY, spmUrl);
				}
			}
			if (spmCntKey != null && spmCntValue != null) {
				spm.put(spmCntKey, spmCntValue);
			}
			if (spm.keySet().size() > 0) {
				AppLog.d(TAG, "spm-url:" + spm.get(SPM_URL_KEY));
				UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(spm);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Writes spm-url into the caller's map, so the map is changed after the call. A null map is
	 * replaced by a new one. The same two-part rule as updateNextPageProps applies to spmUrl.
	 */
	public static void setNextPageSpm(String spmUrl, HashMap<String, String> spmCnt) {
		if (StringUtil.isBlank(spmUrl) || !isForeground()) {
			return;
		}
		if (spmCnt == null) {
			spmCnt = new HashMap<>();
		}
		try {
			if (!TextUtils.isEmpty(spmUrl)) {
				String[] arr = spmUrl.split("\\.");
				if (arr.length > 1) {
					spmCnt.put(SPM_URL_KEY, spmUrl);
				}
			}
			// A caller map that was empty and got no spm-url sends nothing.
			if (spmCnt.keySet().size() > 0) {
				UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(spmCnt);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 点击事件
	 */
	public static void sendControlByName(String controlName, String spmName) {
		if (!isForeground()) {
			return;
		}
		sendControlHit(null, controlName, spmName);
	}

	/**
	 * A null pageName uses the one-argument builder, which leaves the page for the tracker to fill
	 * in. isValidControl rejects that case when no current page exists. controlName is used as
	 * given, without the buildControlKey prefix.
	 */
	public static void sendControlHit(String pageName, String controlName, String spmName) {
		if (!isValidControl(pageName, controlName)) {
			return;
		}
		if (!isForeground()) {
			return;
		}
		try {
			UTControlHitBuilder hitBuilder;
			if (pageName == null) {
				hitBuilder = new UTControlHitBuilder(controlName);
			} else {
				hitBuilder = new UTControlHitBuilder(pageName, controlName);
			}
			hitBuilder.setProperty(SPM_URL_KEY, spmName);
			UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
		} catch (Exception e) {
			AppLog.e(TAG, "exception :" + e.getMessage());
		}
	}

	/**
	 * 点击事件
	 */
	public static void sendControlHitWithProps(String pageName, String controlName, String spmName, String spmCnt, HashMap<String, String> spmMap) {
		if (!isValidControl(pageName, controlName)) {
			return;
		}
		if (!isForeground()) {
			return;
		}
		try {
			UTControlHitBuilder hitBuilder;
			if (pageName == null) {
				hitBuilder = new UTControlHitBuilder(controlName);
			} else {
				hitBuilder = new UTControlHitBuilder(pageName, controlName);
			}
			hitBuilder.setProperties(spmMap);
			hitBuilder.setProperty(SPM_CNT_KEY, spmCnt);
			hitBuilder.setProperty(SPM_URL_KEY, spmName);
			hitBuilder.setProperty("spm", spmName);
			UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
		} catch (Exception e) {

		}
	}

	/**
	 * Dynamically set the current page name
	 */
	public static void updatePageName(Object pageObj, String newPageName) {
		if (!isForeground()) {
			return;
		}
		try {
			UTAnalytics.getInstance().getDefaultTracker().updatePageName(pageObj, newPageName);
		} catch (Exception e) {

		}
	}

	/**
	 * 点击事件
	 */
	public static void sendControlClick(String ctrlName) {
		if (!isValidControl(null, ctrlName)) {
			return;
		}
		if (!isForeground()) {
			return;
		}
		try {
			UTControlHitBuilder butHitBuilder = new UTControlHitBuilder(buildControlKey(ctrlName));
			UTAnalytics.getInstance().getDefaultTracker().send(butHitBuilder.build());
		} catch (Exception e) {
		}
	}

	/**
	 * 点击事件
	 */
	public static void sendControlClickWithSpm(String pageName, String ctrlName) {
		if (!isValidControl(pageName, ctrlName)) {
			return;
		}
		if (!isForeground()) {
			return;
		}
		try {
			UTControlHitBuilder butHitBuilder = new UTControlHitBuilder(pageName, buildControlKey(ctrlName));
			UTAnalytics.getInstance().getDefaultTracker().send(butHitBuilder.build());
		} catch (Exception e) {

		}
	}

	/**
	 * When checkIsForeground is false the hit is sent even while reporting is otherwise blocked.
	 * The foreground check runs before validation here, which is the reverse of the other senders.
	 */
	public static void sendControlHitIf(String pageName, String ctrlName, boolean checkIsForeground) {
		if (checkIsForeground && !isForeground()) {
			return;
		}
		if (!isValidControl(pageName, ctrlName)) {
			return;
		}
		try {
			UTControlHitBuilder butHitBuilder = new UTControlHitBuilder(pageName, buildControlKey(ctrlName));
			UTAnalytics.getInstance().getDefaultTracker().send(butHitBuilder.build());
		} catch (Exception e) {

		}
	}

	/**
	 * 点击事件
	 */
	public static void sendControlClickProperty(String ctrlName, String propertyName, String propertyValue) {
		if (!isValidControl(null, ctrlName)) {
			return;
		}
		if (!isForeground()) {
			return;
		}
		try {
			UTControlHitBuilder hitBuilder = new UTControlHitBuilder(buildControlKey(ctrlName));
			hitBuilder.setProperty(propertyName, propertyValue);
			UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
		} catch (Exception e) {

		}
	}

	public static void sendControlClickWithProperty(String pageName, String ctrlName, String propertyName, String propertyValue) {
		if (!isValidControl(pageName, ctrlName)) {
			return;
		}
		if (!isForeground()) {
			return;
		}
		try {
			UTControlHitBuilder hitBuilder = new UTControlHitBuilder(pageName, buildControlKey(ctrlName));
			hitBuilder.setProperty(propertyName, propertyValue);
			UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
		} catch (Exception e) {

		}
	}

	/**
	 * Has no foreground check, so it reports in every app state.
	 */
	public static void sendControlHitProperty(String pageName, String ctrlName, String propertyName, String propertyValue) {
		if (!isValidControl(pageName, ctrlName)) {
			return;
		}
		try {
			UTControlHitBuilder hitBuilder = new UTControlHitBuilder(pageName, buildControlKey(ctrlName));
			hitBuilder.setProperty(propertyName, propertyValue);
			UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
		} catch (Exception e) {

		}
	}

	/** A control click on a page, under the name some callers give it (sendControlHitMap). */
	public static void sendControlClickProps(String pageName, String ctrlName, Map<String, String> params) {
		sendControlHitMap(pageName, ctrlName, params);
	}

	public static void sendControlClickProps(String ctrlName, HashMap<String, String> params) {
		if (!isValidControl(null, ctrlName)) {
			return;
		}
		if (!isForeground()) {
			return;
		}
		try {
			UTControlHitBuilder hitBuilder = new UTControlHitBuilder(buildControlKey(ctrlName));
			hitBuilder.setProperties(params);
			UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
		} catch (Exception e) {

		}
	}

	/**
	 * Flattens params to strings. Nested JSON values become JSON text and other values use
	 * toString(). Each value must be non-null, because this loop runs outside any try block. A
	 * null params map is passed on as null.
	 */
	public static void sendControlHitJson(String pageName, String ctrlName, JSONObject params) {
		HashMap<String, String> map = null;
		if (params != null) {
			map = new HashMap<>();
			for (Map.Entry<String, Object> item : params.entrySet()) {
				if (item.getValue() instanceof JSON) {
					map.put(item.getKey(), ((JSON) item.getValue()).toJSONString());
				} else {
					map.put(item.getKey(), item.getValue().toString());
				}
			}
		}
		sendControlHitMap(pageName, ctrlName, map);
	}

	public static void sendControlHitMap(String pageName, String ctrlName, Map<String, String> params) {
		if (!isValidControl(pageName, ctrlName)) {
			return;
		}
		if (!isForeground()) {
			return;
		}
		try {
			UTControlHitBuilder hitBuilder = new UTControlHitBuilder(pageName, buildControlKey(ctrlName));
			hitBuilder.setProperties(params);
			UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
		} catch (Exception e) {

		}
	}

	/**
	 * Skips the foreground check and has no try block, so tracker exceptions reach the caller.
	 */
	public static void sendControlHitNoCheck(String pageName, String ctrlName) {
		if (!isValidControl(pageName, ctrlName)) {
			return;
		}
		UTControlHitBuilder hitBuilder = new UTControlHitBuilder(pageName, buildControlKey(ctrlName));
		UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
	}

	/**
	 * Same as sendControlHitNoCheck, plus the given properties.
	 */
	public static void sendControlHitMapNoCheck(String pageName, String ctrlName, HashMap<String, String> params) {
		if (!isValidControl(pageName, ctrlName)) {
			return;
		}
		UTControlHitBuilder hitBuilder = new UTControlHitBuilder(pageName, buildControlKey(ctrlName));
		hitBuilder.setProperties(params);
		UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
	}

	/**
	 * 得到完整的事件ID
	 */
	@NonNull
	public static String buildControlKey(String ctrlName) {
		return CT.Button.toString() + "-" + ctrlName;
	}

	/**
	 * 点击事件
	 */
	public static void sendFieldEvent(String ctrlName) {
		if (!isForeground()) {
			return;
		}
		// Event id 2201 marks this as a field event, using the same property key as the other
		// field-event senders.
		sendControlClickProperty(ctrlName, "_field_event_id", "2201");
	}

	public static void sendFieldEventWithSpm(String pageName, String ctrlName) {
		if (!isForeground()) {
			return;
		}
		sendControlClickWithProperty(pageName, ctrlName, "_field_event_id", "2201");
	}

	/**
	 * Unlike the other field-event senders, this one skips isValidControl, so empty names still
	 * reach the builder.
	 */
	public static void sendFieldEventIf(String pageName, String ctrlName, boolean checkIsForeground) {
		if (checkIsForeground && !isForeground()) {
			return;
		}
		try {
			UTControlHitBuilder hitBuilder = new UTControlHitBuilder(pageName, buildControlKey(ctrlName));
			hitBuilder.setProperty("_field_event_id", "2201");
			UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
		} catch (Exception e) {
		}
	}

	public static void sendFieldEventJson(String pageName, String ctrlName, JSONObject params) {
		HashMap<String, String> map = null;
		if (params != null) {
			map = new HashMap<>();
			for (Map.Entry<String, Object> item : params.entrySet()) {
				if (item.getValue() instanceof JSON) {
					map.put(item.getKey(), ((JSON) item.getValue()).toJSONString());
				} else {
					map.put(item.getKey(), item.getValue().toString());
				}
			}
		}
		sendFieldEventMap(pageName, ctrlName, map);
	}

	/**
	 * Puts "_field_event_id" = 2201 into the caller's map, replacing any value already there. A
	 * null map is replaced by a new one.
	 */
	public static void sendFieldEventMap(String pageName, String ctrlName, HashMap<String, String> params) {
		if (!isForeground()) {
			return;
		}
		if (params == null) {
			params = new HashMap<>();
		}
		params.put("_field_event_id", "2201");
		sendControlHitMap(pageName, ctrlName, params);
	}

	public static void sendFieldEventWithProps(String ctrlName, HashMap<String, String> params) {
		if (!isForeground()) {
			return;
		}
		if (params == null) {
			params = new HashMap<>();
		}
		params.put("_field_event_id", "2201");
		sendControlClickProps(ctrlName, params);
	}

	/**
	 * 事件自定义处理
	 */
	public static void sendEventWithId19999(String pageName, String action, HashMap<String, String> params) {
		try {
			if (!isForeground()) {
				return;
			}
			if (TextUtils.isEmpty(pageName)) {
				return;
			}
			if (TextUtils.isEmpty(action)) {
				return;
			}
			if (params == null) {
				params = new HashMap<>();
			}
			UTControlHitBuilder hitBuilder = new UTControlHitBuilder(pageName, action);
			params.put("_field_event_id", "19999");
			hitBuilder.setProperties(params);
			UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as sendEventWithId19999, but the foreground check is optional.
	 */
	public static void sendEventWithIdIf(String pageName, String action, HashMap<String, String> params, boolean checkIsForeground) {
		try {
			if (checkIsForeground && !isForeground()) {
				return;
			}
			if (TextUtils.isEmpty(pageName)) {
				return;
			}
			if (TextUtils.isEmpty(action)) {
				return;
			}
			if (params == null) {
				params = new HashMap<>();
			}
			UTControlHitBuilder hitBuilder = new UTControlHitBuilder(pageName, action);
			params.put("_field_event_id", "19999");
			hitBuilder.setProperties(params);
			UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 字段事件自定义处理
	 */
	public static void sendFieldEventIfMap(String pageName, String action, HashMap<String, String> params, boolean checkIsForeground) {
		try {
			if (checkIsForeground && !isForeground()) {
				return;
			}
			if (TextUtils.isEmpty(pageName)) {
				return;
			}
			if (TextUtils.isEmpty(action)) {
				return;
			}
			if (params == null) {
				params = new HashMap<>();
			}
			UTControlHitBuilder hitBuilder = new UTControlHitBuilder(pageName, action);
			params.put("_field_event_id", "2201");
			hitBuilder.setProperties(params);
			UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same shape as sendEventWithIdIf, but tagged with event id 2101.
	 */
	public static void sendEvent2101(String pageName, String action, HashMap<String, String> params, boolean checkIsForeground) {
		try {
			if (checkIsForeground && !isForeground()) {
				return;
			}
			if (TextUtils.isEmpty(pageName)) {
				return;
			}
			if (TextUtils.isEmpty(action)) {
				return;
			}
			if (params == null) {
				params = new HashMap<>();
			}
			UTControlHitBuilder hitBuilder = new UTControlHitBuilder(pageName, action);
			params.put("_field_event_id", "2101");
			hitBuilder.setProperties(params);
			UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 校验控件是否有效
	 */
	private static boolean isValidControl(String pageName, String ctrlName) {
		// An empty control name always fails. An empty pageName passes only when the tracker
		// reports a non-empty current page, which the one-argument builder falls back on.
		if (TextUtils.isEmpty(ctrlName)) {
			AppLog.i(TAG, "Ctrl is empty, can't invoke ut");
			return false;
		}
		if (TextUtils.isEmpty(pageName)) {
			if (TextUtils.isEmpty(UTPageHitHelper.getInstance().getCurrentPageName())) {
				AppLog.i(TAG, "Current page is empty, can't invoke ut");
				return false;
			}
		}
		return true;
	}

	/**
	 * app是否前后台
	 */
	private static boolean isForeground() {
		// Returns true whenever remote config "common"/"needStatisticsWhenAppBackground" is
		// exactly "true". Otherwise it reads the stored "isAppForground" flag, which defaults to
		// true when the flag is unset. Any other config text, including a missing value, falls
		// back to the flag.
		boolean needLog = true;
		String enableStatisticsWhenApHBackground = OrangeConfig.getInstance().getConfig("common", "needStatisticsWhenAppBackground", "false");
		if (!"true".equals(enableStatisticsWhenApHBackground)) {
			needLog = SharedPreUtils.getInstance().getBooleanStorage("isAppForground", true);
		}
		return needLog;
	}

	/**
	 * Only non-empty values become global tracker properties. Null or empty values are skipped
	 * rather than clearing an existing property.
	 */
	public static void setGlobalProperties(HashMap<String, String> globalProperties) {
		try {
			if (globalProperties != null) {
				Set<String> keys = globalProperties.keySet();
				if (keys.size() > 0) {
					for (String key : keys) {
						String value = globalProperties.get(key);
						if (!TextUtils.isEmpty(value)) {
							UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(key, value);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
