/*
 * Computes a notch height in pixels once and keeps it in a static cache, with -1 marking "not yet
 * computed"; DisplayUtils uses it as the left inset in rotated landscape. On API 27 and 28 a
 * Huawei brand is asked through reflection for its notch size. Any other case, or a non-positive
 * answer, falls back to the system status bar height, or to a density-based default when that
 * resource is absent.
 */
package com.uc.media.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g;

import java.util.Locale;

abstract class NotchHeight {
   private static int cachedHeight;

   static {
      cachedHeight = -1;
   }

   // Huawei notch height where available, otherwise the status bar height; 0 below API 27.
   static int notchHeight(Context ctx) {
      // Every path stores a value of 0 or more, so the work runs at most once. This includes a 0
      // from a null context or a failure, which is then never retried.
      if (cachedHeight < 0) {
         int height = 0;
         if (Build.VERSION.SDK_INT < 27) {
            cachedHeight = 0;
         } else {
            int result = 0;
            if (Build.VERSION.SDK_INT < 29) {
               String brand = Build.BRAND;
               if (brand != null && brand.length() > 0) {
                  String lcBrand = brand.toLowerCase(Locale.getDefault());
                  if (lcBrand.contains("huawei")) {
                     Class notchSizeUtil;
                     try {
                        notchSizeUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
                     } catch (Throwable e) {
                        g.a(e);
                        notchSizeUtil = null;
                     }
                     // A missing class gives a null method, and invokeStatic then returns null,
                     // which leads to height 0 and the status bar fallback.
                     int[] sizes = (int[])ReflectUtils.invokeStatic(ReflectUtils.findMethod(notchSizeUtil, "getNotchSize"));
                     if (sizes != null && sizes.length == 2) {
                        // Only the second element of a two-element result is used; any other shape
                        // counts as 0.
                        height = sizes[1];
                     } else {
                        height = 0;
                     }
                  }
               }
            }

            if (height <= 0) {
               if (ctx != null) {
                  try {
                     Resources res = ctx.getResources();
                     int ident = res.getIdentifier("status_bar_height", "dimen", "android");
                     if (ident > 0) {
                        result = res.getDimensionPixelSize(ident);
                     } else {
                        // default status bar height in dp
                        int heightDp = Build.VERSION.SDK_INT >= 23 ? 24 : 25;
                        DisplayMetrics metrics = res.getDisplayMetrics();
                        // The dp default is rounded up to pixels, for example 25 dp at density 1.5
                        // gives ceil(37.5) = 38, and 24 dp at density 2.75 gives 66.
                        result = (int)Math.ceil(heightDp * metrics.density);
                     }
                  } catch (Throwable ignored) {
                  }
               }
            } else {
               result = height;
            }

            cachedHeight = result;
         }
      }

      return cachedHeight;
   }
}
