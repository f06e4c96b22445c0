// Stand-in for the image view library's progressive render callback (com.alibaba.android.anyimageview.core.IIntermediateRenderListener).
package com.alibaba.android.anyimageview.core;

import android.view.View;

public interface IIntermediateRenderListener extends IRenderListener {
    void onIntermediateImageSet(String url, View view);

    void onIntermediateImageFailed(String url, View view, Throwable error);
}
