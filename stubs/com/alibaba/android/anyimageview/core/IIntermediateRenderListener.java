// Stand-in for the AnyImageView library's render callback that also hears of intermediate (progressive) images.
package com.alibaba.android.anyimageview.core;

import android.view.View;

public interface IIntermediateRenderListener extends IRenderListener {
    void onIntermediateImageSet(String url, View view);

    void onIntermediateImageFailed(String url, View view, Throwable throwable);
}
