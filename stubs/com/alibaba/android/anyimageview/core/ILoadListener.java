// Stand-in for the AnyImageView library's load callback: the decoded bitmap of a URL, or the failure.
package com.alibaba.android.anyimageview.core;

import android.graphics.Bitmap;

public interface ILoadListener {
    void onCompleted(Bitmap bitmap, String url);

    void onFailed(Throwable throwable);
}
