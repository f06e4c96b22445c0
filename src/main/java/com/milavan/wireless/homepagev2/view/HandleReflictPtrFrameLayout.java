/*
 * Frame layout subclass that stops intercepting a gesture once the finger has moved horizontally
 * beyond the system touch slop, which leaves that gesture to child views. All other touch handling
 * is passed to the superclass. Exceptions thrown by the superclass layout pass are logged instead
 * of propagated.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.uikit.view.feature.PtrBirdWithSecondFloorFrameLayout;

public class HandleReflictPtrFrameLayout extends PtrBirdWithSecondFloorFrameLayout {

    private int mTouchSlop;

    public HandleReflictPtrFrameLayout(Context context) {
        this(context, null);
    }

    public HandleReflictPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandleReflictPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * X position at the last ACTION_DOWN. Moves do not update it, so the horizontal distance is
     * measured from the start of the gesture.
     */
    private float lastTouchX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts. With a slop of 8px, a move 10px sideways returns
                // false, so children keep the events; vertical travel of any size goes to super.
                if(Math.abs(event.getX() - lastTouchX) > mTouchSlop){
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Any exception from the superclass layout is caught and logged under this class's tag, so
        // it does not leave onLayout.
        try{
            super.onLayout(changed, l, t, r, b);
        }catch (Exception e){
            MilavanLogger.e("HandleReflictPtrFrameLayout","onLayout error",e);
        }
    }
}
