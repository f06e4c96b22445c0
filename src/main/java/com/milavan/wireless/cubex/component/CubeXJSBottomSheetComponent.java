package com.milavan.wireless.cubex.component;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.cubex.mvvm.data.CubeXJSBottomConfigData;
import com.milavan.wireless.cubex.mvvm.view.container.CubexJSBottomSheetFragment;
import com.milavan.wireless.utils.UIThreadUtil;

/**
 * Shows and hides the CubeX JS bottom sheet of a scene on the current activity, for the JS
 * container module (showBottom: sceneName, input, config as JSON; hideBottom: sceneName).
 */
public class CubeXJSBottomSheetComponent implements IComponent {

    @Override
    public String getName() {
        return "CubeXJSBottomSheetComponent";
    }

    @Override
    public boolean onAction(final ComponentAction action) {
        final String sceneName = action.getParamItem("sceneName");
        // Both actions need the scene, so a missing one is refused before any UI work is posted.
        if (TextUtils.isEmpty(sceneName)) {
            return false;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                // Only a live FragmentActivity has a support fragment manager in which to show or
                // find the sheet.
                if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
                    return;
                }
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                if ("showBottom".equals(action.getActionName())) {
                    String config = action.getParamItem("config");
                    // An empty config passes null instead of being parsed.
                    CubexJSBottomSheetFragment.showBottomSheet(fragmentActivity.getSupportFragmentManager(), sceneName,
                            TextUtils.isEmpty(config) ? null : JSON.parseObject(config, CubeXJSBottomConfigData.class),
                            (String) action.getParamItem("input"));
                } else if ("hideBottom".equals(action.getActionName())) {
                    // The sheet is found by its fixed tag and closed only if it belongs to the
                    // named scene, so one scene cannot close another's sheet.
                    // dismissAllowingStateLoss does not throw if the activity's state is already
                    // saved.
                    Fragment sheet = fragmentActivity.getSupportFragmentManager().findFragmentByTag(CubexJSBottomSheetFragment.TAG);
                    if (sheet instanceof CubexJSBottomSheetFragment
                            && sceneName.equals(((CubexJSBottomSheetFragment) sheet).getSceneName())) {
                        ((CubexJSBottomSheetFragment) sheet).dismissAllowingStateLoss();
                    }
                }
            }
        });
        return false;
    }
}
