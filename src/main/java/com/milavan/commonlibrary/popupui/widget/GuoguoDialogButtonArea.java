/*
 * Lays out a horizontal row of dialog buttons that share the width equally. The constructors build
 * two hidden default buttons: a secondary one on the left and a highlighted main one on the right.
 * setDefaultMinorBt and setDefaultMainBt reveal and fill these. resetButtons replaces the whole
 * row with up to MAX_BUTTON_COUNT buttons taken from a list. clearButtons drops the references to
 * the default pair, so once the list form is used the default setters return early. styleButton
 * gives every button except the last the secondary look, and gives the last one the highlighted
 * look.
 */
package com.milavan.commonlibrary.popupui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

/**
 * 国裹弹窗按钮排列
 */

public class GuoguoDialogButtonArea extends LinearLayout {
    // 最大允许显示的按钮数
    public static final int MAX_BUTTON_COUNT = 3;
    /**
     * Left default button. It is null after resetButtons, which is what the null checks in the
     * default setters test for.
     */
    private TextView cancelButton;
    private TextView mainButton;

    public GuoguoDialogButtonArea(Context context) {
        this(context, null);
    }

    public GuoguoDialogButtonArea(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so orientation is set before any child is added.
     */
    public GuoguoDialogButtonArea(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
        initViews();
    }

    private void initParams() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    private void initViews() {
        cancelButton = new TextView(getContext());
        mainButton = new TextView(getContext());
        cancelButton.setTypeface(Typeface.DEFAULT_BOLD);
        mainButton.setTypeface(Typeface.DEFAULT_BOLD);

        // With two buttons, index 0 is not last, so it gets the secondary background, blue text
        // and an 8dp end margin. Index 1 is last, so it gets the highlight background and white
        // text.
        styleButton(cancelButton, 0, 2);
        styleButton(mainButton, 1, 2);

        cancelButton.setText(getResources().getString(R.string.guoguo_dialog_button_cancel));
        mainButton.setText(getResources().getString(R.string.guoguo_dialog_button_confirm));
        addView(cancelButton);
        addView(mainButton);
        // Both defaults start GONE, so an area nobody configures shows no buttons.
        cancelButton.setVisibility(View.GONE);
        mainButton.setVisibility(GONE);
    }


    public void setDefaultMainBt(CharSequence text, OnClickListener listener) {
        if (mainButton == null) {
            return;
        }
        // The main button is made visible whatever the text. Unlike the minor setter, empty text
        // does not hide it.
        mainButton.setVisibility(VISIBLE);
        mainButton.setText(text);
        mainButton.setOnClickListener(listener);
    }

    public void setDefaultMinorBt(CharSequence text, OnClickListener listener) {
        if (cancelButton == null) {
            return;
        }
        // Null or empty text hides the secondary button. The main button, with width 0 and weight
        // 1, is then the only visible child and spans the full row.
        if (TextUtils.isEmpty(text)) {
            cancelButton.setVisibility(GONE);
            return;
        }
        cancelButton.setVisibility(VISIBLE);
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
    }

    public void setDefaultMinorBtTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a malformed color. Like the other
        // setters, this one does nothing after resetButtons.
        if (cancelButton != null && !TextUtils.isEmpty(color)) {
            cancelButton.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * 重新设定button配置，会清除之前的所有button
     */
    public void resetButtons(List<GuoguoDialogButtonDto> dtoList) {
        if (dtoList == null) {
            return;
        }
        // Removes every child, including the default pair, so the row holds only the list's
        // buttons.
        clearButtons();

        int size = dtoList.size();
        // Example: with 5 entries, size becomes 3, only entries 0 to 2 are shown, and the rest are
        // ignored.
        if (size > MAX_BUTTON_COUNT) {
            size = MAX_BUTTON_COUNT;
        } else {
            size = dtoList.size();
        }

        for (int i = 0; i < size; i++) {
            GuoguoDialogButtonDto dto = dtoList.get(i);

            TextView button = new TextView(getContext());
            button.setTypeface(Typeface.DEFAULT_BOLD);
            // The capped size is passed, so the third of three buttons counts as last and gets the
            // highlighted style.
            styleButton(button, i, size);

            button.setText(dto.buttonText);
            button.setOnClickListener(dto.clickListener);

            addView(button);
        }
    }

    /**
     * @param button    代表当前button
     * @param index     代表当前button的位置，从左向右递增
     * @param sumButton 代表buttons的数量
     */
    private void styleButton(TextView button, int index, int sumButton) {
        // An index at or past the count gets no styling at all and keeps the TextView defaults.
        if (index >= sumButton) {
            return;
        }
        if (button == null) {
            button = new TextView(getContext());
        }
        LayoutParams params;
        // With sumButton 3, indices 0 and 1 take this branch and index 2 takes the next one. Only
        // the non-last buttons get an end margin, so there are gaps between buttons but none after
        // the last.
        if (index < sumButton - 1) {
            // NO.1-N-1 button
            params = new LayoutParams(0, DensityUtil.dip2px(getContext(), 36), 1);
            params.setMarginEnd(DensityUtil.dip2px(getContext(), 8));
            button.setBackgroundResource(R.drawable.gg_dialog_button_bg_custom);
            button.setTextColor(Color.parseColor("#006EFF"));
            button.setLayoutParams(params);
        } else if (index == sumButton - 1) {
            // NO.N button
            params = new LayoutParams(0, DensityUtil.dip2px(getContext(), 36), 1);
            button.setBackgroundResource(R.drawable.gg_dialog_button_bg_highlight);
            button.setTextColor(Color.WHITE);
            button.setLayoutParams(params);
        }
        button.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) reads the value as sp.
        button.setTextSize(15);
    }

    private void clearButtons() {
        cancelButton = null;
        mainButton = null;
        removeAllViews();
    }
}
