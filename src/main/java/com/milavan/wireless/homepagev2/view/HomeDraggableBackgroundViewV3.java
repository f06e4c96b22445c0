/*
 * Variant of the pull-down background with a horizontal brand gradient on top. A vertical fade
 * from transparent to opaque #F0F3F7 runs over it, and solid #F0F3F7 fills below. An optional band
 * fades into secondaryColor and has a curved, downward-bulging bottom edge. setInfo resolves
 * colors, sizes and the horizontal gradient, setTranslateOffset shifts the layers, and onDraw
 * paints them without calling the parent's drawing. The parent's paint and mContext are shared.
 * The same-named size, color and offset fields here hide the parent's private ones, which this
 * class never writes.
 */
package com.milavan.wireless.homepagev2.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.milavan.wireless.utils.CNJsResUtil;
import com.milavan.wireless.utils.DensityUtil;

/**
 * 首页下拉后露出背景的View
 * 支持两个渐变色：
 * - startColor/endColor：主渐变（从左到右）
 * - secondaryColor：第二渐变（贝塞尔曲线区域）
 *   带向下凸贝塞尔曲线，从透明到不透明（透明度渐变）
 */
public class HomeDraggableBackgroundViewV3 extends HomeDraggableBackgroundView {
    
    private int screenWidth;
    private int screenHeight;
    private int translateOffset;
    
    private int startColor;
    private int endColor;
    private int secondaryColor;
    private int headerHeight;
    private int normalHeight;
    private int expandedHeight;
    private int normalGradientHeight;
    /**
     * secondaryColor with its alpha cleared. It is the transparent start of the curved band's
     * fade.
     */
    private int secondaryColorRgb;

    /**
     * Built once per setInfo because a horizontal gradient depends only on width and colors, not
     * on the vertical offset.
     */
    private LinearGradient gradient;
    private int normalColor;
    private int opaqueNormalColor;
    private int transparentColor;

    /**
     * Reused and rewound on each draw to avoid allocating a new path every frame.
     */
    private Path clipPath;
    private int clipTop;
    private int clipCurveDepth;
    private int clipHeight;

    /**
     * Only ever set to true. A later setInfo with an empty or zero secondary color leaves the flag
     * and the old secondaryColor as they were.
     */
    private boolean hasSecondaryGradient;

    public HomeDraggableBackgroundViewV3(Context context) {
        this(context, null);
    }

