/*
 * Colors parts of a TextView's existing text and can make them clickable. Each method reads the
 * current text, builds a new SpannableString from it and finds the first occurrence of each
 * target. It adds a ClickableSpan with no underline and a ForegroundColorSpan, then sets the text
 * again with LinkMovementMethod so taps reach the spans. Clicks either run a listener or open a
 * URL, through Router or through an ACTION_VIEW intent depending on mNoRouter. Text must be set
 * before any of these calls, because empty text leaves the view unchanged.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.core.R;

public class SpannableLinkTextView extends AppCompatTextView {
    /**
     * Rebuilt on every call from the current text, so the spans built by the previous call are
     * replaced.
     */
    private SpannableString mSpannableStr;
    private int mSpannableTextColor;
    /**
     * When false, links go through Router; when true, the URL is opened with an ACTION_VIEW
     * intent.
     */
    private boolean mNoRouter = false;

    public SpannableLinkTextView(Context context) {
        this(context, null);
    }

    public SpannableLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpannableLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // super has already applied android:text at this point, so initAttrs can highlight inside
        // the text declared in XML.
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpannableLinkTextView);
        String originText = ta.getString(R.styleable.SpannableLinkTextView_spannableText);
        mSpannableTextColor = ta.getColor(R.styleable.SpannableLinkTextView_spannableColor, Color.parseColor("#24A3FF"));
        String linkUrl = ta.getString(R.styleable.SpannableLinkTextView_spannableLinkUrl);
        mNoRouter = ta.getBoolean(R.styleable.SpannableLinkTextView_spannableLinkNoRouter, false);

        // When the spannableText attribute is absent, this returns at once and the text is left
        // plain.
        setSpannableLinkText(originText, linkUrl);

        ta.recycle();
    }

    public void setSpannableTextColor(String textColor) {
        try {
            // parseColor throws on an unknown string, and the catch falls back to the default
            // blue; the new color is used only by later calls, not by spans already set.
            mSpannableTextColor = Color.parseColor(textColor);
        } catch (Exception e) {
            mSpannableTextColor = Color.parseColor("#24A3FF");
        }
    }

    public void setSpannableText(CharSequence spannableText) {
        // Passing a null URL gives only color, with no click handling.
        setSpannableLinkText(spannableText, null);
    }

    public void setSpannableLinkTextWithListener(CharSequence spannableText, final View.OnClickListener listener){
        if (TextUtils.isEmpty(spannableText)){
            return;
        }

        // The target is looked up in the text already shown, so setText must come first; empty
        // target or empty text both return with no change.
        CharSequence originText = getText();
        if (TextUtils.isEmpty(originText)){
            return;
        }

        //SpannableString
        mSpannableStr = new SpannableString(originText);

        //TextView原内容
        String originTextStr = originText.toString();

        //判断是否包含需要高亮的文字
        if (originTextStr.contains(spannableText)){
            //计算高亮文字的位置
            int start = originTextStr.indexOf(spannableText.toString());
            int end = start + spannableText.length();

            if (start < 0 || end > mSpannableStr.length()){
                return;
            }

            //设置点击事件
            mSpannableStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    try {
                        // A null listener makes the span do nothing on tap, and anything the
                        // listener throws is swallowed.
                        if (listener != null){
                            listener.onClick(widget);
                        }
                    }catch (Exception e){
                        //Do nothing
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    //设置无下划线
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置字符串颜色
            mSpannableStr.setSpan(new ForegroundColorSpan(mSpannableTextColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(mSpannableStr);
            // Without LinkMovementMethod the TextView does not send taps to ClickableSpan.onClick.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 设置Text内容中指定文字高亮并可点击跳转
     */
    public void setSpannableLinkText(CharSequence spannableText, final String url){
        if (TextUtils.isEmpty(spannableText)){
            return;
        }

        CharSequence originText = getText();
        if (TextUtils.isEmpty(originText)){
            return;
        }

        //SpannableString
        mSpannableStr = new SpannableString(originText);

        //TextView原内容
        String originTextStr = originText.toString();

        //判断是否包含需要高亮的文字
        if (originTextStr.contains(spannableText)){
            //计算高亮文字的位置
            int start = originTextStr.indexOf(spannableText.toString());
            int end = start + spannableText.length();

            if (start < 0 || end > mSpannableStr.length()){
                return;
            }

            // With an empty URL the target is only colored, but the movement method is still set
            // below.
            if (!TextUtils.isEmpty(url)){
                //设置点击事件
                mSpannableStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (!mNoRouter){
                            Router.from(getContext()).toUri(url);
                        }else {
                            // Failures such as a URL with no activity to handle it are swallowed,
                            // so the tap does nothing.
                            try {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                getContext().startActivity(intent);
                            }catch (Exception e1){
                                //Do nothing
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        //设置无下划线
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //设置字符串颜色
            mSpannableStr.setSpan(new ForegroundColorSpan(mSpannableTextColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(mSpannableStr);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setSpannableLinkTextArray(final CharSequence[] spannableTextArray, final String[] urlArray){
        setSpannableLinkTextArray(spannableTextArray, urlArray, null);
    }

    /**
     * 设置多组Text内容中指定文字高亮并可点击跳转
     */
    public void setSpannableLinkTextArray(final CharSequence[] spannableTextArray, final String[] urlArray, final String[] colors){
        // Text and URL arrays must pair by index and be of equal length; colors is optional and
        // uses the same index.
        if (spannableTextArray == null
                || urlArray == null
                || spannableTextArray.length != urlArray.length){
            return;
        }

        int textCount = spannableTextArray.length;

        CharSequence originText = getText();
        if (TextUtils.isEmpty(originText)){
            return;
        }

        //SpannableString
        mSpannableStr = new SpannableString(originText);

        //TextView原内容
        String originTextStr = originText.toString();

        // Each entry marks the first occurrence of its text; empty or absent entries are skipped,
        // and the others are still applied.
        for (int index = 0; index < textCount; index++){
            CharSequence spannableText = spannableTextArray[index];
            //判断是否包含需要高亮的文字
            if (TextUtils.isEmpty(spannableText)
                    || !originTextStr.contains(spannableText)){
                continue;
            }

            //计算高亮文字的位置
            int start = originTextStr.indexOf(spannableText.toString());
            int end = start + spannableText.length();

            if (start < 0 || end > mSpannableStr.length()){
                return;
            }

            final String url = urlArray[index];

            if (!TextUtils.isEmpty(url)){
                //设置点击事件
                mSpannableStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (!mNoRouter){
                            Router.from(getContext()).toUri(url);
                        }else {
                            try {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                getContext().startActivity(intent);
                            }catch (Exception e1){
                                //Do nothing
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        //设置无下划线
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //设置字符串颜色
            String color = "#006EFF";
            if (colors != null){
                String tmpColor = colors[index];
                if (!TextUtils.isEmpty(tmpColor)){
                    color = tmpColor;
                }
            }
            mSpannableStr.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The text is set once after the loop, so all pairs appear together; when nothing matched,
        // the same text is set again without spans.
        setText(mSpannableStr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
