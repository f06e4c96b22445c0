package com.milavan.commonlibrary.navigation;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a screen that draws under it: a view of the status bar's height at the
 * top of the window's decor view, shown while tinting is enabled. Also switches the status bar's
 * icons to dark (light mode).
 */
public class SystemBarTintManager {

    /** The sizes of the system bars of the window. */
    public static class SystemBarConfig {
        private final int mStatusBarHeight;

        SystemBarConfig(Activity activity) {
            Resources res = activity.getResources();
            // Looked up by name among the framework's resources. Without it the height is 0, so
            // the tint view has no height and placeContent adds no padding.
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            mStatusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }
    }

    private final SystemBarConfig mConfig;
    private final View mStatusBarTintView;
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mConfig = new SystemBarConfig(activity);
        // The decor view is a FrameLayout, hence FrameLayout params. The tint view is added last,
        // above the decor's other children.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mConfig.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setBackgroundColor(Color.TRANSPARENT);
        // Nothing shows until setStatusBarTintEnabled(true).
        mStatusBarTintView.setVisibility(View.GONE);
        decor.addView(mStatusBarTintView);
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        // GONE rather than INVISIBLE, so a disabled tint takes no room.
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isStatusBarTintEnabled() {
        return mStatusBarTintEnabled;
    }

    public void setStatusBarTintColor(int color) {
        mStatusBarTintView.setBackgroundColor(color);
    }

    /** Dark status bar icons, for a light status bar. */
    public void StatusBarLightMode(Activity activity) {
        setLightMode(activity, true);
    }

    static void setLightMode(Activity activity, boolean light) {
        // The light status bar flag exists from Android M; earlier systems keep light icons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only this bit changes; the layout flags set in onCreate are kept.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