    public HomeDraggableBackgroundViewV3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // This private init does not override the parent's private init. The parent's init already
        // ran from the super constructor and set mContext and paint.
        translateOffset = 0;
        clipPath = new Path();
    }

    /**
     * 设置所有信息需要的方法
     *
     * @param extraHeight 额外高度
     * @param mainStartColor 主渐变起始色（由外部决定）
     * @param mainEndColor 主渐变结束色（由外部决定）
     * @param headerDefaultColor 贝塞尔曲线渐变色（由外部决定）
     */
    @Override
    public void setInfo(int extraHeight, String mainStartColor, String mainEndColor, String headerDefaultColor) {
        // 主渐变颜色由外部传入
        if(TextUtils.isEmpty(mainStartColor)){
            this.startColor = Color.parseColor("#66B0FF");
        } else {
            this.startColor = CNJsResUtil.getAndroidColor(mainStartColor);
        }

        if(TextUtils.isEmpty(mainEndColor)){
            this.endColor = Color.parseColor("#0A3EFF");
        } else {
            this.endColor = CNJsResUtil.getAndroidColor(mainEndColor);
        }
        //贝塞尔曲线渐变颜色
        if(!TextUtils.isEmpty(headerDefaultColor)){
            // The alpha-free copy is taken from the same parsed value, so both gradient ends share
            // one RGB.
            this.secondaryColor = CNJsResUtil.getAndroidColor(headerDefaultColor);
            this.secondaryColorRgb = stripAlpha(secondaryColor);
            // 如果有贝塞尔曲线区域，才需要第二渐变
            if (secondaryColor != 0) {
                hasSecondaryGradient = true;
            }
        }

        // Opaque and fully transparent variants of the same RGB, so the fade changes only alpha.
        normalColor = Color.parseColor("#F0F3F7");
        opaqueNormalColor = Color.parseColor("#FFF0F3F7");
        transparentColor = Color.parseColor("#00F0F3F7");

        if (mContext instanceof Activity) {
            Rect rect = new Rect();
            Activity activity = (Activity) mContext;
            activity.getWindow().getDecorView().getRootView()
                    .getWindowVisibleDisplayFrame(rect);
            screenHeight = rect.height() + extraHeight;
        } else {
            screenHeight = DensityUtil.getScreenMetrics().heightPixels + extraHeight;
        }
        screenWidth = DensityUtil.getScreenMetrics().widthPixels;

        // A 0dp header adds nothing, but it is kept in every formula below.
        headerHeight = DensityUtil.dip2px(mContext, 0F);
        normalHeight = DensityUtil.dip2px(mContext, 188F);
        // 310dp is the main gradient height when the curved band is shown; 188dp is used
        // otherwise.
        expandedHeight = DensityUtil.dip2px(mContext, 310F);
        normalGradientHeight = DensityUtil.dip2px(mContext, 188F);

        // 计算贝塞尔曲线区域
        clipTop = DensityUtil.dip2px(mContext, 125f);

        clipCurveDepth = DensityUtil.dip2px(mContext, 18f);
        clipHeight = DensityUtil.dip2px(mContext, 215f);

        // Spans the full width at y=0. Only x matters for a horizontal gradient, so it needs no
        // rebuild when the offset changes.
        gradient = new LinearGradient(
                0, 0,
                screenWidth, 0,
                startColor, endColor,
                Shader.TileMode.CLAMP);

        invalidate();
    }

    /**
     * 设置偏移
     */
    @Override
    public void setTranslateOffset(int offset) {
        if (offset <= screenHeight && offset > -screenHeight) {
            this.translateOffset = offset;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int mainGradientHeight;
        int gradientBottomHeight;
        int coverTop;

        // With the curved band, the solid fill starts at clipTop + clipHeight - clipCurveDepth,
        // where the curve's sides end (322dp at offset 0). Without it, the fill starts at the
        // 188dp gradient bottom.
        if (hasSecondaryGradient) {
            mainGradientHeight = expandedHeight;
            coverTop = headerHeight + clipTop + clipHeight - clipCurveDepth + translateOffset;
            gradientBottomHeight = mainGradientHeight;
        } else {
            mainGradientHeight = normalHeight;
            gradientBottomHeight = normalGradientHeight;
            coverTop = headerHeight + mainGradientHeight + translateOffset;
        }

        // 1. 底层填充 #F0F3F7（释放区域）
        paint.setShader(null);
        paint.setColor(normalColor);
        // The solid base is drawn first, so the later layers paint over it.
        canvas.drawRect(0, coverTop, screenWidth, screenHeight, paint);

        // 2. 主渐变区域（颜色由外部传入）
        paint.setShader(gradient);
        // The top stays at 0 while the bottom follows translateOffset, so pulling down stretches
        // the gradient rather than moving it.
        canvas.drawRect(0,
                0,
                screenWidth,
                headerHeight + mainGradientHeight + translateOffset,
                paint);

        // Starts at HomepageFloatHeaderView.headerTopHeight, which does not move with the offset.
        // It fades from transparent to opaque #F0F3F7, evenly spread since no positions are given.
        // It is rebuilt each frame because its end moves.
        LinearGradient headerGradient = new LinearGradient(
                0,
                HomepageFloatHeaderView.headerTopHeight,
                0,
                headerHeight + gradientBottomHeight + translateOffset,
                new int[]{transparentColor, opaqueNormalColor},
                null,
                Shader.TileMode.CLAMP);
        paint.setShader(headerGradient);

        canvas.drawRect(0,
                HomepageFloatHeaderView.headerTopHeight,
                screenWidth,
                headerHeight + gradientBottomHeight + translateOffset,
                paint);

        // 3. 贝塞尔曲线区域（带透明度渐变） - 仅在有有效secondaryColor时绘制
        if (hasSecondaryGradient) {
            // The outline runs along the top edge, down the right side and along a quadratic curve
            // to the left side. It then closes back to the top-left corner.
            clipPath.rewind();
            clipPath.moveTo(0, headerHeight + clipTop + translateOffset);
            clipPath.lineTo(screenWidth, headerHeight + clipTop + translateOffset);
            clipPath.lineTo(screenWidth, headerHeight + clipTop + clipHeight - clipCurveDepth + translateOffset);

            // The control point is at mid-width and clipCurveDepth below the band's nominal
            // bottom, while the endpoints are the same distance above it. This makes the curve
            // bulge downward and symmetric.
            clipPath.quadTo(
                    screenWidth / 2f,
                    headerHeight + clipTop + clipHeight + clipCurveDepth + translateOffset,
                    0,
                    headerHeight + clipTop + clipHeight - clipCurveDepth + translateOffset
            );

            clipPath.lineTo(0, headerHeight + clipTop + translateOffset);

            // The fade runs over the band's nominal height, from secondaryColor at zero alpha to
            // the full secondaryColor. CLAMP holds the opaque color across the curved tip below.
            LinearGradient clipGradient = new LinearGradient(
                    0, headerHeight + clipTop + translateOffset,
                    0, headerHeight + clipTop + clipHeight + translateOffset,
                    new int[]{secondaryColorRgb, secondaryColor},
                    null,
                    Shader.TileMode.CLAMP
            );

            paint.setShader(clipGradient);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(clipPath, paint);
        }
    }

    /**
     * 解析RGB颜色（不含透明度）
     */
    private int parseRgbColor(String hexColor) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse. Otherwise
        // the alpha is cleared the same way stripAlpha does.
        int color = Color.parseColor(hexColor);
        // 确保alpha为0（透明）
        return (0x00 << 24) | (color & 0x00FFFFFF);
    }

    /**
     * 去除颜色的transparent
     */
    private int stripAlpha(int color) {
        // Keeps the low 24 RGB bits and zeroes the alpha, so 0xFF3366CC becomes 0x003366CC.
        return (0x00 << 24) | (color & 0x00FFFFFF);
    }
}
