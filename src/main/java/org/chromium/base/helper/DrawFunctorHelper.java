/*
 * Finds, by reflection, the platform hooks that let a canvas run a native draw functor, and
 * exposes them as static calls. The static initializer resolves the canvas class and its
 * drawGLFunctor2 and callDrawGLFunction variants; on Android Q and later it also requires
 * initDrawWebViewFunctor to succeed, so a failure there makes the class unusable.
 * drawWebViewFunctor prefers the WebViewDelegate route and, once that is missing or fails,
 * switches for good to the RecordingCanvas route. Invocation failures are logged and become a 0
 * result or a skipped draw, except in the three-argument callDrawGLFunction, which throws when
 * drawGLFunctor2 was not found.
 */
package org.chromium.base.helper;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Objects;

import org.chromium.base.utils.HiddenApiReflectUtil;

@SuppressLint("SoonBlockedPrivateApi")
@SuppressWarnings({"unchecked", "rawtypes", "JavaReflectionMemberAccess"})
public final class DrawFunctorHelper {

    private static final String TAG = "DrawFunctorHelper";

    // Null unless the canvas class has drawGLFunctor2(long, Runnable); only the three-argument
    // callDrawGLFunction uses it.
    private static Method methodDrawGLFunctor2;
    // At most one of the two call fields is set, because the long lookups run only while this one
    // is null.
    private static Method methodCallDrawGLFunctionInt;
    private static Method methodCallDrawGLFunctionLong;
    private static Class hwCanvasClass;
    // After initDrawWebViewFunctor returns, this and the delegate method field are either both
    // non-null or both null.
    private static Object webviewDelegate;
    private static Method methodWebViewDelegateDrawWebViewFunctor;
    private static Method methodDrawFunctorGetFunctionTable;
    // Latched to true the first time the delegate route is missing or throws; nothing shown resets
    // it, so later draws go straight to the RecordingCanvas fallback.
    private static boolean sUseHackMethod;
    // Hidden RecordingCanvas.drawWebViewFunctor(int), obtained through HiddenApiReflectUtil; the
    // last-resort draw path.
    private static Method methodDrawWebViewFunctor;

    static {
        try {
            try {
                // The canvas class is tried under two names; if neither loads, the outer catch
                // leaves hwCanvasClass and every method field null.
                hwCanvasClass = Class.forName("android.view.HardwareCanvas");
            } catch (Throwable t) {
                hwCanvasClass = Class.forName("android.view.DisplayListCanvas");
            }
            try {
                methodDrawGLFunctor2 = hwCanvasClass.getMethod("drawGLFunctor2", long.class, Runnable.class);
            } catch (Throwable t) {
                // A missing drawGLFunctor2 is logged only from Android N up, the range where the
                // three-argument call requires it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Log.e(TAG, "init drawGLFunctor2", t);
                }
            }
            try {
                methodCallDrawGLFunctionInt = hwCanvasClass.getMethod("callDrawGLFunction", int.class);
            } catch (Throwable tb) {
            }

            if (methodCallDrawGLFunctionInt == null) {
                try {
                    methodCallDrawGLFunctionLong = hwCanvasClass.getMethod("callDrawGLFunction", long.class);
                } catch (Throwable tb) {
                    // If callDrawGLFunction2 is also missing, the exception reaches the outer
                    // catch and both call fields stay null.
                    methodCallDrawGLFunctionLong = hwCanvasClass.getMethod("callDrawGLFunction2", long.class);
                }
            }
        } catch (Throwable t) {
            // ignore
        }
        Log.e(TAG, "init, sdk level: " + Build.VERSION.SDK_INT
                + ", drawGLFunInt: " + methodCallDrawGLFunctionInt
                + ", drawGLFunLong: " + methodCallDrawGLFunctionLong
                + ", drawGLFun2: " + methodDrawGLFunctor2);

