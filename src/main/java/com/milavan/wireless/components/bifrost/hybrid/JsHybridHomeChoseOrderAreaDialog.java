/*
 * Lets JavaScript open the home screen's area-choice dialog. showOptionDialog turns the
 * "siteInfoList" array in its JSON payload into HomeChoseAreaEntity items, shows them through the
 * activity's support fragment manager, and then answers the callback.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.homepage.entity.HomeChoseAreaEntity;
import com.milavan.wireless.homepage.view.widget.HomeChoseAreaDialog;

import java.util.HashMap;
import java.util.List;

public class JsHybridHomeChoseOrderAreaDialog extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNHybridHomeChoseOrderAreaDialog";
    }

    @JSAsyncHybrid
    public void showOptionDialog(String jsonObjString, JsCallback callback) {

        // The dialog is shown with getSupportFragmentManager, which only a FragmentActivity has;
        // any other context is logged and the method returns at once.
        if (mContainerContext == null || !(mContainerContext instanceof FragmentActivity)) {
            MilavanLogger.e("CNHybridAliPayHK", "上下文不是Activity");
            return;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(jsonObjString);
            // A payload without siteInfoList gives a null array, so toJavaList throws and the
            // catch answers with an error.
            JSONArray tempArray = jsonObject.getJSONArray("siteInfoList");
            List<HomeChoseAreaEntity> list = tempArray.toJavaList(HomeChoseAreaEntity.class);
            FragmentActivity activity = (FragmentActivity) mContainerContext;
            // An empty list opens no dialog, but the callback still reports success with an empty
            // map.
            if (list != null && list.size() > 0) {
                HomeChoseAreaDialog.showOptionDialog(activity.getSupportFragmentManager(), list);
            }
            callback.invoke(ProtocolHelper.getJsResponseData(true, new HashMap<>(), JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            MilavanLogger.e("HomeChoseOrderAreaDialog", "hybrid call exception", e);
            callback.invoke(ProtocolHelper.getJsResponseData(false, new HashMap<>(), JsResponseCodeType.CNJSResponseError));
        }
    }
}
