// Stand-in for the kernel's system helper: b() tells a low-end (low-RAM) device.
package org.chromium.base;

import android.app.ActivityManager;
import android.content.Context;

public final class SysUtils {
    public static boolean b() {
        Context c = org.chromium.base.utils.d.b();
        ActivityManager am = c == null ? null : (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
