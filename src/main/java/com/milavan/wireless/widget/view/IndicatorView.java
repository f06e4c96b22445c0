/*
 * Draws a row of indicator dots in which the current position is drawn as a longer rounded bar.
 * Setters only change fields, and callers must call refresh() to measure and draw again. onMeasure
 * sizes the row from the count, radius, gap and bar length when a dimension is WRAP_CONTENT.
 * onDraw walks left to right, moving the x position by a different step after the bar than after a
 * dot.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorView extends View {

    /**
     * 默认指示器数量
     */
    private int indicatorNum = 9;

    /**
     * 默认当前指示器
     */
    private int currentIndicator = 0;

    /**
     * 默认指示器颜色
     */
    private static final String DEFAULT_INDICATOR_COLOR = "#5EAEF8";

    /**
     * 默认当前指示器颜色
     */
    private static final String DEFAULT_CURRENT_INDICATOR_COLOR = "#5EBFF9";

    /**
     * 最大指示器数量
     */
    private static final int MAX_INDICATOR_NUM = 10;

    /**
     * 指示器颜色
     */
    private int mIndicatorColor = Color.parseColor(DEFAULT_INDICATOR_COLOR);

    /**
     * 当前指示器颜色
     */
    private int currentIndicatorColor = Color.parseColor(DEFAULT_CURRENT_INDICATOR_COLOR);

    /**
     * 指示器半径
     */
    private int indicatorRadius = 6;

    /**
     * 指示器间距
     */
    private int indicatorGap = 12;

    /**
     * 当前指示器长度
     */
    private int currentIndicatorLength = 30;

    /**
     * 当前指示器宽度
     */
    private int currentIndicatorStrokeWidth = indicatorRadius * 2;

    /**
     * Both paints are created in the constructor; their stroke widths are set again on every draw.
     */
    private Paint indicatorPaint;
    private Paint currentIndicatorPaint;

    private void initPaint() {
        //指示器画笔
        indicatorPaint = new Paint();
        indicatorPaint.setColor(mIndicatorColor);
        indicatorPaint.setAntiAlias(true);
        // With round caps a line of stroke width 2r extends r past each end, so the current bar
        // reads as a pill whose ends line up with the dots.
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);

        //当前指示器画笔
        currentIndicatorPaint = new Paint();
        currentIndicatorPaint.setColor(currentIndicatorColor);
        currentIndicatorPaint.setAntiAlias(true);
        currentIndicatorPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void updateStrokeWidth() {
        // Recomputing the widths here lets a new radius take effect on the next draw without
        // recreating the paints.
        indicatorPaint.setStrokeWidth(indicatorRadius * 2);
        currentIndicatorPaint.setStrokeWidth(currentIndicatorStrokeWidth);
    }

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With the defaults (bar 30, radius 6, count 9, gap 12) the width is 30 + 12 + 8*12 + 8*12
        // = 234, and the height is 12 + 10 = 22.
        int calculateWidth = currentIndicatorLength + indicatorRadius * 2 + (indicatorNum - 1) * indicatorGap + (indicatorNum - 1) * indicatorRadius * 2;
        int calculateHeight = indicatorRadius * 2 + 10;

        // When neither dimension is WRAP_CONTENT, the size from super.onMeasure stands;
        // getLayoutParams() must be non-null here.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(calculateWidth, calculateHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(calculateWidth, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, calculateHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateStrokeWidth();

        //绘制指示器
        int startX = 0;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int halfHeight = height / 2;

        // The first centre sits one radius in, so the first dot or cap starts at x = 0.
        startX = startX + indicatorRadius;
        for (int i = 0; i < indicatorNum; i++) {
            if (i == currentIndicator) {
                //画当前指示器
                canvas.drawLine(startX, halfHeight, startX + currentIndicatorLength, halfHeight, currentIndicatorPaint);
                // The bar's right cap ends r past its end, so a step of length + 2r + gap leaves
                // exactly gap between that cap and the next dot's edge.
                startX = startX + currentIndicatorLength + indicatorRadius * 2 + indicatorGap;
            } else {
                //画普通指示器
                canvas.drawCircle(startX, halfHeight, indicatorRadius, indicatorPaint);
                // Moving one diameter plus the gap leaves gap pixels between the edges of
                // neighbouring dots.
                startX = startX + indicatorRadius * 2 + indicatorGap;
            }
        }
    }

    /**
     * 设置当前指示器
     */
    public void setCurrentIndicator(int position) {
        // Positions outside 0 to indicatorNum - 1 are ignored, and the change shows only after
        // refresh().
        if (!(position < 0 || position >= indicatorNum)) {
            this.currentIndicator = position;
        }
    }

    /**
     * 设置指示器颜色
     */
    public void setIndicatorColor(@ColorInt int color) {
        this.mIndicatorColor = color;

        if (indicatorPaint == null){
            return;
        }

        indicatorPaint.setColor(mIndicatorColor);
    }

    /**
     * 设置当前指示器颜色
     */
    public void setCurrentIndicatorColor(@ColorInt int color) {
        this.currentIndicatorColor = color;

        if (currentIndicatorPaint == null){
            return;
        }

        currentIndicatorPaint.setColor(currentIndicatorColor);
    }

    /**
     * 设置指示器半径
     */
    public void setIndicatorRadius(int indicatorRadius) {
        if(indicatorRadius <= 0) {
            return;
        }

        this.indicatorRadius = indicatorRadius;
        // This keeps the bar as thick as a dot's diameter.
        this.currentIndicatorStrokeWidth = indicatorRadius * 2;
    }

    /**
     * 设置指示器数量
     */
    public void setIndicatorNum(int indicatorNum) {
        // 0 is accepted and draws nothing, while any count above 10 is ignored.
        if(indicatorNum < 0 || indicatorNum > MAX_INDICATOR_NUM) {
            return;
        }

        this.indicatorNum = indicatorNum;
    }

    /**
     * 设置指示器间隙
     */
    public void setIndicatorGap(int indicatorGap) {
        if(indicatorGap < 0) {
            return;
        }

        this.indicatorGap = indicatorGap;
    }

    /**
     * 设置当前指示器长度
     */
    public void setCurrentIndicatorLength(int currentIndicatorLength) {
        if(currentIndicatorLength < 0) {
            return;
        }

        this.currentIndicatorLength = currentIndicatorLength;
    }

    /**
     * 刷新UI
     */
    public void refresh() {
        // A layout pass is needed because count, radius, gap and bar length all change the
        // measured size; invalidate redraws the new current position.
        requestLayout();
        invalidate();
    }

    public int getIndicatorRadius() {
        return indicatorRadius;
    }

    public int getmCurrentIndicatorLength() {
        return currentIndicatorLength;
    }

    public int getIndicatorNum() {
        return indicatorNum;
    }
}
