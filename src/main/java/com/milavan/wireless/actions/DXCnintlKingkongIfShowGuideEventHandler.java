/*
 * Decides, on a DinamicX event, whether the home page guide may show, then hands the event to a
 * static callback or holds it until one is registered. An event passes only on a HomepageActivity
 * whose current fragment is a HomepageFragment, with the user logged in and the fragment not yet
 * marked as requested. Passing marks the fragment, so later events for it are dropped. All state
 * is static and shared by every handler instance.
 */
package com.milavan.wireless.actions;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.homepage.view.activity.HomepageActivity;
import com.milavan.wireless.homepagev2.HomepageFragment;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;

import unnamed.TouchEventData;

public class DXCnintlKingkongIfShowGuideEventHandler implements CNDxManager.DXEventListener {

    private static final String TAG = "DXCnintlGlobalKingkongIfShowGuideEventHandler";
    private static CnintlKingkongShowCallback showCallback;
    private static DXRuntimeContext runtimeContext;
    private static Object[] eventArgs;
    private static boolean eventReady;

    public interface CnintlKingkongShowCallback {
        void show(Object[] args, DXRuntimeContext context);
    }

    /**
     * Example: the user is logged in and the fragment has not requested yet, so this is true. If
     * the user is logged out or the fragment has already requested, the state is logged and this
     * returns false, and any other context or fragment also returns false.
     */
    private boolean canShowGuide(DXRuntimeContext context) {
        if (context.getContext() instanceof HomepageActivity
                && ((HomepageActivity) context.getContext()).getCurrentFragment() instanceof HomepageFragment) {
            HomepageFragment homepageFragment = (HomepageFragment) ((HomepageActivity) context.getContext()).getCurrentFragment();
            boolean loginStatus = RuntimeUtils.isLogin();
            if (loginStatus && !homepageFragment.isHasRequestedData()) {
                return true;
            } else {
                MilavanLogger.i(TAG, "requestPopupData loginStatus=" + RuntimeUtils.isLogin() + " requested=" + homepageFragment.isHasRequestedData());
            }
        }

        return false;
    }

    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (!canShowGuide(dxRuntimeContext)) {
            return;
        }
        HomepageFragment homepageFragment = (HomepageFragment) ((HomepageActivity) dxRuntimeContext.getContext()).getCurrentFragment();
        // The fragment is marked before showing, so a repeat event for the same fragment fails
        // canShowGuide.
        homepageFragment.setHasRequestedData(true);

        if (showCallback != null) {
            showCallback.show(objects, dxRuntimeContext);
        } else {
            // With no callback yet, the event is held for setShowCallback, and each held event
            // replaces the previous one.
            eventReady = true;
            eventArgs = objects;
            runtimeContext = dxRuntimeContext;
        }
    }

    public static void setShowCallback(CnintlKingkongShowCallback callback) {
        // A held event is delivered once to the new callback, and that callback is then not
        // stored, so a later event with no stored callback is held again. Passing null takes the
        // else branch and clears the stored callback.
        if (eventReady && callback != null) {
            Object[] args = DXCnintlKingkongIfShowGuideEventHandler.eventArgs;
            DXRuntimeContext context = runtimeContext;
            eventReady = false;
            DXCnintlKingkongIfShowGuideEventHandler.eventArgs = null;
            runtimeContext = null;
            callback.show(args, context);
        } else {
            DXCnintlKingkongIfShowGuideEventHandler.showCallback = callback;
        }
    }
}
