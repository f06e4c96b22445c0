// Stand-in for DinamicX's image node (com.taobao.android.dinamicx.widget.DXImageWidgetNode): its view
// comes from the image loader set at init, and the image URL is handed to it.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.taobao.android.dinamicx.ae;

public class DXImageWidgetNode extends DXWidgetNode {

    /** Image loading options. */
    public static class b {
        public boolean isNeedClipRadius;
        public int[] cornerRadii;
        public int width;
        public int height;
        /** The placeholder image's resource id; 0 for none. */
        public int Jn;
    }

    protected String imageUrl;
    protected int placeholderResId;

    @Override
    public DXWidgetNode build(Object context) {
        return new DXImageWidgetNode();
    }

    @Override
    protected View d(Context context) {
        IDXWebImageInterface loader = ae.getGlobalConfig().webImage;
        return loader != null ? loader.buildView(context) : new ImageView(context);
    }

    @Override
    protected void a(Context context, View view) {
        IDXWebImageInterface loader = ae.getGlobalConfig().webImage;
        if (loader != null && view instanceof ImageView && imageUrl != null) {
            b options = new b();
            options.Jn = placeholderResId;
            loader.setImage((ImageView) view, imageUrl, options);
        }
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void setPlaceholderResId(int resId) {
        this.placeholderResId = resId;
    }
}
