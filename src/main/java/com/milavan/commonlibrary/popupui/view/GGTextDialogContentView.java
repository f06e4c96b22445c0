/*
 * Fills the dialog frame's content area with an optional title and a content text that can carry
 * one link or several, each with its own colour. getSubContentView inflates the layout during the
 * base constructor and starts with the title hidden. setData lets the base fill the frame. For a
 * GuoguoTextDialogDto it then sets the content, title, text size, colours, gravity and padding, in
 * that order. Colour strings go through Color.parseColor, and a string it rejects leaves the
 * current colour in place.
 */
package com.milavan.commonlibrary.popupui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoTextDialogDto;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

/**
 * 通用内容弹层View
 * 责任：实现文本区（标题+内容）或者（内容）
 */
public class GGTextDialogContentView extends GGBaseDialogContentView {

    // 标题部分
    private TextView titleView;
    /**
     * Like titleView, this is assigned from getSubContentView during the base constructor, so
     * neither field may be given an initializer.
     */
    private SpannableLinkTextView contentView;

    public GGTextDialogContentView(Context context) {
        this(context, null);
    }

    public GGTextDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GGTextDialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //super 方法中已经调用 initView(); 在此不需要重复调用
    }

    /**
     * 外界调用只要关心这个方法就ok
     */
    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D data) {
        super.setData(data);
        if (!(data instanceof GuoguoTextDialogDto)) {
            // 数据类型不对
            return;
        }
        GuoguoTextDialogDto textDto = (GuoguoTextDialogDto) data;
        // The multi-link setter decides visibility from the link array. The single-link setter
        // hides the content only when the content text is empty.
        if (textDto.useMultiSpannable) {
            setMultiSpannableContent(textDto.content, textDto.contentColor, textDto.spannableTexts, textDto.spannableUrls, textDto.spannableTextColors);
        } else {
            setSpannableContent(textDto.content, textDto.contentColor, textDto.spannableText, textDto.spannableUrl, textDto.spannableTextColor);
        }
        setTitle(textDto.title);
        // A size of zero or less keeps the layout's text size. TextView.setTextSize takes scaled
        // pixels, so 14 means 14sp.
        if (textDto.contentSize > 0) {
            setContentTextSize(textDto.contentSize);
        }
        // Content color is applied again via the try/catch setter; setSpannableContent also
        // uses that guarded setter.
        if (!TextUtils.isEmpty(textDto.contentColor)) {
            setContentTextColor(textDto.contentColor);
        }
        if (!TextUtils.isEmpty(textDto.titleColor)) {
            setTitleTextColor(textDto.titleColor);
        }
        // A value of -1 means no gravity was given, and the layout's gravity is kept.
        if (textDto.gravity != -1) {
            setContentTextGravity(textDto.gravity);
        }
        // Padding is always applied, so the dto's four values replace the layout's padding even
        // when they are zero.
        setContentPadding(textDto.leftPadding, textDto.topPadding, textDto.rightPadding, textDto.bottomPadding);
    }

    @Override
    public View getSubContentView() {
        View subContentView = LayoutInflater.from(getContext()).inflate(R.layout.gg_dialog_text, null);
        titleView = subContentView.findViewById(R.id.gg_head_img_dialog_title);
        contentView = subContentView.findViewById(R.id.gg_head_img_dialog_content);
        titleView.setVisibility(View.GONE);
        return subContentView;
    }

    public void setContent(CharSequence content) {
        setSpannableContent(content, null/* contentColor */, null/* linkText */, null/* linkUrl */, null/* linkUrlColor */);
    }

    public void setContentTextColor(@ColorInt int color) {
        contentView.setTextColor(color);
    }

    public void setContentTextColor(String colorStr) {
        // Color.parseColor throws IllegalArgumentException for an unknown or malformed string. The
        // exception is swallowed, so the previous colour stays.
        try {
            contentView.setTextColor(Color.parseColor(colorStr));
        } catch (Exception e) {
        }
    }

    public void setTitleTextColor(String colorStr) {
        try {
            titleView.setTextColor(Color.parseColor(colorStr));
        } catch (Exception e) {
        }
    }

    public void setContentTextSize(float size) {
        contentView.setTextSize(size);
    }

    public void setContentTextGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        contentView.setPadding(left, top, right, bottom);
    }

    // linkColorStr eg:#F3364D
    public void setSpannableContent(CharSequence content, String contentColorStr, CharSequence linkText, String linkUrl, String linkColorStr) {
        // Empty content hides the whole content view, and the colour and link arguments are then
        // ignored.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);
        if (!TextUtils.isEmpty(contentColorStr)) {
            setContentTextColor(contentColorStr);
        }
        // The content is capped at half the screen height, for example 960px on a screen 1920px
        // tall.
        float maxHeightScale = 0.5f;
        int maxHeight = (int) (DensityUtil.getScreenMetrics().heightPixels * maxHeightScale);
        contentView.setMaxHeight(maxHeight);
        contentView.setSpannableTextColor(linkColorStr);
        contentView.setSpannableLinkText(linkText, linkUrl);
    }

    public void setMultiSpannableContent(CharSequence content, String contentColorStr, String[] linkTexts, String[] linkUrls, String[] linkColorStrs) {
        // Visibility depends on the links here, not on the content: null or empty linkTexts hides
        // the view even when content is non-empty.
        if (linkTexts == null || linkTexts.length <= 0) {
            contentView.setVisibility(View.GONE);
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);
        if (!TextUtils.isEmpty(contentColorStr)) {
            setContentTextColor(contentColorStr);
        }
        float maxHeightScale = 0.5f;
        int maxHeight = (int) (DensityUtil.getScreenMetrics().heightPixels * maxHeightScale);
        contentView.setMaxHeight(maxHeight);
        // The three arrays are passed on as given; their lengths are not compared here.
        contentView.setSpannableLinkTextArray(linkTexts, linkUrls, linkColorStrs);
    }

    public void setTitle(CharSequence title) {
        // An empty title hides the title view, so the dialog shows only the content below the
        // frame's header parts.
        if (titleView == null || TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
            return;
        }
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }
}
