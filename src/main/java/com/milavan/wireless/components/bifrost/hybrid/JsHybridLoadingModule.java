/*
 * Exposes two asynchronous bridge calls, under the module name CNHybridLoading, that turn the
 * container activity's progress mask on or off. Each call checks which of two activity base types
 * the container context is and posts the mask change to that activity's UI thread. It then answers
 * the JS callback at once with a success response, so the reply can reach JS before the mask has
 * actually changed.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

public class JsHybridLoadingModule extends JsHybridBaseModule {
    @JSAsyncHybrid
    public void showLoading(String params, final JsCallback callback) {
        // The mask change goes through runOnUiThread because the bridge call may arrive off the
        // main thread. A context that is neither activity type gets no mask change but still gets
        // a success reply.
        if (mContainerContext instanceof BaseActivity){
            ((BaseActivity) mContainerContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) mContainerContext).showProgressMask(true);
                }
            });
        }
        if (mContainerContext instanceof BaseFragmentActivity){
            ((BaseFragmentActivity) mContainerContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseFragmentActivity) mContainerContext).showProgressMask(true);
                }
            });
        }
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSAsyncHybrid
    public void hideLoading(String params, JsCallback callback) {
        if (mContainerContext instanceof BaseActivity){
            ((BaseActivity) mContainerContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) mContainerContext).showProgressMask(false);
                }
            });
        }

        // Mirrors showLoading with false for each activity type, so a hide undoes a show on the
        // same container.
        if (mContainerContext instanceof BaseFragmentActivity){
            ((BaseFragmentActivity) mContainerContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseFragmentActivity) mContainerContext).showProgressMask(false);
                }
            });
        }
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @Override
    public String moduleName() {
        return "CNHybridLoading";
    }
}
