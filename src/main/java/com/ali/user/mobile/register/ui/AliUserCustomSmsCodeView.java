/*
 * Draws a verification-code input as a row of rounded boxes, one per expected character, on a
 * white background. It reuses the slot rectangles, text positions and typed text kept by
 * AliUserSmsCodeView. onDraw walks each slot, sets the paint and hands the box to drawUnderLine,
 * drawing the typed character only in filled slots. When the view has focus, the slot at the next
 * typing position gets FILL_AND_STROKE, which drawUnderLine reads as a signal to draw a
 * highlighted box. setTextSize is overridden to do nothing.
 */
package com.ali.user.mobile.register.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ali.user.mobile.ui.R;

/**
 * <p/>
 * 自定义验证码控件，可根据需要自用
 */
public class AliUserCustomSmsCodeView extends AliUserSmsCodeView {

    public AliUserCustomSmsCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliUserCustomSmsCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AliUserCustomSmsCodeView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        initPaint();
        // The number of characters typed so far is also the index of the next empty slot; with
        // "12" typed into four slots, slots 0 and 1 show digits and slot 2 is the one highlighted.
        int nextTextPositon = mTextBuilder.length();
        for (int i = 0; i < mTextCount; i++) {
            // the color of underline
            int color = mUnderLineColor;
            // Style and color are reset on every pass because drawUnderLine changes the shared
            // paint's style and color for the highlighted slot.
            mUnderLinePaint.setStyle(Paint.Style.FILL);
            if (hasFocus() && i == nextTextPositon) {
                mUnderLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                color = mNextUnderLineColor;
            }
            mUnderLinePaint.setColor(color);

            drawUnderLine(canvas, mUnderLinePaint, mOuterRects[i], mTextRects[i]);

            // the text
            if (i < nextTextPositon) {
                // The start and end bounds i and i + 1 draw only the i-th character, at that
                // slot's precomputed position.
                canvas.drawText(mTextBuilder.toString(), i, i + 1,
                        mTextPositions[i].x, mTextPositions[i].y, mTextPaint);
            }
        }
        setBackgroundColor(Color.WHITE);
    }

    /*
     * 自定义绘制div
     */
    @Override
    public void drawUnderLine(Canvas canvas, Paint underLinePaint, RectF outerRect, RectF textRect) {
        // The variable named bottom holds the smaller y and goes in as the RectF top: the box is
        // mBorderheight tall, centred vertically and moved down by padding, so a height of 100
        // with a border height of 40 and zero padding spans 30 to 70.
        float bottom = mHeight / 2 - mBorderheight / 2.0f + padding;
        float top = mHeight / 2 + mBorderheight / 2.0f + padding;
        // The box is mBorderWidth wide and centred on the horizontal middle of the slot's text
        // rectangle.
        float left = (textRect.left + textRect.right) / 2 - mBorderWidth / 2.0f;
        float right = (textRect.left + textRect.right) / 2 + mBorderWidth / 2.0f;
        // FILL_AND_STROKE comes only from onDraw for the focused next slot; it triggers three
        // passes: a fill, a double-width shadow stroke, then an orange stroke.
        if (underLinePaint.getStyle() == Paint.Style.FILL_AND_STROKE) {
            underLinePaint.setStyle(Paint.Style.FILL);
            RectF rectOuter = new RectF(left, bottom, right, top);
            canvas.drawRoundRect(rectOuter, 24, 24, underLinePaint);
            underLinePaint.setStyle(Paint.Style.STROKE);
            underLinePaint.setColor(getResources().getColor(R.color.aliuser_color_smscode_view_shadow));
            underLinePaint.setStrokeWidth(mUnderLineStrokeWidth * 2);
            canvas.drawRoundRect(rectOuter, 24, 24, underLinePaint);

            // The inner rectangle is inset by one stroke width so the orange outline sits inside
            // the shadow stroke drawn on the outer edge.
            RectF rectF = new RectF(
                    left + mUnderLineStrokeWidth, bottom + mUnderLineStrokeWidth,
                    right - mUnderLineStrokeWidth, top - mUnderLineStrokeWidth);
            underLinePaint.setStyle(Paint.Style.STROKE);
            underLinePaint.setStrokeWidth(mUnderLineStrokeWidth);
            underLinePaint.setColor(getResources().getColor(R.color.aliuser_color_orange));
            canvas.drawRoundRect(rectF, 24, 24, underLinePaint);
        } else {
            RectF rect = new RectF(left, bottom, right, top);
            canvas.drawRoundRect(rect, 24, 24, underLinePaint);
        }
    }

    @Override
    protected void setTextSize() {
    }
}
