/*
 * Caps the RecyclerView's height at a maximum read from the maxHeight attribute or set in code,
 * and otherwise measures it as usual.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.core.R;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * -1 means no limit; it is also the fallback when the XML attribute is absent.
     */
    private int mMaxHeight = -1;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int style) {
        super(context, attrs, style);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        a.recycle();
    }

    public void setMaxHeight(int height){
        mMaxHeight = height;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = View.MeasureSpec.getSize(heightSpec);
        // The cap applies only when the offered size is larger, and AT_MOST lets shorter content
        // stay short: for a max of 300 and an offer of 800, the list measures within 300.
        if( mMaxHeight != -1 && height > mMaxHeight ){
            heightSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthSpec, heightSpec);
        }else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