        // From Q on, the delegate or RecordingCanvas route is mandatory: the RuntimeException
        // aborts class initialization, so the first use fails with ExceptionInInitializerError and
        // later uses with NoClassDefFoundError.
        if (isAtLeastQ()) {
            if (!initDrawWebViewFunctor()) {
                Log.e(TAG, "initReflect failed and fallback to software");
                throw new RuntimeException("Android Q init failed!");
            }
        } else if (methodCallDrawGLFunctionInt == null
                && methodCallDrawGLFunctionLong == null
                && methodDrawGLFunctor2 == null) {
            // Before Q, lacking all three GL methods is only logged with a printed stack trace;
            // the class still loads and its calls return 0 or throw.
            Log.e(TAG, "DrawGL function not found." + ", hwCanvasClass:" + hwCanvasClass
                    + ", function class loader:" + (hwCanvasClass != null ? hwCanvasClass.getClassLoader() : "null"));
            new RuntimeException("DrawGL function not found").printStackTrace();
        }
    }

    // True on preview builds whose codename is a single letter from Q to Z, or on any build with
    // SDK_INT 29 or higher; e.g. codename "R" passes on its own, while the release codename "REL"
    // has length 3 and falls through to the SDK_INT test.
    private static boolean isAtLeastQ() {
        final String buildCodeName = Build.VERSION.CODENAME;
        return (buildCodeName.length() == 1 && buildCodeName.charAt(0) >= 'Q' && buildCodeName.charAt(0) <= 'Z')
                || Build.VERSION.SDK_INT >= 29;
    }

    // Runs the functor through whichever callDrawGLFunction variant was found and turns its result
    // into an int; returns 0 when neither exists or the call throws.
    public static int callDrawGLFunction(Canvas canvas, long functor) {
        final Method mInt = methodCallDrawGLFunctionInt;
        if (mInt != null) {
            try {
                // The int variant receives only the low 32 bits of functor, e.g. 0x100000002L is
                // passed as 2.
                Object o = mInt.invoke(canvas, (int) functor);
                // The result may be a Boolean, mapped to 1 or 0, or an Integer; a null result
                // fails the unboxing inside the try and ends as the logged 0.
                if (o instanceof Boolean) {
                    return (Boolean) o ? 1 : 0;
                } else {
                    return (Integer) o;
                }
            } catch (Throwable t) {
                Log.e(TAG, "call HardwareCanvas.callDrawGLFunction failed", t);
            }
        } else {
            final Method mLong = methodCallDrawGLFunctionLong;
            if (mLong != null) {
                try {
                    Object result = mLong.invoke(canvas, functor);
                    // The cast unboxes an Integer; a result of any other type throws inside the
                    // try and also ends as 0.
                    return result != null ? (int) result : 0;
                } catch (Throwable t) {
                    Log.e(TAG, "call HardwareCanvas.callDrawGLFunction failed", t);
                }
            }
        }
        return 0;
    }

    // Prepares the Q+ draw paths in three steps, each catching its own errors: first the
    // WebViewDelegate instance and its drawWebViewFunctor method, then
    // DrawFunctor.nativeGetFunctionTable for getFunctionTable, and, only when the delegate route
    // is incomplete, the RecordingCanvas fallback. Returns true when the delegate route or a newly
    // found fallback is ready.
    public static boolean initDrawWebViewFunctor() {
        // initWebViewDelegateMethod
        try {
            // Class.getDeclaredConstructor is itself invoked reflectively; new Class[]{null}
            // becomes the argument array, passing one null parameter-type array, which selects the
            // no-argument constructor.
            Method getDeclaredConstructorM = Class.class.getDeclaredMethod("getDeclaredConstructor", Class[].class);
            getDeclaredConstructorM.setAccessible(true);
            Class webViewDelegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor constructor = (Constructor) getDeclaredConstructorM.invoke(webViewDelegateClass, new Class[]{null});
            constructor.setAccessible(true);
            webviewDelegate = constructor.newInstance();
            Objects.toString(webviewDelegate);

            methodWebViewDelegateDrawWebViewFunctor = Class.forName("android.webkit.WebViewDelegate").getMethod("drawWebViewFunctor", new Class[]{Canvas.class, int.class});
            methodWebViewDelegateDrawWebViewFunctor.setAccessible(true);
            Objects.toString(methodWebViewDelegateDrawWebViewFunctor);
        } catch (Exception e) {
            Log.e(TAG, "initDrawWebViewFunctor failed", e);
        }

        // initDrawFunctorGetFunctionTable
        try {
            // getFactory is static, hence invoke(null); the provider it returns supplies the class
            // loader from which DrawFunctor is then loaded.
            Method getFactory = Class.forName("android.webkit.WebView").getDeclaredMethod("getFactory");
            getFactory.setAccessible(true);
            Object factoryProviderObj = getFactory.invoke(null);
            Method factoryGetClassLoaderMethod = Class.forName("android.webkit.WebViewFactoryProvider").getDeclaredMethod("getWebViewClassLoader");
            factoryGetClassLoaderMethod.setAccessible(true);
            ClassLoader webViewClassLoader = (ClassLoader) factoryGetClassLoaderMethod.invoke(factoryProviderObj);
            try {
                // First tries the loader that loaded the WebView class loader's own class, then
                // the WebView class loader itself; if both fail, the field stays null and
                // getFunctionTable returns 0.
                methodDrawFunctorGetFunctionTable = webViewClassLoader.getClass().getClassLoader().loadClass("com.android.webview.chromium.DrawFunctor").getDeclaredMethod("nativeGetFunctionTable");
            } catch (Exception e) {
                Log.e(TAG, "fail to get DrawFunctorGetFunctionTable using no filtered class loader", e);
            }
            if (methodDrawFunctorGetFunctionTable == null) {
                methodDrawFunctorGetFunctionTable = webViewClassLoader.loadClass("com.android.webview.chromium.DrawFunctor").getDeclaredMethod("nativeGetFunctionTable");
            }

            methodDrawFunctorGetFunctionTable.setAccessible(true);
            Objects.toString(methodDrawFunctorGetFunctionTable);
        } catch (Exception e) {
            Log.e(TAG, "get nativeGetFunctionTable failed", e);
        }

        // When the delegate route is complete, the RecordingCanvas lookup is skipped entirely.
        if (methodWebViewDelegateDrawWebViewFunctor != null && webviewDelegate != null) {
            return true;
        } else {
            // 清除残留
            methodWebViewDelegateDrawWebViewFunctor = null;
            // With both fields null, drawWebViewFunctor treats the delegate route as absent and
            // sets sUseHackMethod on its first call.
            webviewDelegate = null;
        }
        // Fall back to the hidden RecordingCanvas.drawWebViewFunctor
        if (!HiddenApiReflectUtil.isSupported()) {
            return false;
        }
        try {
            // The lookup runs only while the field is still null, and true is returned only when
            // HiddenApiReflectUtil gave back a method.
            if (methodDrawWebViewFunctor == null) {
                Class RecordingCanvasClass = Class.forName("android.graphics.RecordingCanvas");
                RecordingCanvasClass.toString();
                methodDrawWebViewFunctor = HiddenApiReflectUtil.getMethod(RecordingCanvasClass, "drawWebViewFunctor", int.class);
                Objects.toString(methodDrawWebViewFunctor);
                return methodDrawWebViewFunctor == null ? false : true;
            }
        } catch (Throwable e) {
            Log.e(TAG, "HiddenApiReflectUtil exec failed", e);
        }
        return false;
    }

    // Hands the functor and its release callback to drawGLFunctor2; invocation errors are logged,
    // but a missing method throws AssertionError, an explicit throw that fires even with
    // assertions disabled.
    public static void callDrawGLFunction(Canvas canvas, long functor, Runnable releaseRunnable) {
        if (methodDrawGLFunctor2 != null) {
            try {
                methodDrawGLFunctor2.invoke(canvas, functor, releaseRunnable);
            } catch (Throwable t) {
                Log.e(TAG, "call Canvas.drawGLFunctor2 failed", t);
            }
        } else {
            throw new AssertionError("drawGLFunctor2 is only support above Android N");
        }
    }

    // Draws through WebViewDelegate until that route is found missing or throws once, then uses
    // the RecordingCanvas method for this and all later calls; with neither available, nothing is
    // drawn and nothing is logged.
    public static void drawWebViewFunctor(Canvas canvas, int layerId) {
        if (!sUseHackMethod) {
            if (methodWebViewDelegateDrawWebViewFunctor == null || webviewDelegate == null) {
                sUseHackMethod = true;
            } else {
                try {
                    methodWebViewDelegateDrawWebViewFunctor.invoke(webviewDelegate, canvas, layerId);
                    // Returning here keeps the fallback from drawing the same functor a second
                    // time.
                    return;
                } catch (Exception e) {
                    Log.e(TAG, "call WebViewDelegate.drawWebViewFunctor failed", e);
                    // Instead of returning, execution falls through so that this same frame is
                    // still drawn by the fallback.
                    sUseHackMethod = true;
                }
            }
        }
        // Fallback: hidden RecordingCanvas.drawWebViewFunctor
        if (methodDrawWebViewFunctor != null) {
            try {
                methodDrawWebViewFunctor.invoke(canvas, layerId);
            } catch (Throwable e) {
                Log.e(TAG, "call RecordingCanvas.drawWebViewFunctor failed", e);
            }
        }
    }

    // Returns the result of the static nativeGetFunctionTable, unboxed from a Long, or 0L when the
    // method was not found or the call throws an Exception.
    public static long getFunctionTable() {
        if (methodDrawFunctorGetFunctionTable != null) {
            try {
                return (long) methodDrawFunctorGetFunctionTable.invoke(null);
            } catch (Exception e) {
                Log.e(TAG, "call DrawFunctor.nativeGetFunctionTable() failed", e);
            }
        }
        return 0L;
    }
}
