/*
 * Registers native plugins with WVPluginManager so that web pages can call them by name, and does
 * so only when the component receives a "register" action. getName supplies a fixed identifier,
 * and onAction does the work. onAction checks the action name and runs a fixed sequence of
 * registerPlugin calls, with two static setup calls among them. It then reports success through
 * ComponentAction.Companion, keyed by the action's id. The class keeps no fields, so every
 * "register" action repeats the whole sequence, and every other action is ignored without a
 * result.
 */
package com.milavan.wireless.components.hybrid.windvane.component;

import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.ali.user.open.jsbridge.UccJsBridge;
import com.milavan.android.cnweex.windvane.CNWXCommonAlipay;
import com.milavan.android.cnweex.windvane.CNWXCommonKeyValueStorage;
import com.milavan.android.cnweex.windvane.CNWXMtopRequestForWindVane;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.components.hybrid.windvane.CNACCSUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAccountGraySupport;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAliPayHK;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAppMonitorUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAppsFlyer;
import com.milavan.wireless.components.hybrid.windvane.CNHybridApsecurity;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAreaLang;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAudioRecord;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAutoLogin;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCNAccount;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCalendar;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCaptureView;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCommonDialog;
import com.milavan.wireless.components.hybrid.windvane.CNHybridDeviceInfoPlugin;
import com.milavan.wireless.components.hybrid.windvane.CNHybridDownloadApk;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGScannerUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGToastUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridH5PreEnv;
import com.milavan.wireless.components.hybrid.windvane.CNHybridIntlPickup;
import com.milavan.wireless.components.hybrid.windvane.CNHybridIntlUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLoading;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLocationService;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLogUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLoginUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridNotificationCenterUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridOCR;
import com.milavan.wireless.components.hybrid.windvane.CNHybridOss;
import com.milavan.wireless.components.hybrid.windvane.CNHybridPasteBoardUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridScreenCaptureUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridSendEvent;
import com.milavan.wireless.components.hybrid.windvane.CNHybridStateBarManagerUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridWarehousePhoto;
import com.milavan.wireless.components.hybrid.windvane.CNIntHybirdLogout;
import com.milavan.wireless.components.hybrid.windvane.CNIntlHybridPictureProcessor;
import com.milavan.wireless.components.hybrid.windvane.CNIntlHybridPictureUpload;
import com.milavan.wireless.components.hybrid.windvane.CNIntlHybridShare;
import com.milavan.wireless.components.hybrid.windvane.CNNativeDetectorUtils;
import com.milavan.wireless.components.hybrid.windvane.CNNavigatorUtils;
import com.milavan.wireless.components.hybrid.windvane.CNPickerViewUtils;
import com.milavan.wireless.components.hybrid.windvane.CNWVCameraUtil;
import com.milavan.wireless.components.hybrid.windvane.CNWVContacts;
import com.milavan.wireless.components.hybrid.windvane.CNWVLocation;
import com.milavan.wireless.components.hybrid.windvane.CNWXCommonPhoneCapability;
import com.milavan.wireless.components.hybrid.windvane.WVHybridGGOrangePlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridPullRefreshFlagPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridUserTrackPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVMtopPluginExtension;
import com.taobao.android.sns4android.jsbridge.SNSJsbridge;

/**
 * Implements IComponent with no state of its own, so instances are interchangeable and all
 * behaviour lives in onAction.
 */
public class WVComponent implements IComponent {

    @Override
    public String getName() {
        // Returns a constant, so every instance reports the same name, and changing this string
        // changes the identifier that callers see.
        return "WVComponent";
    }

