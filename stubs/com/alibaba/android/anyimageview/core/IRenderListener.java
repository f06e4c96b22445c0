// Stand-in for the AnyImageView library's render callback: told when a request starts, completes or fails.
package com.alibaba.android.anyimageview.core;

import android.graphics.Bitmap;
import android.view.View;

public interface IRenderListener {
    void onStart(String url, View view);

    void onCompleted(String url, View view, Bitmap bitmap);

    void onFailed(String url, View view, Throwable throwable);
}
