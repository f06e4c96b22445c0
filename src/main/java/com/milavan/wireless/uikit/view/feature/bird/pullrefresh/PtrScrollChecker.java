package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

import android.view.View;

/** Whether a content view is scrolled to its top, so that pulling it down means refresh. */
public class PtrScrollChecker {

    public static boolean canContentBePulledDown(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is false at the top, so a pull then means refresh. Null content
        // is never pulled.
        return content != null && !content.canScrollVertically(-1);
    }

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return canContentBePulledDown(frame, content, header);
    }

    public static boolean canDoRefresh(PtrFrameLayout frame, View content, View header) {
        return canContentBePulledDown(frame, content, header);
    }
}
