package com.milavan.wireless.cubex.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A floating debug button that the finger can drag anywhere over the page; a touch that does not
 * move is a click.
 */
public class DragFloatActionButton extends ImageView {
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so they do not shift while the view
                // itself moves.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds only the step since the last event: raw x 100 then 115 moves the
                // view 15 px.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                // The distance from the down point is in px: 6 right plus 5 down is 11 > 10, which
                // makes a drag and skips the click.
                dragged |= Math.abs(lastX - downX) + Math.abs(lastY - downY) > 10;
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the move and up events keep coming here.
        return true;
    }
}