    /**
     * Dispatches on the action name: "register" performs the registration and stores a result,
     * while any other name falls through to return false with no result stored.
     */
    @Override
    public boolean onAction(ComponentAction action) {
        // Calling equals on the literal means a null action name simply fails the test instead of
        // throwing, but a null action would still throw here.
        if ("register".equals(action.getActionName())) {
            // These first five registrations pass true as a third argument, and the rest use the
            // two-argument overload, so moving a plugin between the two groups changes which
            // overload runs.
            WVPluginManager.registerPlugin("CNIntlWVCamera", CNWVCameraUtil.class, true);
            WVPluginManager.registerPlugin("CNHybridAliPayHK", CNHybridAliPayHK.class, true);
            WVPluginManager.registerPlugin("CNIntlHybridPictureUpload", CNIntlHybridPictureUpload.class, true);
            WVPluginManager.registerPlugin("CNIntlHybridPictureProcessor", CNIntlHybridPictureProcessor.class, true);
            WVPluginManager.registerPlugin("CNHybridLoading", CNHybridLoading.class, true);


            // The first argument is the name a page uses to reach the plugin, and it need not
            // match the class, as here, where "CNHybridAliPay" is served by CNWXCommonAlipay.
            // Renaming the string breaks every page that uses the old name.
            WVPluginManager.registerPlugin("CNHybridAliPay", CNWXCommonAlipay.class);
            WVPluginManager.registerPlugin("CNHybridKeyValueStorage", CNWXCommonKeyValueStorage.class);
            WVPluginManager.registerPlugin("CNHybridToast", CNHybridGGToastUtils.class);
            WVPluginManager.registerPlugin("CNIntlHybridLocationService", CNHybridLocationService.class);
            // The network-request bridge name maps to CNWXMtopRequestForWindVane, which comes from
            // a different package from most plugins here.
            WVPluginManager.registerPlugin("CNHybridNetRequest", CNWXMtopRequestForWindVane.class);
            WVPluginManager.registerPlugin("CNHybridLogin", CNHybridLoginUtils.class);
            WVPluginManager.registerPlugin("CNHybridPhoneService", CNWXCommonPhoneCapability.class);
            // The bridge name "CNHHybridConfigCenter" is spelled this way in the code, and pages
            // must use exactly this spelling to reach WVHybridGGOrangePlugin.
            WVPluginManager.registerPlugin("CNHHybridConfigCenter", WVHybridGGOrangePlugin.class);
            // A static setup call placed in the middle of the sequence; it runs after the plugins
            // above and before those below, each time "register" is handled.
            WVMtopPluginExtension.register();
            // A second static setup call, made right after the previous one, within the same
            // register pass.
            TBJsApiManager.initJsApi();
            WVPluginManager.registerPlugin("CNHybridNativeDetector", CNNativeDetectorUtils.class);
            WVPluginManager.registerPlugin("CNHybridACCS", CNACCSUtils.class);
            WVPluginManager.registerPlugin("CNHybridPickerView", CNPickerViewUtils.class);
            WVPluginManager.registerPlugin("CNHybridNavigator", CNNavigatorUtils.class);
            WVPluginManager.registerPlugin("CNHybridPasteBoard", CNHybridPasteBoardUtils.class);
            WVPluginManager.registerPlugin("CNIntlHybridShare", CNIntlHybridShare.class);
            WVPluginManager.registerPlugin("CNHybridCaptureView", CNHybridCaptureView.class);
            WVPluginManager.registerPlugin("CNHybridGGScanner", CNHybridGGScannerUtils.class);
            WVPluginManager.registerPlugin("CNHybridUserTrack", WVHybridUserTrackPlugin.class);
            WVPluginManager.registerPlugin("CNHybridAppMonitor", CNHybridAppMonitorUtils.class);
            WVPluginManager.registerPlugin("CNHybridLog", CNHybridLogUtils.class);
            WVPluginManager.registerPlugin("CNHybridNotificationCenter", CNHybridNotificationCenterUtils.class);
            WVPluginManager.registerPlugin("CNHybridSendEvent", CNHybridSendEvent.class);
            WVPluginManager.registerPlugin("CNHybridScreenCapture", CNHybridScreenCaptureUtils.class);
            WVPluginManager.registerPlugin("CNHybridStateBarManager", CNHybridStateBarManagerUtils.class);
            WVPluginManager.registerPlugin("CNHybridAutoLogin", CNHybridAutoLogin.class);
            WVPluginManager.registerPlugin("CNHybridAudioRecord", CNHybridAudioRecord.class);
            // These two names carry a "WV" prefix rather than "CN", yet they map to the app's own
            // CNWVContacts and CNWVLocation classes.
            WVPluginManager.registerPlugin("WVContacts", CNWVContacts.class);
            WVPluginManager.registerPlugin("WVLocation", CNWVLocation.class);
            WVPluginManager.registerPlugin("CNHybridDeviceInfoPlugin", CNHybridDeviceInfoPlugin.class);
            WVPluginManager.registerPlugin("CNHybridDownloadApk", CNHybridDownloadApk.class);

            //enable wv page pull down to refresh webview.
            WVPluginManager.registerPlugin("WVHybridPullRefreshFlagPlugin", WVHybridPullRefreshFlagPlugin.class);

            // The account and dialog plugins follow the pull-refresh flag plugin, and their names
            // match their class names one to one.
            WVPluginManager.registerPlugin("CNHybridCNAccount", CNHybridCNAccount.class);
            WVPluginManager.registerPlugin("CNHybridCommonDialog", CNHybridCommonDialog.class);

            // 登陆UC H5登录插件
            WVPluginManager.registerPlugin("aluAuthJSBridge", SNSJsbridge.class);
            // Registered between the two login bridges from external libraries, using the same
            // two-argument form.
            WVPluginManager.registerPlugin("CNHybridAppsFlyer", CNHybridAppsFlyer.class);

            // The bridge name matches the class name, as it does for most registrations after this
            // point.
            WVPluginManager.registerPlugin("CNHybridIntlUtils", CNHybridIntlUtils.class);

            //注册登录H5登录插件
            WVPluginManager.registerPlugin("aluUccJSBridge", UccJsBridge.class);

            // Registered after both external login bridges, and the name equals the class name.
            WVPluginManager.registerPlugin("CNHybridH5PreEnv", CNHybridH5PreEnv.class);

            //国际版hybrid Logout
            WVPluginManager.registerPlugin("CNIntHybirdLogout", CNIntHybirdLogout.class);

            // Registered with the two-argument overload, like every plugin after the first five.
            WVPluginManager.registerPlugin("CNHybridAreaLang", CNHybridAreaLang.class);


            //国际版本oss
            WVPluginManager.registerPlugin("CNHybridOss", CNHybridOss.class);


            // The pickup plugin's bridge name and class name are identical.
            WVPluginManager.registerPlugin("CNHybridIntlPickup", CNHybridIntlPickup.class);

            //国际版APPSecurity
            WVPluginManager.registerPlugin("CNHybridApsecurity", CNHybridApsecurity.class);

            //CNHybridAccountSite
            WVPluginManager.registerPlugin("CNHybridAccountSite", CNHybridAccountGraySupport.class);

            // The warehouse photo plugin is registered by its class name, like the OCR plugin that
            // follows.
            WVPluginManager.registerPlugin("CNHybridWarehousePhoto", CNHybridWarehousePhoto.class);

            // The OCR plugin is registered just before the calendar, which is the last
            // registration in the sequence.
            WVPluginManager.registerPlugin("CNHybridOCR", CNHybridOCR.class);

            //CNHybridCalendar
            WVPluginManager.registerPlugin("CNHybridCalendar", CNHybridCalendar.class);


            // Runs only after every registration above has returned. It stores a success result
            // keyed by this action's id, so the outcome of "register" is delivered through this
            // call rather than through the return value.
            ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(true));
            // Returns false even on success, the same value as for an unknown action, so callers
            // cannot tell the two cases apart from the return value alone.
            return false;
        }
        // Reached for any action name other than "register"; nothing is registered and no result
        // is set for the action's id.
        return false;
    }
}
