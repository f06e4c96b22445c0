/*
 * Draws a centered text, or a right-pointing arrow, and animates a change to new text in three
 * phases when the remote config switch new_pick_num_anim_switch equals "true". First, a color
 * phase turns text and arrow blue while background colors go to TextSlideCallback.onBgCallback.
 * Once the text reaches that color, onDraw starts a slide that moves the old content off to the
 * right as the new text enters from the left. When the new text reaches the center, a fade turns
 * it white and calls onAnimEnd. Animators and onDraw coordinate through animFinished and whether
 * slidePoint and textPoint are null, and centerPoint exists only after onMeasure.
 */
package com.milavan.wireless.widget.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.utils.DensityUtil;
import com.taobao.orange.OrangeConfig;

/**
 * Description: 文字滑动并替换动画view
 */

public class TextSlideView extends View {
    private final String TAG = TextSlideView.class.getSimpleName();
    private Context mContext;
    private Paint mTextPaint, mArrowPaint;
    private PointF centerPoint, slidePoint, textPoint;
    /**
     * The listeners compare against textMidColor and textFadeEndColor, so these must stay the
     * exact end values of their animators.
     */
    private int bgStartColor = 0xFF006EFF, bgEndColor = 0xFFFFFFFF, textStartColor = 0xFFFFFFFF, textMidColor = 0xFF006EFF, bgFadeStartColor
            = 0xFFFFFFFF, bgFadeEndColor = 0xFF0058CC, textFadeStartColor = 0xFF0058CC, textFadeEndColor = 0xFFFFFFFF;
    private ValueAnimator bgAnimator, textColorAnimator, bgFadeAnimator, textFadeAnimator, slideAnimator, textSlideAnimator;
    /**
     * Animation lengths in milliseconds; slideDuration drives both slide animators, so old and new
     * content move in step.
     */
    private int bgAnimDuration = 200, textAnimDuration = 200, slideDuration = 400, idleDuration = 400;
    private String mainText, changeText, animSwitch;
    private float arrowSize, strokeWidth, arrowOffset;
    private int viewWidth, viewHeight;
    private Path arrowPath;
    /**
     * animFinished marks the end of the color phase and switches onDraw to the slide; noAnimMode
     * makes onDraw show mainText statically.
     */
    private boolean hasChangeText, animFinished, noAnimMode;
    private TextSlideCallback callback;

    public TextSlideView(Context context) {
        this(context, null);
    }

