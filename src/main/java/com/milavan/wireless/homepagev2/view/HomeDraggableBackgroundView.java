/*
 * Paints the background that shows when the homepage is pulled down, in three vertical bands. A
 * solid startColor header comes first, then a gradient from startColor to endColor, then solid
 * endColor down to screenHeight. Every band boundary moves down by translateOffset. setInfo fills
 * the colors and sizes and must run before drawing gives a visible result, since screenWidth is 0
 * until then. setTranslateOffset is then called as the page is dragged.
 */
package com.milavan.wireless.homepagev2.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.utils.CNJsResUtil;
import com.milavan.wireless.utils.DensityUtil;

/**
 * 首页下拉后露出背景的View
 */
public class HomeDraggableBackgroundView extends View {

    /**
     * Shared with subclasses, which reuse it for their own drawing.
     */
    protected Paint paint;
    protected Context mContext;

    private int translateOffset;
    private int startColor, endColor;
    private int headerHeight;
    private int gradientHeight;

    /**
     * Window height plus the extra height passed to setInfo. It is the bottom of the last band and
     * the bound for accepted offsets.
     */
    private int screenHeight;
    private int screenWidth;

    public HomeDraggableBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        translateOffset = 0;
        init(context);
    }

    public HomeDraggableBackgroundView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        mContext = context;
        paint = new Paint();
    }

    public void setInfo(int height, String startColor, String endColor, String headerColor){

        // A null or empty color falls back to a fixed default; otherwise CNJsResUtil converts the
        // string. The end color below follows the same rule.
        if(TextUtils.isEmpty(startColor)){
            this.startColor = Color.parseColor("#D9E8FF");
        } else {
            this.startColor = CNJsResUtil.getAndroidColor(startColor);
        }

        if(TextUtils.isEmpty(endColor)){
            this.endColor = Color.parseColor("#F0F3F7");
        } else {
            this.endColor = CNJsResUtil.getAndroidColor(endColor);
        }

        // An Activity context gives the height of the window's visible display frame. Any other
        // context gives the full screen metrics height.
        if (mContext instanceof Activity) {
            Rect rect = new Rect();
            Activity activity = (Activity) mContext;
            activity.getWindow().getDecorView().getRootView()
                    .getWindowVisibleDisplayFrame(rect);
            screenHeight = rect.height() + height;
        } else {
            screenHeight = DensityUtil.getScreenMetrics().heightPixels + height;
        }
        screenWidth = DensityUtil.getScreenMetrics().widthPixels;

        // The header band is 142dp and the gradient band 138dp, converted to pixels for the
        // current density.
        headerHeight = DensityUtil.dip2px(mContext, 142.0F);
        gradientHeight = DensityUtil.dip2px(mContext, 138.0F);

        invalidate();

    }

    public void setTranslateOffset(int offset) {
        // Offsets in (-screenHeight, screenHeight] are accepted; others are ignored and nothing is
        // redrawn. With screenHeight 2000, 2000 is accepted and -2000 is not. Before setInfo,
        // screenHeight is 0, so no offset is accepted.
        if (offset <= screenHeight && offset > -screenHeight) {
            this.translateOffset = offset;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(startColor);
        canvas.drawRect(0, 0, screenWidth, headerHeight + translateOffset, paint);

        // Rebuilt on every draw because its vertical span depends on translateOffset. CLAMP keeps
        // the end colors beyond the span.
        LinearGradient gradient = new LinearGradient(0, headerHeight + translateOffset,
                0, headerHeight + gradientHeight + translateOffset,
                startColor, endColor,
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawRect(0, headerHeight + translateOffset,
                screenWidth, headerHeight + gradientHeight + translateOffset,
                paint);

        // The shader is cleared first because a paint with a shader ignores its color. Without
        // this step, the last band would be drawn with the gradient.
        paint.setShader(null);
        paint.setColor(endColor);
        canvas.drawRect(0, headerHeight + gradientHeight + translateOffset, screenWidth, screenHeight, paint);
    }
}
