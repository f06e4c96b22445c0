/*
 * Window and screen helpers for media playback: they find the host Activity for a Context, detect
 * a display notch, read the left safe inset, flip orientation, and read or set window brightness.
 * Most methods start from getActivity and return a neutral value (false, 0, -1 or nothing) when no
 * Activity is found. Inset and cutout methods are reached by name through ReflectUtils, whose
 * calls return null or a zero default instead of throwing. The notch answer is cached in a static
 * field, and the left-inset fallback uses NotchHeight.
 */
package com.uc.media.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

public abstract class DisplayUtils {
   // -1: not checked yet, 1: notch present, 0: none
   private static int cutoutState;

   static {
      cutoutState = -1;
   }

   /**
    * Below API 27 nothing sets the state, so 0 is cached and the method always answers false.
    */
   public static boolean hasNotch(Context context) {
      // The state is computed once and cached, including 0 from a failed check; a check made
      // before the window has insets is not cached.
      if (cutoutState == -1) {
         int state = 0;
         if (Build.VERSION.SDK_INT >= 27) {
            Class displayCutoutClass;
            try {
               displayCutoutClass = Class.forName("android.view.DisplayCutout");
            } catch (Throwable e) {
               g.a(e);
               displayCutoutClass = null;
            }

            // On API 27 and up with the DisplayCutout class loaded, the window's actual cutout
            // decides; vendor checks run only if the class is absent.
            if (displayCutoutClass != null) {
               try {
                  Activity activity = getActivity(context);
                  // A context without a reachable Activity also ends here and returns false
                  // without caching, so a later call tries again.
                  Object rootWindowInsets = activity == null ? null : ReflectUtils.invokeVirtual(Object.class,
                        activity.getWindow().getDecorView(), "getRootWindowInsets");
                  if (rootWindowInsets == null) {
                     return false;
                  }
                  // A null cutout means the window reports none, and that 0 is cached for all
                  // later calls.
                  state = ReflectUtils.invokeVirtual(Object.class, rootWindowInsets, "getDisplayCutout") != null ? 1 : 0;
               } catch (Throwable ignored) {
               }
            } else {
               // vendor specific notch detection
               try {
                  String brand = Build.BRAND;
                  if (brand != null && brand.length() > 0) {
                     // Matching uses contains on the lower-cased brand, so "HUAWEI" and "Huawei"
                     // both match; any other brand leaves the state at 0.
                     String lcBrand = brand.toLowerCase(Locale.getDefault());
                     if (lcBrand.contains("oppo")) {
                        if (context != null) {
                           state = context.getPackageManager()
                                 .hasSystemFeature("com.oppo.feature.screen.heteromorphism") ? 1 : 0;
                        }
                     } else if (lcBrand.contains("vivo")) {
                        Class ftFeature;
                        try {
                           ftFeature = Class.forName("android.util.FtFeature");
                        } catch (Throwable e) {
                           g.a(e);
                           ftFeature = null;
                        }
                        // If the class is missing, findMethod receives null and returns null, so
                        // invokeMethod yields the boolean default false and the state becomes 0
                        // without an exception. The int.class lookup lets the boxed 32 match a
                        // primitive parameter.
                        state = ((Boolean)ReflectUtils.invokeMethod(boolean.class, null,
                              ReflectUtils.findMethod(ftFeature, "isFeatureSupport", int.class), 32)).booleanValue() ? 1 : 0;
                     } else if (lcBrand.contains("huawei")) {
                        Class notchSizeUtil;
                        try {
                           notchSizeUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
                        } catch (Throwable e) {
                           g.a(e);
                           notchSizeUtil = null;
                        }
                        // As with the branch above, a missing class or method gives false, so the
                        // state is 0.
                        state = ((Boolean)ReflectUtils.invokeMethod(boolean.class, null,
                              ReflectUtils.findMethod(notchSizeUtil, "hasNotchInScreen"))).booleanValue() ? 1 : 0;
                     }
                  }
               } catch (Throwable ignored) {
               }
            }
         }

         cutoutState = state;
      }

      return cutoutState == 1;
   }

   /**
    * Reads the private mActivities map of the current ActivityThread by reflection. It returns the
    * Activity of the first record, in the map's iteration order, whose paused field is false. Any
    * reflective failure returns null.
    */
   public static Activity currentActivity() {
      try {
         Class activityThreadClass = Class.forName("android.app.ActivityThread");
         Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
         Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
         activitiesField.setAccessible(true);
         Map activities = (Map)activitiesField.get(activityThread);
         if (activities == null) {
            return null;
         }

         // the first activity record that is not paused
         for (Object activityRecord : activities.values()) {
            Class activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if (!pausedField.getBoolean(activityRecord)) {
               Field activityField = activityRecordClass.getDeclaredField("activity");
               activityField.setAccessible(true);
               return (Activity)activityField.get(activityRecord);
            }
         }
      } catch (Throwable ignored) {
      }

      return null;
   }

