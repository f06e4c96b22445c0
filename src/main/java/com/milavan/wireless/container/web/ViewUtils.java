/*
 * Static helpers that delegate id lookup to View or Window findViewById and return its result,
 * which is null when nothing matches.
 */
package com.milavan.wireless.container.web;

import android.view.View;
import android.view.Window;

public class ViewUtils {
    public static View findView(View view,
                                   int id) {
        return view.findViewById(id);
    }

    public static View findView(Window window,
                                   int id) {
        return window.findViewById(id);
    }
}
