/*
 * Fills the dialog frame's content area with a title, a text with an optional link, and an image
 * loaded from a URL. During the base constructor, getSubContentView inflates the layout and keeps
 * references to its three views. setData first lets the base fill the frame. For a
 * GuoguoImgDialogDto it then applies the title, line count, linked content and image.
 */
package com.milavan.commonlibrary.popupui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoImgDialogDto;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

/**
 * 带有图片加文字的弹窗
 */
public class GGImgDialogContentView extends GGBaseDialogContentView {
    /**
     * Assigned in getSubContentView during the base constructor. They have no initializers, so
     * those assignments survive after super() returns.
     */
    private TextView titleView;
    private SpannableLinkTextView contentView;
    private ImageView imageView;

    public GGImgDialogContentView(Context context) {
        this(context, null);
    }

    public GGImgDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GGImgDialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getSubContentView() {
        // Inflated without a parent, so the root's XML layout params are dropped, and the base
        // adds the view to the container with the container's default params.
        View subContentView = LayoutInflater.from(getContext()).inflate(R.layout.gg_dialog_img, null);
        titleView = subContentView.findViewById(R.id.gg_img_dialog_title);
        contentView = subContentView.findViewById(R.id.gg_img_dialog_content);
        imageView = subContentView.findViewById(R.id.gg_img_dialog_img);
        return subContentView;
    }

    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D d) {
        super.setData(d);
        // Any other dto type gets only the frame parts that the base sets.
        if (!(d instanceof GuoguoImgDialogDto)) {
            // 数据类型不对
            return;
        }
        GuoguoImgDialogDto data = (GuoguoImgDialogDto) d;
        setTitle(data.title);
        if (contentView != null) {
            contentView.setLines(data.lines);
        }
        // The URL-link version is applied first. When a listener is present, the content is set
        // again with the link bound to that listener.
        setSpannableContent(data.content, data.spannableText, data.spannableUrl);
        if (data.mListener != null) {
            setSpannableContentWithListener(data.content, data.spannableText, data.mListener);
        }
        setImg(data.url);
    }

    public void setContent(CharSequence content) {
        setSpannableContent(content, null, null);
    }

    public void setSpannableContent(CharSequence content, CharSequence linkText, String linkUrl) {
        // Empty content leaves the view's earlier text and visibility unchanged, whereas the text
        // dialog hides its content in that case.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        contentView.setText(content);
        contentView.setSpannableLinkText(linkText, linkUrl);
    }

    public void setSpannableContentWithListener(CharSequence content, CharSequence linkText, OnClickListener clickListener) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        contentView.setText(content);
        contentView.setSpannableLinkTextWithListener(linkText, clickListener);
    }

    public void setTitle(CharSequence title) {
        if (titleView == null || TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
            return;
        }
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    public void setImg(String url) {
        // An empty URL hides the image. Otherwise the view is shown at once and filled on the UI
        // thread when the bitmap arrives, and a failed load leaves it as it was.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            ImageLoaderSupport.getInstance().loadImage(url, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        }
    }
}
