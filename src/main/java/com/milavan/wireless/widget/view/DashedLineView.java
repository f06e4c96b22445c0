/*
 * Draws a vertical dashed line down the horizontal center of the view. Stroke width, dash length,
 * gap and color come from XML attributes, and the line's height is the full size given by the
 * height measure spec.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.core.R;

/**
 *
 *     ___________________
 *         G       G        *为实线长度
 *     **      **           G为间隔长度
 *
 *
 *
 */
public class DashedLineView extends View {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 虚线的画笔
     */
    private Paint paint;
    /**
     * 虚线的宽度
     */
    private float lineWidth;
    /**
     * 实线的长度
     */
    private float solidLength;
    /**
     * 间隔的距离
     */
    private float dashGap;
    /**
     * 虚线的颜色
     */
    private int color;


    public DashedLineView(Context context) {
        this(context, null);
    }

    public DashedLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashedLineView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs){
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // When built without attributes, width, dash length and gap all stay 0 and color stays 0,
        // so the defaults below apply only when attributes exist but one of them is missing.
        if(attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DashedLineView);
            // The fallback values 4, 20 and 4 are raw pixels, since getDimension returns its
            // default unconverted.
            lineWidth = typedArray.getDimension(R.styleable.DashedLineView_lineWidth, 4);
            dashGap = typedArray.getDimension(R.styleable.DashedLineView_dashGap, 20);
            color = typedArray.getColor(R.styleable.DashedLineView_lineColor, Color.BLACK);
            solidLength = typedArray.getDimension(R.styleable.DashedLineView_solidLength, 4);
            typedArray.recycle();
        }

        paint.setStrokeWidth(lineWidth);
        paint.setColor(color);
        // Dash intervals alternate drawn and skipped lengths starting at phase 0. With solid 4 and
        // gap 20, each 24 px run has 4 px drawn from its top.
        paint.setPathEffect(new DashPathEffect(new float[] {solidLength, dashGap}, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 高度直接取测量规格给出的尺寸
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width keeps whatever View.onMeasure chose; only the height is replaced, so an AT_MOST
        // spec gives the full available height.
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getWidth()/2 uses integer division, so width 9 puts the line at x 4, with the stroke
        // centered on that x from top to bottom.
        canvas.drawLine(getWidth()/2, 0, getWidth()/2, getHeight(), paint);
    }

}
