// Stand-in for DinamicX's image loader hook (com.taobao.android.dinamicx.widget.IDXWebImageInterface).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.widget.ImageView;

public interface IDXWebImageInterface {
    ImageView buildView(Context context);

    void setImage(ImageView imageView, String url, DXImageWidgetNode.b option);
}
