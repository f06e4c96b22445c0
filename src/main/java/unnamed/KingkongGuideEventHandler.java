/*
 * Event handler that may show a guide dialog for a homepage view. It stops if a stored boolean
 * flag is already true, then walks from the runtime context's root view down to one widget's View.
 * It posts work to that View so the window position is read on a later pass of the UI thread's
 * queue. The dialog is shown only when the context is a GlobalHomePageActivity currently showing
 * GlobalHomepageFragment, and it receives the view's adjusted top offset. This handler never
 * writes the flag itself.
 */
package unnamed;

import android.view.View;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.global.main.GlobalHomePageActivity;
import com.milavan.wireless.global.main.fragment.home.GlobalHomepageFragment;
import com.milavan.wireless.global.main.fragment.home.guide.KingKongeGuideShowDialog;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class KingkongGuideEventHandler implements CNDxManager.DXEventListener {

    private static final String TAG = "DXCnintlGlobalKingkongIfShowGuideEventHandler";

    /**
     * 是否显示KingkongGuide
     */
    @Override
    public void handleEvent(TouchEventData dxEvent, Object[] eventParams, DXRuntimeContext dxRuntimeContext) {


        if (SharedPreUtils.getInstance().getBooleanStorage("SP_KEY_KINGKONG_GUIDE_HAVE_SHOWN", false)) {
            return;
        }

        DXRootView dxRootView = dxRuntimeContext.a_9();
        // Each step of the lookup chain can yield null, and any null ends the handler without
        // showing anything.
        if (dxRootView == null || dxRootView.getExpandWidgetNode() == null) {
            return;
        }
        DXWidgetNode dxWidgetNode = dxRootView.getExpandWidgetNode().d("global_homepage_kingkong");
        if (dxWidgetNode == null || dxWidgetNode.d() == null) {
            return;
        }

        View view = dxWidgetNode.d().o();
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {

                int[] location = new int[2];
                view.getLocationInWindow(location);
                int x = location[0];
                int statusBarY = location[1];
                // The window y includes the status bar, so its height is subtracted, e.g. 300 − 72
                // = 228 px. A y of 0 is left at 0.
                if (statusBarY > 0) {
                    statusBarY -= DensityUtil.getStatusBarHeight(dxRuntimeContext.getContext());
                }

                if (dxRuntimeContext.getContext() instanceof GlobalHomePageActivity) {
                    GlobalHomePageActivity activity = (GlobalHomePageActivity) dxRuntimeContext.getContext();
                    // 这里通过判断是不是在HomeFragment页面来确定
                    if (!(activity.getCurrentFragment() instanceof GlobalHomepageFragment)) {
                        return;
                    }

                    KingKongeGuideShowDialog.showOptionDialog(activity.getSupportFragmentManager(), statusBarY);
                }
            }
        });
    }


}
