/*
 * Returns the screen height in units where the screen width equals 375. It adds the status bar
 * height when the hosting toolbar activity asks to fill the action bar.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class ScreenHeightFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static final long serialVersionUID = -3095807855345125874L;

    @Override
    public Object evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        int height = DensityUtil.getScreenMetrics().heightPixels;
        if (dxRuntimeContext.getContext() instanceof BaseToolBarFragmentActivity) {
            BaseToolBarFragmentActivity activity = (BaseToolBarFragmentActivity) dxRuntimeContext.getContext();
            // The status bar is added only when the activity reports isNeedFillActionBar and its
            // tint manager and that manager's config both exist.
            if (activity.isNeedFillActionBar() && activity.mSystemBarTintManager != null && activity.mSystemBarTintManager.getConfig() != null) {
                height += activity.mSystemBarTintManager.getConfig().getStatusBarHeight();
            }
        }
        // Example: 1080x2340 pixels gives 2340 / (1080 / 375) = 2340 / 2.88 = 812.5.
        return height / (DensityUtil.getScreenMetrics().widthPixels / 375f);
    }
}
