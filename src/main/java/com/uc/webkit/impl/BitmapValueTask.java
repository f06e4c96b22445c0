/*
 * Captures a page URL and icon bitmap so onReceivedIcon can run later as a Callable; call returns
 * whatever that method returns.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

final class BitmapValueTask implements Callable<Object> {
    final ContentsDelegate target;
    final String url;
    final Bitmap bitmap;

    BitmapValueTask(ContentsDelegate d, String s, Bitmap b) {
        target = d;
        url = s;
        bitmap = b;
    }

    @Override
    public final Object call() {
        return this.target.onReceivedIcon(this.url, this.bitmap);
    }
}
