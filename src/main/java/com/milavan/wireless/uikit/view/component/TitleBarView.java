package com.milavan.wireless.uikit.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The title bar of the app's screens: a back button on the left (it closes the screen unless a
 * listener is set), the title in the middle and a close button on the right (hidden by default).
 */
public class TitleBarView extends FrameLayout {
    /**
     * Every part of the bar is as tall as this, in pixels after dp().
     */
    private static final int BAR_HEIGHT_DP = 48;

    private final FrameLayout mRootContent;
    private final TextView mLeftBtn;
    private final ImageView mLeftIcon;
    private final TextView mTitleTV;
    private final TextView mCloseBtn;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(BAR_HEIGHT_DP);
        mRootContent = new FrameLayout(context);
        mRootContent.setBackgroundColor(Color.WHITE);
        // The bar is 48 dp tall whatever height the view itself is given.
        addView(mRootContent, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        mLeftBtn = button(context, "Back");
        mLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // It finishes only when the view's context is an Activity itself; with any other
                // context the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mRootContent.addView(mLeftBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));

        mLeftIcon = new ImageView(context);
        mLeftIcon.setVisibility(GONE);
        // A square the bar's height, hidden until setLeftButton shows it.
        mRootContent.addView(mLeftIcon, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleTV = new TextView(context);
        mTitleTV.setTextColor(Color.BLACK);
        mTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTV.setSingleLine(true);
        mTitleTV.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTV.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER);
        // Equal margins of bar height plus 16 dp on both sides keep the title centred and clear of
        // the buttons. At density 2 that is 96 + 32 = 128 px each side.
        titleParams.leftMargin = titleParams.rightMargin = height + dp(16);
        mRootContent.addView(mTitleTV, titleParams);

        mCloseBtn = button(context, "Close");
        mCloseBtn.setVisibility(GONE);
        // Always finishes; setLeftClickListener does not change it.
        mCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mRootContent.addView(mCloseBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private int dp(float value) {
        // Rounded to the nearest pixel: 16 dp at density 2.625 is 42.0 + 0.5, giving 42.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void updateTitle(String title) {
        mTitleTV.setText(title);
    }

    public void setTitleRes(int resId) {
        mTitleTV.setText(resId);
    }

    public View getTitleTV() {
        return mTitleTV;
    }

    public View getLeftBtn() {
        return mLeftBtn;
    }

    public View getRootContent() {
        return mRootContent;
    }

    /**
     * Replaces the default finish on the back button, and sets the same listener on the icon.
     */
    public void setLeftClickListener(OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
        mLeftIcon.setOnClickListener(listener);
    }

    /** Shows the given icon in place of the back button, with this click listener. */
    public void setLeftButton(int iconRes, OnClickListener listener) {
        // The icon takes the back button's place; the text button is hidden.
        mLeftIcon.setImageResource(iconRes);
        mLeftIcon.setVisibility(VISIBLE);
        mLeftBtn.setVisibility(GONE);
        setLeftClickListener(listener);
    }

    /**
     * Only the text button changes. The icon from setLeftButton is left as it is.
     */
    public void setLeftButtonVisible(boolean visible) {
        mLeftBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Same as setLeftButtonVisible: it toggles the text button, not the icon.
     */
    public void showLeftIcon(boolean show) {
        setLeftButtonVisible(show);
    }

    /**
     * The inverse of setLeftButtonVisible.
     */
    public void setBackButtonHidden(boolean hidden) {
        setLeftButtonVisible(!hidden);
    }

    public void setCloseButtonVisible(boolean visible) {
        mCloseBtn.setVisibility(visible ? VISIBLE : GONE);
    }
}
