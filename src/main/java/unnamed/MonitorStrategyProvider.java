/*
 * Builds the built-in strategy table of 141 nodes. Each node is made from a job name, a second
 * name and five positional boolean flags. MonitorStrategyManager.loadLocalMonitorPoints registers
 * this list before the remote-config and ad-engine lists. For any key those later sources also
 * supply, their collectors replace the ones built here, while the nodes from every source are kept
 * side by side. Rows for one job name are spread through the table rather than grouped, so a
 * change to a job has to cover the whole list.
 */
package unnamed;

import com.milavan.wireless.model.CNMonitorStrategyNode;

import java.util.ArrayList;
import java.util.List;

public class MonitorStrategyProvider {
    /**
     * Nothing is cached. Each call allocates a new list and new nodes, so a caller may modify the
     * result without affecting the next call.
     */
    public static List<CNMonitorStrategyNode> getStrategyList(){
        // An ArrayList keeps insertion order, and registerNodes walks it in that order. For two
        // rows whose nodes return the same getMonitorKey(), the lower row's collectors replace the
        // upper row's, and both nodes stay in the node list.
        List<CNMonitorStrategyNode> strategyList = new ArrayList<CNMonitorStrategyNode>();
        // All five flags are booleans, so swapping two of them still compiles. Their order has to
        // be checked against the CNMonitorStrategyNode constructor by hand.
        strategyList.add(new CNMonitorStrategyNode("CN_Mtop", "Mtop_Response", true, true, false, true, false));
        strategyList.add(new CNMonitorStrategyNode("CN_Package_Search", "Search_Package_Save", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_PackageImport", "Search_Package_Save", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Performance", "page_monitor", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Performance", "page_all_apm_monitor", true, true, false, true, false));
        strategyList.add(new CNMonitorStrategyNode("CN_Performance", "page_core_biz", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Performance", "location_invoke", true, true, false, true, true));
        // This row and the rest of the Page_ and ad rows below mostly share the flag pattern true,
        // false, false, false, true. A new row for the same kind of event would copy that pattern
        // unless it should behave differently.
        strategyList.add(new CNMonitorStrategyNode("Page_MM_Cpm", "MMCpmExp", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_MM_Cpm", "MMCpmCli", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "ScreenCpmExp", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "ScreenCpmCli", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Feed_Tab", "FeedTabExp", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Feed_Item", "FeedItemExp", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Feed_Item", "FeedItemCli", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_TT_Ad", "TTVideoAd", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("JS_PackageList", "jsException", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("JS_PackageList", "javaException", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("JS_LogisticDetail", "jsException", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("JS_LogisticDetail", "javaException", true, true, false, true, true));
        // The JS_PickUp rows differ from the other JS_ rows: their third flag is true and their
        // fourth is false.
        strategyList.add(new CNMonitorStrategyNode("JS_PickUp", "jsException", true, true, true, false, true));
        strategyList.add(new CNMonitorStrategyNode("JS_PickUp", "javaException", true, true, true, false, true));
        strategyList.add(new CNMonitorStrategyNode("Bifrost_Monitor", "error", true, false, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("Bifrost_Monitor", "performance", true, false, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Authorize", "authorize_action", true, true, true, true, true));
        // Of the four LogisticDetail rows, findCrash alone has its second and third flags set to
        // false.
        strategyList.add(new CNMonitorStrategyNode("LogisticDetail", "findCrash", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("LogisticDetail", "startup", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("LogisticDetail", "monitor_preload", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("LogisticDetail", "onLayoutChildren", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("LogisticDetailNew", "error", true, false, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Package_List", "Package_Info", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Package_List", "User_Auth_Info", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Package_List", "pasteBoardImportInfo", true, true, false, true, false));
        strategyList.add(new CNMonitorStrategyNode("CN_Package_List", "packageImport", true, false, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Package_List", "packageRemark", true, false, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Package_List", "packageLuckyDraw", true, false, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Login", "login_action", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_PackageImport", "imageScanResult", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_PackageImport", "imageScanError", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Dorado", "error", true, true, false, true, false));
        strategyList.add(new CNMonitorStrategyNode("CN_Dorado", "operation", true, true, false, true, false));
        strategyList.add(new CNMonitorStrategyNode("Page_CubeX", "CubeX", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_SUCCESS", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_FAILED", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_DOWNGRADE", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_SERVER_DOWNGRADE", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_SWITCH_OFF", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_SWITCH_ERROR", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_DEVICE_LOW", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_MEM_LOW", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_COUNT_LIMIT", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_COUNT_LIMIT_ERROR", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_WRONG_VERSION", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_DRAW_ERROR", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Login", "taobao_login", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Login", "sns_to_sms_login", true, true, true, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Login", "one_key_login", true, true, true, true, true));
        // The two PAGE rows differ only in the last flag: false for enter, true for router.
        strategyList.add(new CNMonitorStrategyNode("PAGE", "enter", true, true, false, true, false));
        strategyList.add(new CNMonitorStrategyNode("PAGE", "router", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("APPLICATION", "startCold", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("APPLICATION", "startHot", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("APPLICATION", "enterBackstage", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Feedback", "upload", true, false, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Feed_Item", "FeedItemSdkClick", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Feed_Item", "FeedItemSdkExp", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "js_will_load", true, true, false, true, false));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "js_did_load_success", true, true, false, true, false));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "js_did_load_fail", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "js_exception", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "view_render_error", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "configuration_will_download", true, true, false, true, false));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "configuration_did_download_success", true, true, false, true, false));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "configuration_did_download_fail", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "time_profile", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "view_display_timeout", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "js_version_strategy", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "js_version_parse_error", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "retry_show", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeXJS", "retry_click", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "phone_manager_resume", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "phone_manager_data_handler", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "phone_manager_phone_add", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "phone_manager_phone_modify", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "relation_input_display", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "relation_add", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "relation_setting", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "relation_waiting", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "relation_input_next", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "relation_error", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "RtbAdsRequest", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "RtbAdsResponse", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "RtbAdsCostTime", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "RtbAdsTimeout", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_WebView", "FeedsDetailLoadResult", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "CpmDownloadResource", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "PushRequestCpm", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "CpmPushSkipSplash", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "ScreenCpmEntry", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_FindSimilar", "TopItemExpose", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_FindSimilar", "TopItemClick", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_CNAdsFeedsTrade", "TradePay", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_CNAdsFeedsTrade", "TradePayResult", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_CNAdsFeedsTrade", "TradePayStatus", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_CNMZTrackingSDK", "mz_sdk_init_fail", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("PERFORMANCE", "launch", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("PERFORMANCE", "apm_pageLoad", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("CN_QuickFeedback", "upload", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("CNDownloader", "download_job", true, true, false, true, true));
        // The two CN_DX_IMAGE_LOAD rows differ in the second and last flags: load_success has both
        // false, load_failed has both true.
        strategyList.add(new CNMonitorStrategyNode("CN_DX_IMAGE_LOAD", "load_success", true, false, false, true, false));
        strategyList.add(new CNMonitorStrategyNode("CN_DX_IMAGE_LOAD", "load_failed", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("JS_Monitor", "Hybrid", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("JS_Template_Monitor", "EventInvoke", true, false, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Takeover_New_Share", "create_success", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Takeover_New_Share", "create_failure", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("CN_Router_Monitor", "mini_app_h5_router", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Ads", "get_app_probe_config", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Ads", "illegal_app_probe_config", true, false, false, false, true));
        // This row's pattern, true, true, false, false, true, appears nowhere else in the table.
        strategyList.add(new CNMonitorStrategyNode("CN_PickupPage", "pickAbility", true, true, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "sdkLoadAdsFailed", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Ads", "adsSdkStrategy", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Station_Master", "js_error", true, false, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("RnRemove", "redirect_error", true, false, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("dynamic_config", "config_load_step", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "create_group_failure", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "create_group_success", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "create_single_failure", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "create_single_success", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "get_token_failure", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "get_token_success", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "login_success", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "login_start_success", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "msg_convert_failure", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "init_start", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "init_end", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "domain_empty", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "smart_router", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "ready_start_push", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("smart_im", "start_push_success", true, true, false, true, true));
        strategyList.add(new CNMonitorStrategyNode("Page_NewDetail", "downgradeSKU", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "videoPlayError", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "replaceSplashMime", true, false, false, false, true));
        strategyList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "splashDowngrade", true, false, false, false, true));
        // The caller receives the list itself. Because each call builds a new list, there is no
        // shared state to protect.
        return strategyList;
    }
}
