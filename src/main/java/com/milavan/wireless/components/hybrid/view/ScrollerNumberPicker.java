package com.milavan.wireless.components.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of the web page picker: a wheel of texts (Android's NumberPicker) that tells its
 * listener of each index it passes and of the one it comes to rest on.
 */
public class ScrollerNumberPicker extends NumberPicker {

    public interface OnSelectListener {
        void endSelect(int index, String text);

        void selecting(int index, String text);
    }

    private List<String> data = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus on the inner text field, so values can only be scrolled to, never typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // The wheel stops at its first and last items instead of wrapping around.
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onSelectListener != null) {
                    // This fires for every value passed while scrolling. endSelect fires only once
                    // the wheel is idle.
                    onSelectListener.selecting(newVal, getText(newVal));
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && onSelectListener != null) {
                    onSelectListener.endSelect(getValue(), getText(getValue()));
                }
            }
        });
    }

    public void setData(List<String> list) {
        // The list is copied, so later changes to the caller's list do not shift the texts.
        data = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        // Cleared before the range changes, since an old array shorter than the new range would be
        // read past its end.
        setDisplayedValues(null);
        setMinValue(0);
        // Empty data leaves the range 0..0 with no texts shown, and getSelectedText answers "".
        setMaxValue(Math.max(0, data.size() - 1));
        if (!data.isEmpty()) {
            setDisplayedValues(data.toArray(new String[0]));
        }
    }

    public void setDefault(int index) {
        // An out-of-range index is ignored and the current value is kept.
        if (index >= 0 && index < data.size()) {
            setValue(index);
        }
    }

    public int getSelected() {
        return getValue();
    }

    public String getSelectedText() {
        return getText(getValue());
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    private String getText(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : "";
    }
}
