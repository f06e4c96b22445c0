/*
 * Static helpers for the media code: dp-to-pixel conversion, path joining, blank checks, symlink
 * creation with fallbacks, duration text and player state names.
 */
package com.uc.media.util;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.io.File;
import java.util.Formatter;

public abstract class MediaUtils {

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds positive values to the nearest pixel; for
        // example 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String joinPath(String parent, String child) {
        // Null or whitespace-only parts are dropped, and a slash is inserted only when parent
        // lacks one: ("/a/", "b") gives "/a/b", and ("", "b") gives "b".
        if (isEmpty(parent)) {
            return isEmpty(child) ? "" : child;
        }
        if (isEmpty(child)) {
            return parent;
        }
        return parent + (parent.endsWith("/") ? "" : "/") + child;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean createSymlink(String pathExists, String pathNew) {
        File link = new File(pathNew);
        // Any existing file at the new path counts as success, whether or not it is a link.
        if (link.exists()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Os.symlink is reached by reflection, and its outcome is judged only by whether the
            // link exists afterwards.
            ReflectUtils.invokeMethod(void.class, null,
                    ReflectUtils.findMethod(ReflectUtils.findClass("android.system.Os"), "symlink",
                            new Class[] {String.class, String.class}), pathExists, pathNew);
        }
        if (!link.exists()) {
            //try cmd
            try {
                String[] cmd = {"ln", "-s", pathExists, pathNew};
                // Starts "ln -s" without waiting for the process, which is why the loop below
                // polls.
                Runtime.getRuntime().exec(cmd);
            } catch (Throwable th) {}
        }
        // Checks every 10 ms for up to 500 ms of uptime, returning true as soon as the link
        // appears and otherwise the final existence check.
        long start = SystemClock.uptimeMillis();
        while (true) {
            if (SystemClock.uptimeMillis() - start >= 500L) {
                return link.exists();
            }
            if (link.exists()) {
                return true;
            }
            try {
                Thread.sleep(10L);
            } catch (Throwable t) {}
        }
    }

    public static String formatDuration(int durationMs) {
        // Example: 3725000 ms is 3725 s, which gives hours 1, minutes 2 and seconds 5, so
        // "1:02:05"; 65000 ms gives "1:05".
        int totalSeconds = durationMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter formatter = FormatterHolder.acquireFormatter();
        if (hours != 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            formatter.format("%d:%02d", minutes, seconds);
        }
        return formatter.toString();
    }

    /**
     * Unknown values return descriptive text containing the number rather than throwing.
     */
    public static String stateName(int playerState) {
        switch (playerState) {
            case -1:
                return "ERROR";
            case 0:
                return "RELEASED";
            case 7:
                return "COMPLETED";
            case 6:
                return "PAUSED";
            case 5:
                return "PLAYING";
            case 4:
                return "PREPARED";
            case 3:
                return "PREPARING";
            case 2:
                return "INITIALIZED";
            case 1:
                return "IDLE";
            default:
                return "invalid state " + playerState;
        }
    }
}
