// Stand-in for the image view library's view contract (com.alibaba.android.anyimageview.core.AnyImageViewAction).
package com.alibaba.android.anyimageview.core;

public interface AnyImageViewAction {
    void render(Object param);

    void render(Object param, IRenderListener listener);
}
