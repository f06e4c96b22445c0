// Stand-in for the AliUser login SDK's SMS code view (com.ali.user.mobile.register.ui.AliUserSmsCodeView):
// a row of mTextCount code boxes that takes the typed digits (up to mTextCount) and draws each box
// with its digit, the box to fill next in the highlight colour while the view has focus.
package com.ali.user.mobile.register.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class AliUserSmsCodeView extends View {
    protected final StringBuilder mTextBuilder = new StringBuilder();
    protected int mTextCount = 6;
    protected int mUnderLineColor = Color.LTGRAY;
    protected int mNextUnderLineColor = Color.DKGRAY;
    protected float mUnderLineStrokeWidth = 2;
    protected int padding = 4;
    protected int mHeight;
    protected int mBorderWidth;
    protected int mBorderheight;
    protected final Paint mUnderLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected RectF[] mOuterRects = new RectF[0];
    protected RectF[] mTextRects = new RectF[0];
    protected PointF[] mTextPositions = new PointF[0];

    public AliUserSmsCodeView(Context context) {
        this(context, null);
    }

    public AliUserSmsCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliUserSmsCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusableInTouchMode(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(40);
    }

    /** One box a code digit: each takes an equal share of the width. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        float cell = (float) w / mTextCount;
        mBorderWidth = (int) cell - 2 * padding;
        mBorderheight = Math.min(h - 2 * padding, mBorderWidth);
        mOuterRects = new RectF[mTextCount];
        mTextRects = new RectF[mTextCount];
        mTextPositions = new PointF[mTextCount];
        setTextSize();
        for (int i = 0; i < mTextCount; i++) {
            mOuterRects[i] = new RectF(i * cell, 0, (i + 1) * cell, h);
            mTextRects[i] = new RectF(i * cell + padding, padding, (i + 1) * cell - padding, h - padding);
            mTextPositions[i] = new PointF(mTextRects[i].centerX(),
                    mTextRects[i].centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2);
        }
    }

    /** The digits fill half a box's height. */
    protected void setTextSize() {
        mTextPaint.setTextSize(mHeight / 2f);
    }

    protected void initPaint() {
        mUnderLinePaint.setStrokeWidth(mUnderLineStrokeWidth);
        mTextPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();
        for (int i = 0; i < mOuterRects.length; i++) {
            mUnderLinePaint.setColor(hasFocus() && i == mTextBuilder.length() ? mNextUnderLineColor : mUnderLineColor);
            drawUnderLine(canvas, mUnderLinePaint, mOuterRects[i], mTextRects[i]);
            if (i < mTextBuilder.length()) {
                canvas.drawText(mTextBuilder, i, i + 1, mTextPositions[i].x, mTextPositions[i].y, mTextPaint);
            }
        }
    }

    /** A line under the box's text. */
    public void drawUnderLine(Canvas canvas, Paint underLinePaint, RectF outerRect, RectF textRect) {
        canvas.drawLine(textRect.left, textRect.bottom, textRect.right, textRect.bottom, underLinePaint);
    }

    /** Digits fill the boxes in turn, delete empties the last one. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (mTextBuilder.length() < mTextCount) {
                mTextBuilder.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                invalidate();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (mTextBuilder.length() > 0) {
                mTextBuilder.deleteCharAt(mTextBuilder.length() - 1);
                invalidate();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
