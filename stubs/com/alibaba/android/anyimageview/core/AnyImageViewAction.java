// Stand-in for the AnyImageView library's render action (com.alibaba.android.anyimageview.core):
// a view that renders an AnyImageViewParam.
package com.alibaba.android.anyimageview.core;

public interface AnyImageViewAction {
    void render(Object param);

    void render(Object param, IRenderListener renderListener);
}
