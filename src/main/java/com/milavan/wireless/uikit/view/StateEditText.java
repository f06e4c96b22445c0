package com.milavan.wireless.uikit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Edit text with a drawable on the right that can be shown or hidden and tapped: a tap on the
 * shown drawable goes to the click listener instead of moving the cursor.
 */
public class StateEditText extends EditText {
    /**
     * Must be set before setRightDrawableVisible(true); while it is null the drawable stays
     * hidden.
     */
    protected Drawable rightDrawable;
    private boolean rightDrawableVisible;
    private RightDrawableClickListener rightDrawableClickListener;

    public StateEditText(Context context) {
        super(context);
    }

    public StateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRightDrawableVisible(boolean visible) {
        // Visible only with a drawable present, so onTouchEvent can read its bounds.
        rightDrawableVisible = visible && rightDrawable != null;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom compound drawables are kept.
        setCompoundDrawables(drawables[0], drawables[1], rightDrawableVisible ? rightDrawable : null, drawables[3]);
    }

    public void setRightDrawableClickListener(RightDrawableClickListener listener) {
        rightDrawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rightDrawableVisible && rightDrawableClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area is horizontal only, from the drawable's left edge to the right padding.
            // With width 600, padding 20 and a 40 px drawable, x runs from 540 to 580.
            int left = getWidth() - getPaddingRight() - rightDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                rightDrawableClickListener.onRightDrawableClick();
                // Only ACTION_UP is checked. Consuming it keeps the tap from moving the cursor;
                // down and move still reach the EditText.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface RightDrawableClickListener {
        void onRightDrawableClick();
    }
}
