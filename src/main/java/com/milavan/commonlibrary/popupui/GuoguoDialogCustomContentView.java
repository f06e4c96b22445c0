/*
 * Builds the dialog body from one inflated layout and offers setters that each fill one part:
 * title, two text paragraphs, a bottom link, a tip image, rich text and a row of buttons. Each
 * text setter hides its view on empty text and shows it otherwise, so a part never set keeps the
 * layout's default visibility. GuoguoDialogPopupView calls these setters from its content object
 * and calls refreshImageMargin just before showing, because that margin depends on the final
 * visibility of image and title.
 */
package com.milavan.commonlibrary.popupui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

import java.util.List;

/**
 * 自定义的content view, 通过setContentView加入到dialog中
 */
@Deprecated
public class GuoguoDialogCustomContentView extends LinearLayout {


    private TextView richContentView;
    private View rootView;
    private TextView titleView;
    private ImageView closeView;
    private SpannableLinkTextView content1View;
    private SpannableLinkTextView content2View;
    //左下的链接
    private SpannableLinkTextView bottomLinkView;
    //底部的按钮布局
    private RelativeLayout bottomLayout;
    private AnyImageView tipImageView;
    public GuoguoDialogCustomContentView(Context context) {
        this(context, null);
    }

    public GuoguoDialogCustomContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuoguoDialogCustomContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's children to this view and returns
        // this view itself, so rootView and getInflatedView refer to this object.
        rootView = LayoutInflater.from(context).inflate(R.layout.gg_dialog_custom, this, true);
        richContentView = (TextView) rootView.findViewById(R.id.tv_rich_content);
        titleView = (TextView) rootView.findViewById(R.id.gg_dialog_custom_title);
        closeView = (ImageView) rootView.findViewById(R.id.gg_dialog_custom_close);
        content1View = (SpannableLinkTextView) rootView.findViewById(R.id.gg_dialog_custom_content_1);
        content2View = (SpannableLinkTextView) rootView.findViewById(R.id.gg_dialog_custom_content_2);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.gg_dialog_bottom_operation_layout);
        bottomLinkView = (SpannableLinkTextView) rootView.findViewById(R.id.gg_dialog_bottom_link_text);
        tipImageView=(AnyImageView) rootView.findViewById(R.id.iv_dialog_tip);
    }

    public void setShowClose(boolean showClose) {
        closeView.setVisibility(showClose ? VISIBLE : GONE);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public View getInflatedView() {
        return rootView;
    }


    public void setDialogTitle(CharSequence titleText) {
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(GONE);
            return;
        }
        titleView.setVisibility(VISIBLE);
        titleView.setText(titleText);
    }

    public void setDialogContent1(CharSequence content1Text) {
        if (TextUtils.isEmpty(content1Text)) {
            content1View.setVisibility(GONE);
            return;
        }
        content1View.setVisibility(VISIBLE);
        content1View.setText(content1Text);
    }

    /**
     * Same hide-or-show rule as the one-argument form, but it also hands spannableText to the
     * SpannableLinkTextView; visibility depends on content1Text alone, so spannableText may be
     * empty.
     */
    public void setDialogContent1(CharSequence content1Text, CharSequence spannableText) {
        if (TextUtils.isEmpty(content1Text)) {
            content1View.setVisibility(GONE);
            return;
        }
        content1View.setVisibility(VISIBLE);
        content1View.setText(content1Text);
        content1View.setSpannableText(spannableText);
    }
    public void setDialogContent2(CharSequence content2Text, CharSequence spannableText) {
        if (TextUtils.isEmpty(content2Text)) {
            content2View.setVisibility(GONE);
            return;
        }
        content2View.setVisibility(VISIBLE);
        content2View.setText(content2Text);
        content2View.setSpannableText(spannableText);
    }

    /**
     * Hidden when the button object is null or its text is empty; otherwise buttonText serves as
     * both the shown text and the spannable text, and the button's listener becomes the click
     * handler.
     */
    public void setBottomLinkText(GuoguoDialogButtonDto bottomButton){
        if(bottomButton == null || TextUtils.isEmpty(bottomButton.buttonText)){
            bottomLinkView.setVisibility(GONE);
            return;
        }
        bottomLinkView.setVisibility(VISIBLE);
        bottomLinkView.setText(bottomButton.buttonText);
        bottomLinkView.setSpannableText(bottomButton.buttonText);
        bottomLinkView.setOnClickListener(bottomButton.clickListener);
    }
    /**
     * Unlike the other two forms, this one leaves any click listener already set on the link
     * unchanged.
     */
    public void setBottomLinkText(CharSequence linkText, CharSequence spannableText){
        if (TextUtils.isEmpty(linkText)) {
            bottomLinkView.setVisibility(GONE);
            return;
        }
        bottomLinkView.setVisibility(VISIBLE);
        bottomLinkView.setText(linkText);
        bottomLinkView.setSpannableText(spannableText);
    }
    public void setBottomLinkText(CharSequence linkText, CharSequence spannableText, View.OnClickListener listener){
        if (TextUtils.isEmpty(linkText)) {
            bottomLinkView.setVisibility(GONE);
            return;
        }
        bottomLinkView.setVisibility(VISIBLE);
        bottomLinkView.setText(linkText);
        bottomLinkView.setSpannableText(spannableText);
        bottomLinkView.setOnClickListener(listener);
    }

    /**
     * A null or empty URL hides the image; otherwise the image becomes visible and
     * ImageLoaderSupport loads the URL into it.
     */
    public void setImageUrl(String imageUrl){
        boolean empty = TextUtils.isEmpty(imageUrl);
        if(empty){
            tipImageView.setVisibility(GONE);
            return;
        }
        tipImageView.setVisibility(VISIBLE);
        ImageLoaderSupport.getInstance().loadImage(tipImageView, imageUrl);
    }
    /**
     * A resource id always shows the image; the id value is not checked.
     */
    public void setImageUrl(int drawResId){
        tipImageView.setVisibility(VISIBLE);
        tipImageView.setImageResource(drawResId);
    }

    public void setRichContent(CharSequence richContent){
        if(TextUtils.isEmpty(richContent)){
            richContentView.setVisibility(GONE);
            return;
        }
        richContentView.setVisibility(VISIBLE);
        richContentView.setText(richContent);
    }

    /**
     * Adds one TextView per entry to the bottom layout, placed from right to left; a null or empty
     * list leaves the layout untouched.
     */
    public void setBottomButton(List<GuoguoDialogButtonDto> buttons){
        if(buttons == null || buttons.size() <= 0){
            return;
        }
        final float dialogLineWidth = 241;
        int count = buttons.size();
        float buttonMargin = 11.12f;
        // The 241 dp row is split evenly after the gaps are subtracted: with 3 buttons, (241 - 2 ×
        // 11.12) / 3 ≈ 72.92 dp each; with 1 button it gets the full 241 dp.
        float buttonWidth = (dialogLineWidth - (count- 1) * buttonMargin) / count;
        for(int i = 0; i < count; i++){
            GuoguoDialogButtonDto button = buttons.get(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView buttonView = new TextView(getContext());
            buttonView.setText(button.buttonText);
            buttonView.setHeight(DensityUtil.dp2px(getContext(), 36));
            buttonView.setWidth(DensityUtil.dp2px(getContext(), buttonWidth));
            buttonView.setTextSize(15f);
            buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            buttonView.setGravity(Gravity.CENTER);
            // The first entry gets the highlighted style and sits against the right edge (-1 is
            // RelativeLayout.TRUE).
            if(i == 0){
                buttonView.setTextColor(getResources().getColor(R.color.white));
                buttonView.setBackgroundResource(R.drawable.gg_dialog_button_bg_highlight);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            }else{
                buttonView.setTextColor(getResources().getColor(R.color.blue21));
                buttonView.setBackgroundResource(R.drawable.gg_dialog_button_bg_custom);
                // Anchor id i is the id given to the previous button ((i - 1) + 1), so each later
                // button sits to the left of the one before it, 11.12 dp apart.
                params.addRule(RelativeLayout.LEFT_OF, i);
                params.rightMargin = DensityUtil.dp2px(getContext(), buttonMargin);
            }
            // Because ids start at 1, the anchor passed to LEFT_OF is never 0, the value
            // RelativeLayout reads as no rule; the second button's LEFT_OF 1 therefore points at
            // the first button.
            buttonView.setId(i + 1);
            buttonView.setOnClickListener(button.clickListener);
            bottomLayout.addView(buttonView, params);
        }

    }

    /**
     * 如果图片和标题同时展示, 就要在图片下边处理外边距, 防止两者太紧凑.
     * 需要在全部属性都设置之后再调用.
     */
    public void refreshImageMargin(){
        // The 10 dp bottom margin is only ever set here, never cleared, and the cast requires the
        // image's layout params to be margin params.
        if(tipImageView != null && tipImageView.getVisibility() == VISIBLE &&
                titleView != null && titleView.getVisibility() == VISIBLE){
            ((ViewGroup.MarginLayoutParams) tipImageView.getLayoutParams()).setMargins(
                    0, 0, 0, DensityUtil.dp2px(getContext(), 10));
        }
    }

}
