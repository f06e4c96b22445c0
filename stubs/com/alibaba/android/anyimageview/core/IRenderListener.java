// Stand-in for the image view library's render callback (com.alibaba.android.anyimageview.core.IRenderListener).
package com.alibaba.android.anyimageview.core;

import android.graphics.Bitmap;
import android.view.View;

public interface IRenderListener {
    void onStart(String url, View view);

    void onCompleted(String url, View view, Bitmap bitmap);

    void onFailed(String url, View view, Throwable error);
}
