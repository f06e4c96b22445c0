/*
 * AppCompatTextView that applies OpenSans through OpenSansFontHelper when built. While the current
 * language code is "en", setTypeface swaps the platform bold typeface for the helper's semibold
 * one and any other typeface for regular. For other languages the typeface is passed through
 * unchanged.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.milavan.wireless.utils.AreaLanguageUtil;

public class CnIntlTextView extends android.support.v7.widget.AppCompatTextView {
    public CnIntlTextView(Context context) {
        this(context, null);
    }

    public CnIntlTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CnIntlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        OpenSansFontHelper.applyFont(this);
    }

    @Override
    public void setTypeface(@Nullable Typeface tf) {
        // Uses reference equality, so a call with the typeface already set returns early.
        if (getTypeface() == tf) {
            return;
        }
        if (TextUtils.equals("en", AreaLanguageUtil.getInstance().getCurrentLangCode())) {
            // Only the exact instance from defaultFromStyle(BOLD) counts as bold; a bold typeface
            // from another family, and null, both become regular.
            if (null != tf && tf == Typeface.defaultFromStyle(Typeface.BOLD)) {
                super.setTypeface(OpenSansFontHelper.TYPEFACE_SEMIBOLD);
            } else {
                super.setTypeface(OpenSansFontHelper.TYPEFACE_REGULAR);
            }
        } else {
            super.setTypeface(tf);
        }
    }

    @Override
    public void setTypeface(@Nullable Typeface tf, int style) {

        super.setTypeface(tf, style);
    }
}
