/*
 * Controls how a Window's status bar looks: the colour of its icons and text, and a translucent,
 * edge-to-edge layout. setStatusBarMode picks light or dark mode. Each mode tries three strategies
 * in a fixed order: a reflective extra-flags method, a reflective LayoutParams field, then the API
 * 23 system UI flag. It stops at the first one that reports success and returns 1, 2 or 3, or 0 if
 * none worked. Both reflective strategies also apply the API 23 flags as a side effect.
 * setTranslucentStatus separately sets the cutout mode and translucency and, from API 21, gives
 * the window a transparent status bar that the window draws itself.
 */
package com.milavan.wireless.utils;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ImmersiveUtil {

    /**
     * 修改状态栏颜色
     *
     * @param bLightStatusBar true为浅色模式  false 深色模式
     */
    public int setStatusBarMode(Window window, boolean bLightStatusBar) {
        // Returns the code from the chosen static method unchanged, so callers of this instance
        // method get the same 0–3 codes as callers of the static pair.
        if (bLightStatusBar) {
            return setStatusBarLightMode(window);
        } else {
            return setStatusBarDarkMode(window);
        }
    }

    /**
     * 设置状态栏黑色字体图标，
     * 适配MIUI、Flyme和6.0以上版本其他Android
     */

    public static int setStatusBarLightMode(Window window) {
        // result stays 0 when every strategy fails, for example below API 23 when neither
        // reflective hook exists. A success short-circuits the chain, so 1 means the first hook
        // worked, and that hook already applied the API 23 flags where they exist.
        int result = 0;
        // Passing true asks each strategy for dark status bar icons, which is what a light bar
        // needs.
        if (setMiuiStatusBarDarkMode(window, true)) {
            result = 1;
        } else {
            if (setMeizuStatusBarDarkIcon(window, true)) {
                result = 2;
            } else {
                if (setAndroidMStatusBarDarkIcon(window, true)) {
                    result = 3;
                }
            }
        }
        return result;
    }

    /**
     * 设置状态栏白色字体图标
     * 适配MIUI、Flyme和6.0以上版本其他Android
     */

    public static int setStatusBarDarkMode(Window window) {
        // Mirrors setStatusBarLightMode but passes false, which clears dark icons; the return
        // codes mean the same.
        int result = 0;
        if (setMiuiStatusBarDarkMode(window, false)) {
            result = 1;
        } else {
            if (setMeizuStatusBarDarkIcon(window, false)) {
                result = 2;
            } else {
                if (setAndroidMStatusBarDarkIcon(window, false)) {
                    result = 3;
                }
            }
        }
        return result;
    }

    /**
     * 设置魅族状态栏字体图标为深色
     */
    @SuppressWarnings("TryWithIdenticalCatches")
    private static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        // A null window, or any reflective failure such as a missing field or denied access,
        // leaves result false so the caller falls through to the next strategy.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, hence getInt(null); the flags value is read from
                // this window's own LayoutParams.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only this one bit is set or cleared; the other bits of the field are kept.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The modified params take effect only once they are written back with
                // setAttributes.
                window.setAttributes(lp);
                // Its return value is ignored, so success here depends only on the reflective
                // step.
                setAndroidMStatusBarDarkIcon(window, dark);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置小米状态栏字体图标为深色
     */

    private static boolean setMiuiStatusBarDarkMode(Window window, boolean darkmode) {
        boolean result = false;

        // getClass runs outside the try, so window must be non-null on this path.
        Class clazz = window.getClass();
        try {
            // If the nested class does not exist, ClassNotFoundException lands in the catch and
            // the method returns false.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is always the flag; the first is the flag for dark mode and 0
            // otherwise.
            extraFlagField.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
            setAndroidMStatusBarDarkIcon(window, darkmode);

            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 设置android23以上状态栏字体图标为深色
     */
    private static boolean setAndroidMStatusBarDarkIcon(Window window, boolean dark) {
        // Below API 23 nothing changes and false is returned; at 23 and above it always returns
        // true.
        if (Build.VERSION.SDK_INT >= 23) {
            int from = 0;
            if (dark) {
                // setSystemUiVisibility replaces the whole decor flag set, so LAYOUT_FULLSCREEN is
                // added back when the window already lays out under the status bar. Example: after
                // setTranslucentStatus, dark icons give LIGHT_STATUS_BAR | LAYOUT_FULLSCREEN.
                from |= getStatusBarAvailable(window) ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(from);
            } else {
                // Clearing dark icons leaves only LAYOUT_FULLSCREEN, or 0 when the window was not
                // laid out under the bar.
                window.getDecorView().setSystemUiVisibility(getStatusBarAvailable(window) ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : from);
            }
            return true;
        }
        return false;
    }

    /**
     * True if the window has FLAG_TRANSLUCENT_STATUS or its decor view has LAYOUT_FULLSCREEN,
     * meaning content already draws under the status bar; a null window gives false.
     */
    private static boolean getStatusBarAvailable(Window window) {
        if (window == null) {
            return false;
        }
        boolean result = false;
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            result = true;
        }

        if ((window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
            result = true;
        }
        return result;
    }

    /**
     * Below API 21 this only sets or clears FLAG_TRANSLUCENT_STATUS according to on. From API 21
     * that flag is cleared again whatever on was, and the window lays out full screen with a
     * transparent status bar that it draws itself.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Window window, boolean on) {
        if (window == null) {
            return;
        }
        // The cutout mode is written first, so the attributes fetched next already include it.
        fitsNotchScreen(window);
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上， 主动清除sdk清掉的flag, 设置状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 5. 全屏显示
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // 6. 绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 7. 将状态栏设定为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 适配刘海屏
     */
    private static void fitsNotchScreen(Window window) {
        // From API 28, SHORT_EDGES lets the layout extend into a display cutout on the short
        // edges; earlier versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }
}
