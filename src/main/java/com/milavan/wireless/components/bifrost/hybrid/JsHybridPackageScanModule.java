/*
 * Lets a page pick one image from the album, with the camera turned off, and have ScanManager read
 * a mail number from it. The callback receives the number under "mailNo", merged with any extra
 * map the scan supplies.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.support.v4.app.FragmentActivity;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.ocr.ScanManager;
import com.milavan.wireless.ocr.manager.task.ScanResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描单号钩子
 */
public class JsHybridPackageScanModule extends BaseHybridModule {

    private String TAG = JsHybridPackageScanModule.class.getSimpleName();

    @JSAsyncHybrid
    public void selectAlbumAndScan(String params, final JsCallback callback) {

        // Scanning needs a FragmentActivity container. Any other context gets a reply whose result
        // is false but whose code is CNJSResponseSuccess, and no scan starts.
        if (!(mContainerContext instanceof FragmentActivity)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
            return;
        }

        try {
            ScanManager.from((FragmentActivity) mContainerContext)
                    .setEnableCamera(false)
                    .setMaxSelectCount(1)
                    .startWithCallback(
                            new ScanManager.ScanResultCallbackInterface() {

                                @Override
                                public boolean scanResultCallback(String mailNo, ScanResult scanResult, Map addGuoGuoBoxInfo) {
                                    if (null != callback) {
                                        Map map = new HashMap();
                                        map.put("mailNo", mailNo);
                                        // putAll runs after "mailNo" is set, so an entry with the
                                        // same key in addGuoGuoBoxInfo replaces the scanned
                                        // number.
                                        if (addGuoGuoBoxInfo != null && !addGuoGuoBoxInfo.isEmpty()) {
                                            map.putAll(addGuoGuoBoxInfo);
                                        }
                                        callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                                    }
                                    return true;
                                }
                            });
        } catch (Exception exp) {
            // Only exceptions thrown while building or starting the scan reach this branch, which
            // replies with CNJSResponseError.
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }

    }

    @Override
    public String moduleName() {
        return "PackageScan";
    }

}
