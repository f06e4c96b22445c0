/*
 * An edit field that shows a clear icon as its right drawable only while it has focus and holds
 * text, and empties the field when that icon is clicked. A text watcher and a focus listener both
 * update the icon and share the hasFocus flag.
 */
package com.milavan.wireless.uikit.view.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.uikit.R;
import com.milavan.wireless.uikit.view.StateEditText;

public class ClearEditText extends StateEditText {
    /**
     * Mirrors the view's focus so the text watcher can tell whether a text change happens while
     * the user is editing.
     */
    private boolean hasFocus = false;

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        // A right drawable the superclass already holds is kept; only a missing one is replaced by
        // the clear icon.
        if(rightDrawable == null){
            rightDrawable = getResources().getDrawable(R.drawable.icon_clear_selector);
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicHeight(), rightDrawable.getIntrinsicWidth());
        }
        setRightDrawableVisible(false);
        setRightDrawableClickListener(new RightDrawableClickListener() {
            @Override
            public void onRightDrawableClick() {
                // Emptying the text fires the watcher, which then hides the icon because the
                // length is 0.
                setText("");
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasFocus) {
                    setRightDrawableVisible(s.length() > 0);
                } else {
                    // Text set while unfocused, such as by setText from code, never shows the
                    // icon.
                    setRightDrawableVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A focus listener that a caller sets later replaces this one, and the icon would then
        // stop following focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ClearEditText.this.hasFocus = hasFocus;
                if (hasFocus) {
                    setRightDrawableVisible(getText().length() > 0);
                } else {
                    setRightDrawableVisible(false);
                }
            }
        });
    }
}
