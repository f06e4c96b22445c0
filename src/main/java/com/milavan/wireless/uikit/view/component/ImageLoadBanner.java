/*
 * A banner whose pages are images loaded from the URL strings given as page data. It registers
 * itself as the page renderer, then builds or reuses an image view for each page. URLs ending in
 * ".gif" get an auto-playing Fresco controller; the others are rendered through AnyImageViewParam
 * with 4 dp rounded corners and an optional placeholder. Page clicks go to OnPageClickListener,
 * with the leading extra page left out of the index in loop mode.
 */
package com.milavan.wireless.uikit.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.uikit.R;
import com.milavan.wireless.utils.DensityUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoadBanner extends ViewBanner implements ViewBanner.BannerViewInterface {
    private OnPageClickListener onPageClickListener;
    private int placeholderImageRes;

    public ImageLoadBanner(Context context) {
        this(context, null);
    }

    public ImageLoadBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageLoadBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after the superclass constructor, so the setup below is applied over whatever that
        // constructor configured.
        readAttributes(context, attrs, defStyle);
        setupBanner();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageLoadBanner, defStyle, 0);
        if (a != null) {
            // The value is read as a resource id and used as a drawable id; 0 means no placeholder or
            // failure image.
            placeholderImageRes = a.getResourceId(R.styleable.ImageLoadBanner_default_placeholde_image, 0);
            a.recycle();
        }
    }

    private void setupBanner() {
        setRenderInterface(this);
        // Auto-scroll is switched on in code, with a 3000 ms interval.
        setAutoScroll(true);
        setScrollInterval(3000);
    }

    @Override
    public View getCurrentPageBannerView(View source, Object data, final int position) {
        // Page data must be a String URL or null; any other type fails this cast.
        String imageUrl = (String) data;
        SimpleDraweeView imageView;
        // The check is case-sensitive, so a URL ending in ".GIF" takes the static-image path, as
        // does an empty or null URL.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(".gif")) {
            // A reused AnyImageView is kept for either kind of page; any other view is replaced by
            // a new one.
            if (source instanceof AnyImageView) {
                imageView = (SimpleDraweeView) source;
            } else {
                imageView = getGifImageView();
            }
            loadGifImage(imageUrl, imageView);
        } else {
            if (source instanceof AnyImageView) {
                imageView = (AnyImageView) source;
            } else {
                imageView = getNormalImageView();
            }
            loadNormalImage(imageUrl, (AnyImageView) imageView);
        }
        // A new listener is set on every bind, so a reused view reports the position it was last
        // bound to.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPageClickListener != null) {
                    // In loop mode, position 1, the first real page, is reported as 0.
                    onPageClickListener.onPageClick(loopEnabled ? position - 1 : position);
                }
            }
        });
        return imageView;
    }

    private AnyImageView getNormalImageView() {
        AnyImageView result = new AnyImageView(getContext());
        result.setScaleType(ImageView.ScaleType.FIT_XY);
        return result;
    }

    private void loadNormalImage(String url, AnyImageView imageview) {
        AnyImageViewParam param = new AnyImageViewParam();
        // 4 dp is converted to pixels for the current density.
        param.setRoundedCorners(DensityUtil.dip2px(mContext, 4.0F));
        // The same placeholder also serves as the failure image; with 0, neither is set.
        if (placeholderImageRes != 0) {
            param.setPlaceholderImage(placeholderImageRes);
            param.setFailureImage(placeholderImageRes);
        }
        // An empty URL sets no URI, so only the param's other settings are rendered.
        if (!TextUtils.isEmpty(url)) {
            param.setImageURI(Uri.parse(url));
        }
        imageview.render(param);
    }

    private SimpleDraweeView getGifImageView() {
        return new SimpleDraweeView(getContext());
    }

    private void loadGifImage(String url, SimpleDraweeView simpleDraweeView) {
        simpleDraweeView.setController(
                Fresco.newDraweeControllerBuilder()
                        .setUri(url)
                        .setAutoPlayAnimations(true)
                        .build());
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }
}
