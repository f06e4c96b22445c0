// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.w1, the file chooser
// parameters of a page's file input (native kernel not rebuilt): the intent a, accept types b,
// filename hint c, mode d (0 open, 1 open multiple), title e, capture f.
package org.chromium.android_webview;

import android.content.Intent;

public class w1 {
    private final int mode;
    private final String acceptTypes;
    private final String title;
    private final String filenameHint;
    private final boolean capture;

    public w1(int mode, String acceptTypes, String title, String filenameHint, boolean capture) {
        this.mode = mode;
        this.acceptTypes = acceptTypes;
        this.title = title;
        this.filenameHint = filenameHint;
        this.capture = capture;
    }

    /** An intent that lets the user pick content of the first accepted type. */
    public Intent a() {
        String[] types = b();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(types.length > 0 && !types[0].isEmpty() ? types[0] : "*/*");
        if (mode == 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    public String[] b() {
        return acceptTypes == null ? new String[0] : acceptTypes.split(",");
    }

    public String c() {
        return filenameHint;
    }

    public int d() {
        return mode;
    }

    public String e() {
        return title;
    }

    public boolean f() {
        return capture;
    }
}
