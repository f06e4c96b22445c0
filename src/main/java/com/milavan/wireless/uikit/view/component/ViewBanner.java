package com.milavan.wireless.uikit.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Banner whose pages are views made by a render interface from the page's data item.
 */
public class ViewBanner extends Banner {
    protected Context mContext;
    /**
     * Stays null until setRenderInterface is called.
     */
    protected BannerViewInterface renderInterface;

    public ViewBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void setRenderInterface(BannerViewInterface renderInterface) {
        this.renderInterface = renderInterface;
    }

    /**
     * Makes the view of one page: source is a view to reuse (or null), data the page's item and
     * position its pager position.
     */
    public interface BannerViewInterface {
        /**
         * source may be null. Returning it reuses the view instead of making a new one.
         */
        View getCurrentPageBannerView(View source, Object data, int position);
    }
}
