/*
 * Custom view that draws a filled triangle pointing down. The top edge spans the full width and
 * the tip sits at the bottom center. Its color comes from the arrow_color attribute, falls back to
 * a color resource, and can be changed later through setPaintColor.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.core.R;

public class ArrowView extends View {

    /**
     * 绘制画笔
     */
    private Paint mPaint = new Paint();

    /**
     * 绘制路径
     */
    private Path mPath = new Path();

    /**
     * 绘制颜色
     */
    private int color;

    /**
     * 上下文
     */
    private Context mContext;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        // Without attributes the paint keeps Paint's default black color and no anti-aliasing,
        // since the setup below is skipped.
        if (null == attrs) {
            return;
        }

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ArrowView);
        int N = typedArray.getIndexCount();
        if (N > 0) {
            for (int i = 0; i < N; ++i) {
                int attr = typedArray.getIndex(i);
                if (attr == R.styleable.ArrowView_arrow_color) {
                    // Only arrow_color is read; any other index returned by the typed array is
                    // skipped.
                    color = typedArray.getColor(attr, 0);
                }
            }
        }
        typedArray.recycle();

        // A color of 0 means the attribute was missing, but an explicit fully transparent
        // arrow_color also equals 0 and is replaced by the fallback.
        if (color == 0) {
            color = getResources().getColor(R.color.one_key_open_box_poi_background);
        }

        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The path is rebuilt on every draw from the current size. For a 20x10 view the points are
        // (0,0), (20,0) and (10,10). With width 21, integer division puts the tip at x 10.
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(getWidth(), 0);
        mPath.lineTo(getWidth() / 2, getHeight());
        mPath.lineTo(0, 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 设置绘制颜色
     * @param color  绘制颜色
     */
    public void setPaintColor(@ColorInt int color) {
        // Only the paint changes; the color field keeps the value chosen in the constructor.
        mPaint.setColor(color);
        invalidate();
    }
}
