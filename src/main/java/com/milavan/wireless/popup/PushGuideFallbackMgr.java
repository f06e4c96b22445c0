/*
 * Holds one shared instance whose handleNoPopup ignores the activity and passes straight through
 * to the optional callback, showing nothing itself.
 */
package com.milavan.wireless.popup;

import android.support.v4.app.FragmentActivity;

public class PushGuideFallbackMgr {

    private static final String TAG = "PushGuideBizMgr";

    private static PushGuideFallbackMgr instance = new PushGuideFallbackMgr();

    private PushGuideFallbackMgr() {
    }

    public static PushGuideFallbackMgr getInstance() {
        return instance;
    }

    public void handleNoPopup(FragmentActivity context, PopupBizMgr.NoPopupCallBack callback) {
        // 没有兜底弹窗，直接通知调用方
        if (callback != null) {
            callback.noPopupData();
        }
    }
}
