// Stand-in for Pexode's pinned-bitmap allocator (com.taobao.pexode.common, shipped shrunk as a_2):
// no pinned memory here, so it hands out none and callers make plain bitmaps.
package com.taobao.pexode.common;

import android.graphics.Bitmap;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public Bitmap newBitmapWithPin(int width, int height, Bitmap.Config config) {
        return null;
    }
}