   /**
    * Walks ContextWrapper base contexts until an Activity appears. For example, an Application
    * context unwraps to a base that is neither an Activity nor a wrapper, so the reflective
    * currentActivity lookup decides the result.
    */
   public static Activity getActivity(Context context) {
      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity)context;
      } else {
         if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper)context).getBaseContext());
         }

         // A null context also lands here, since it matches neither instanceof test.
         activity = currentActivity();
      }

      return activity;
   }

   public static int getSafeInsetLeft(RelativeLayout layout) {
      try {
         // invokeVirtual returns null for a null receiver or a method it cannot find, so
         // displayCutout is null whenever either lookup fails, and the rotation fallback is used.
         Object rootWindowInsets = ReflectUtils.invokeVirtual(Object.class, layout, "getRootWindowInsets");
         Object displayCutout = ReflectUtils.invokeVirtual(Object.class, rootWindowInsets, "getDisplayCutout");
         if (displayCutout != null) {
            // If the call fails, the int default 0 comes back boxed, so unboxing cannot meet null.
            return (Integer)ReflectUtils.invokeVirtual(Integer.TYPE, displayCutout, "getSafeInsetLeft");
         }

         Activity activity = getActivity(layout.getContext());
         if (activity == null) {
            return 0;
         }

         // At ROTATION_90 the notch is on the left, so its height is the left inset.
         if (activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
            return NotchHeight.notchHeight(layout.getContext());
         }
      } catch (Throwable ignored) {
      }

      // Rotations other than 90, a missing Activity and any thrown error all give 0.
      return 0;
   }

   public static boolean isPortrait(Context context) {
      int rotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
      return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
   }

   /**
    * Returns the window's brightness in 0..1 when it overrides the system value. Otherwise it
    * returns the system setting scaled to 0..1, or -1 when no Activity is found.
    */
   public static float getBrightness(Context context) {
      Activity activity = getActivity(context);
      if (activity == null) {
         return -1.0F;
      }

      float brightness = activity.getWindow().getAttributes().screenBrightness;
      // A negative screenBrightness means the window does not override brightness, so the system
      // setting is read instead.
      if (brightness < 0.0F) {
         float brightnessLevel;
         try {
            // The setting is scaled from 0..255, for example 128 becomes about 0.502.
            brightnessLevel = (float)Settings.System.getInt(activity.getContentResolver(), "screen_brightness") / 255.0F;
         } catch (Throwable ignored) {
            // If the setting cannot be read, the negative window value, such as -1, is returned.
            return brightness;
         }
         return brightnessLevel;
      }

      return brightness;
   }

   // Switches between portrait and landscape; returns the orientation before the switch.
   public static int rotateOrientation(Context context) {
      Activity activity = getActivity(context);
      if (activity == null) {
         return -1;
      }

      int orientationType = activity.getRequestedOrientation();
      // Unspecified orientation is derived from the current rotation: 0 portrait, 90 landscape,
      // 180 reverse portrait, otherwise reverse landscape.
      if (orientationType == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
         switch(((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
               orientationType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
               break;
            case Surface.ROTATION_90:
               orientationType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
               break;
            case Surface.ROTATION_180:
               orientationType = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
               break;
            default:
               orientationType = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
         }
      }

      int newOrientation;
      // Each orientation maps to its counterpart, e.g. sensor landscape to sensor portrait;
      // other values go to portrait.
      switch(orientationType) {
         case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            break;
         case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            break;
         case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            break;
         case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            break;
         case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            break;
         case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            break;
         default:
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
      }

      activity.setRequestedOrientation(newOrientation);
      return orientationType;
   }

   /**
    * Any value below 0.05, including negatives, is clamped up, so this method never writes a
    * negative value that would hand brightness back to the system. For example, 0 becomes 0.05 and
    * 1.4 becomes 1.0.
    */
   public static void setBrightness(Context context, float brightness) {
      Activity activity = getActivity(context);
      if (activity == null) {
         return;
      }

      Window theWindow = activity.getWindow();
      WindowManager.LayoutParams windowAttr = theWindow.getAttributes();
      if (brightness < 0.05F) {
         brightness = 0.05F;
      } else if (brightness > 1.0F) {
         brightness = 1.0F;
      }

      windowAttr.screenBrightness = brightness;
      // The attributes object is changed in place, but the window applies it only once passed back
      // through setAttributes.
      theWindow.setAttributes(windowAttr);
   }
}