    public TextSlideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TextSlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    private void init() {
        // Converted from dp to pixels once; each arrow arm is arrowSize long.
        arrowSize = DensityUtil.dip2px(mContext, 6);
        strokeWidth = DensityUtil.dip2px(mContext, 2.5f);

        mArrowPaint = new Paint();
        mArrowPaint.setAntiAlias(true);
        mArrowPaint.setColor(0xFFFFFFFF);
        mArrowPaint.setStyle(Paint.Style.STROKE);
        mArrowPaint.setStrokeWidth(strokeWidth);
        mArrowPaint.setStrokeJoin(Paint.Join.ROUND);

        arrowPath = new Path();

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(DensityUtil.dp2px(mContext, 15));
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // Read once per instance, so a later config change affects only new views; any value other
        // than exactly "true" disables the animated path.
        animSwitch = OrangeConfig.getInstance().getConfig("home", "new_pick_num_anim_switch", "false");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the arrow, while mainText is null or empty.
        if (TextUtils.isEmpty(mainText)) {
            return;
        }
        // Static mode wins over the animation state; centerPoint is null until the first measure,
        // so nothing is drawn before that.
        if (noAnimMode && centerPoint != null) {
            drawText(canvas, centerPoint, mainText);
            return;
        }
        // With the switch off, only static mode draws anything.
        if (!"true".equals(animSwitch)) {
            return;
        }
        // With change text, the old mainText slides out and changeText slides in; without it, the
        // arrow slides out and mainText slides in.
        if (!TextUtils.isEmpty(changeText)) {
            if (!animFinished) {
                if (centerPoint != null) {
                    drawText(canvas, centerPoint, mainText);
                }
            } else {
                // Called on every frame, but startSlideAnim only builds animators while slidePoint
                // or textPoint is null, so the slide starts once per change.
                startSlideAnim(slideDuration);
                if (centerPoint != null && slidePoint != null) {
                    drawText(canvas, slidePoint, mainText);
                    drawText(canvas, textPoint, changeText);
                }
            }
        } else {
            if (!animFinished) {
                if (centerPoint != null) {
                    drawArrow(canvas, centerPoint);
                }
            } else {
                startSlideAnim(slideDuration);
                if (centerPoint != null && slidePoint != null) {
                    drawArrow(canvas, slidePoint);
                    drawText(canvas, textPoint, mainText);
                }
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置不需要动画的文本
     *
     * @param text
     */
    public void setTextNoAnim(String text) {
        this.mainText = text;
        this.noAnimMode = true;
        invalidate();
    }

    /**
     * 设置需要动画的数字变更
     *
     * @param mainText   居中展示的文本
     * @param changeText 变为的文本,可为null
     */
    public void setChangeNumText(String mainText, String changeText) {
        this.mainText = mainText;
        this.changeText = changeText;
        // hasChangeText decides both the final static text and the slide geometry.
        hasChangeText = !TextUtils.isEmpty(this.changeText);
        // With the switch off, the final text is shown at once and onAnimEnd is called
        // synchronously before returning.
        if (!"true".equals(animSwitch)) {
            setTextNoAnim(hasChangeText ? changeText : mainText);
            if (callback != null) {
                callback.onAnimEnd();
            }
            return;
        }
        //初始化状态
        resetStatus();
        //执行背景颜色变化
        startBgAnim(bgAnimDuration);
    }

    public void setTextColor(int textColor) {
        mTextPaint.setColor(textColor);
    }

    public void setArrowColor(int arrowColor) {
        mArrowPaint.setColor(arrowColor);
    }

    private void drawText(Canvas canvas, PointF point, String text) {
        float finalX = point.x;
        float finalY = point.y;
        int baseLineY;
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Places the text's vertical center at point.y; for font top -20 and bottom 5, the
        // baseline is y + 10 - 2.5 = y + 7.5, truncated to an int.
        baseLineY = (int) (finalY - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        canvas.drawText(text, finalX, baseLineY, mTextPaint);
    }

    private void drawArrow(Canvas canvas, PointF point) {
        canvas.save();
        // The tip sits arrowOffset to the right of the point; save and restore keep the
        // translation and rotation from leaking into later drawing.
        canvas.translate(point.x + arrowOffset, point.y);
        // Rotating the two arms, one up and one right from the origin, by 225 degrees turns both
        // to the left of the origin, giving a chevron whose tip points right.
        canvas.rotate(225);
        arrowPath.reset();
        arrowPath.moveTo(0, -arrowSize);
        arrowPath.lineTo(0, 0);
        arrowPath.lineTo(arrowSize, 0);
        canvas.drawPath(arrowPath, mArrowPaint);
        canvas.restore();
    }

    /**
     * 背景变为文本变色过程状态
     */
    private void startBgAnim(int duration) {
        //背景：景蓝色 -> 白色
        bgAnimator = ObjectAnimator.ofObject(new ArgbEvaluator(), bgStartColor, bgEndColor);
        bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                if (callback != null) {
                    callback.onBgCallback(color);
                }
            }
        });
        //文本：白色 -> 景蓝色
        textColorAnimator = ObjectAnimator.ofObject(new ArgbEvaluator(), textStartColor, textMidColor);
        textColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                setTextColor(color);
                setArrowColor(color);
                // The evaluator yields exactly the end color on the last frame, so this flips the
                // phase once, and the invalidate below lets onDraw start the slide.
                if (color == textMidColor && !animFinished) {
                    animFinished = true;
                }
                invalidate();
            }
        });
        AnimatorSet set = new AnimatorSet();
        // The set's duration overrides both child animators, so they run together.
        set.setDuration(duration);
        set.play(textColorAnimator).with(bgAnimator);
        set.start();
    }

    /**
     * 白底-景蓝字 --> 景蓝底-白字
     */
    private void startTextFadeAnim(int duration) {
        //白底 -> 景蓝底
        bgFadeAnimator = ObjectAnimator.ofObject(new ArgbEvaluator(), bgFadeStartColor, bgFadeEndColor);
        bgFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                if (callback != null) {
                    callback.onBgCallback(color);
                }
            }
        });
        //景蓝字 -> 白字
        textFadeAnimator = ObjectAnimator.ofObject(new ArgbEvaluator(), textFadeStartColor, textFadeEndColor);
        textFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                setTextColor(color);
                setArrowColor(color);
                invalidate();
                // Fires when the text reaches its end color, which ends the whole sequence.
                if (color == textFadeEndColor && callback != null) {
                    callback.onAnimEnd();
                }
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration);
        set.play(bgFadeAnimator).with(textFadeAnimator);
        set.start();
    }

    private void startSlideAnim(int duration) {
        if (slidePoint == null) {
            slidePoint = new PointF(centerPoint.x, centerPoint.y);
            //iv,变化前的完整文本宽度的一半，中点slide方向
            float finalOffset = hasChangeText ? mTextPaint.measureText(mainText) / 2 : 0;
            PointF startPoint = new PointF(centerPoint.x, centerPoint.y);
            // The old text stops half its width past the right edge; the arrow uses offset 0, so
            // its point stops at the edge. For a view 200 wide and text 40 px wide, the end x is
            // 220.
            PointF endPoint = new PointF(viewWidth + finalOffset, centerPoint.y);
            slideAnimator = ValueAnimator.ofObject(new PointEvaluator(), startPoint, endPoint);
            slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    slidePoint = (PointF) animation.getAnimatedValue();
                    invalidate();
                }
            });
            slideAnimator.setDuration(duration);
            slideAnimator.start();
        }
        if (textPoint == null) {
            textPoint = new PointF(0, centerPoint.y);
            //tv,变化后的完整文本宽度的一半，left-center
            float textTotalLength = hasChangeText ? mTextPaint.measureText(changeText) : mTextPaint.measureText(mainText);
            float finalOffset = textTotalLength / 2;
            // The new text starts with its right edge at x = 0 and ends centered; for text 60 px
            // wide, it moves from -30 to centerPoint.x.
            PointF startPoint = new PointF(-finalOffset, centerPoint.y);
            PointF endPoint = new PointF(centerPoint.x, centerPoint.y);
            textSlideAnimator = ValueAnimator.ofObject(new PointEvaluator(), startPoint, endPoint);
            textSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    textPoint = (PointF) animation.getAnimatedValue();
                    // Each update with x at or past the center starts a new fade set; the
                    // evaluator only reaches the center at the end of the slide.
                    if (textPoint.x >= centerPoint.x) {
                        startTextFadeAnim(textAnimDuration);
                    }
                    invalidate();
                }
            });
            textSlideAnimator.setDuration(duration);
            textSlideAnimator.start();
        }
    }

    private void resetStatus() {
        // Nulling the points makes the next onDraw after the color phase build fresh slide
        // animators, and clearing noAnimMode re-enables animated drawing.
        animFinished = false;
        noAnimMode = false;
        textPoint = null;
        slidePoint = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        this.setMeasuredDimension(width, height);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        if (centerPoint == null) {
            centerPoint = new PointF(viewWidth / 2.0f, viewHeight / 2.0f);
        } else {
            centerPoint.x = viewWidth / 2.0f;
            centerPoint.y = viewHeight / 2.0f;
        }
        // One eighth of the shorter side; for example, 6 px in a 48 by 48 view.
        arrowOffset = Math.min(viewWidth, viewHeight) / 2.0f / 4f;
    }

    private int measureSize(int measureSpec) {
        // In pixels, not dp: wrap_content yields at most 48 px, and unspecified yields exactly 48.
        int defaultSize = 48;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == MeasureSpec.AT_MOST) {
            // 默认最大WIDTH
            return Math.min(defaultSize, size);
        } else {
            return defaultSize;
        }
    }

    public void setBackgroundColorCallback(TextSlideCallback callback) {
        this.callback = callback;
    }

    public interface TextSlideCallback {
        void onBgCallback(int color);

        void onAnimEnd();
    }

    public class PointEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            PointF start = (PointF) startValue;
            PointF end = (PointF) endValue;
            // Interpolates linearly on both axes into a new PointF; fraction 0.5 from (0, 10) to
            // (100, 10) gives (50, 10).
            float x = start.x + fraction * (end.x - start.x);
            float y = start.y + fraction * (end.y - start.y);
            PointF point = new PointF(x, y);
            return point;
        }
    }
}
