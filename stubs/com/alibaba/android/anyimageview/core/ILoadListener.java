// Stand-in for the image view library's load callback (com.alibaba.android.anyimageview.core.ILoadListener).
package com.alibaba.android.anyimageview.core;

import android.graphics.Bitmap;

public interface ILoadListener {
    void onCompleted(Bitmap bitmap, String url);

    void onFailed(Throwable error);
}
