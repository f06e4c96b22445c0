/*
 * Shows a draggable floating icon by placing the given container in its own application window
 * through WindowManager. display loads the image at imageUrl into the container. Once its size is
 * known, applySize builds the window params, takes the saved position or a default near the lower
 * right, and adds the window. The touch listener moves the window relative to savedX and savedY
 * during a drag. On release it either reports a click or animates the icon to the nearer side edge
 * of the screen. Window changes are made only while the context is an Activity that is not
 * finishing, and dismiss removes the window but keeps the saved position for the next display.
 */
package com.milavan.wireless.widget.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.utils.DensityUtil;

public class FloatingView {
    /**
     * Must be an Activity for anything to appear: isContextAlive returns false otherwise, and the
     * image callback casts it to Activity.
     */
    private Context mContext;
    /**
     * The view placed into the window; loadImage refills it with a GIF view or an ImageView.
     */
    private ViewGroup container;
    private WindowManager mWindowManager;
    /**
     * -1 means no position yet, so applySize computes a default. Otherwise these hold the window's
     * top-left after the last release or animation frame.
     */
    private int savedX = -1;
    private int savedY = -1;

    /**
     * Icon width in pixels, used for the default x and for the right-edge snap target.
     */
    private int imageWidth;

    public FloatingView(Context context, ViewGroup containerView) {
        this.mContext = context;
        this.container = containerView;
    }

    /**
     * Nothing is shown when imageUrl is empty, but the touch listener is still set.
     */
    public void display() {
        loadImage();
        container.setOnTouchListener(touchListener);
    }

    public void dismiss() {
        removeView();
    }

    /**
     * Raw screen coordinates at ACTION_DOWN; moves are measured from here, and the click test
     * compares against them.
     */
    private float downRawX;  // 按下时整个屏幕的X
    private float downRawY;

    private long downTime; // 按下时的时间
    private boolean isDragging; // 是否拖拽操作

    /**
     * Recreated on every applySize call. With TOP | START gravity, x and y are the window's
     * top-left offset from the screen's top-left.
     */
    private WindowManager.LayoutParams windowParams;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final float rawX = event.getRawX();  // 移动后的位置
            final float rawY = event.getRawY();
            // Returns false for ACTION_DOWN, and true after a move or release.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    isDragging = true;
                    // The offset is from the down point and is added to the saved start, not
                    // accumulated: savedX 900 with the finger going from 1000 to 940 gives dx -60
                    // and x 840.
                    int dx = (int) (rawX - downRawX);
                    int dy = (int) (rawY - downRawY);
                    updatePosition(dx, dy);
                    break;
                case MotionEvent.ACTION_UP:
                    // The position is saved before handleRelease so a snap animation starts from
                    // where the finger lifted.
                    isDragging = true;
                    savedX = windowParams.x;
                    savedY = windowParams.y;
                    handleRelease(rawX, rawY);
                    break;
            }
            return isDragging;
        }
    };

    /**
     * 创建WindowManager的参数
     *
     * @param width  imageView的宽度
     * @param height imageView的高度
     */
    private void createWindowParams(int width, int height) {
        // The window is not focusable, so key input keeps going to the activity beneath; the
        // translucent format allows transparent pixels in the icon.
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams(
                width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowParams.gravity = Gravity.TOP | Gravity.START;
    }

    private String imageUrl;

    /**
     * 加载浮窗图片
     */
    private void loadImage() {
        // Returns without marking the view as showing or touching the container.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // Marked as showing before the image arrives; a failed load leaves this true with no
        // window added.
        isShowing = true;

        container.removeAllViews();

        // A .gif suffix selects the GIF path, which uses a fixed 50dp square and sizes the window
        // right away.
        if (imageUrl.endsWith(".gif")) {

            View view = ImageLoaderTempUtil.getInstance().createGifView(mContext);
            int dp50 = DensityUtil.dip2px(mContext, 50);
            container.addView(view, new ViewGroup.LayoutParams(dp50, dp50));
            applySize(dp50, dp50);
            ImageLoaderTempUtil.getInstance().loadGifImage(view, imageUrl);

        } else {

            final ImageView imageView = new ImageView(mContext);
            container.addView(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int dp50 = DensityUtil.dip2px(mContext, 50);
            String reSize = com.taobao.tao.util.b.a(imageUrl, dp50, dp50, null);
            ImageLoaderSupport.getInstance().loadImage(reSize, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    // A finishing activity or a null bitmap ends here, leaving an empty container
                    // and no window.
                    if (!isContextAlive() || bitmap == null) {
                        return;
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The bitmap is scaled to 51dp tall and the window is sized to the
                            // result, so wide images give a wider icon.
                            Bitmap b = scaleBitmap(bitmap, DensityUtil.dip2px(mContext, 51));
                            applySize(b.getWidth(), b.getHeight());

                            imageView.setImageBitmap(b);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        }
    }

    public Bitmap scaleBitmap(Bitmap origin, int newHeight) {
        // Width keeps the aspect ratio: 200x100 scaled to height 153 gives 200 * 1.53 = 306 wide.
        // false turns off filtering.
        Bitmap newBM = Bitmap.createScaledBitmap(origin, (int) (origin.getWidth() * ((float) newHeight / origin.getHeight())), newHeight, false);
        return newBM;
    }

    /**
     * @param width  imageView的宽度
     * @param height imageView的高度
     */
    private void applySize(int width, int height) {
        // The window size always equals the icon size given here.
        createWindowParams(width, height);

        imageWidth = width;

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Default x keeps the icon's right edge 12dp from the screen's right edge.
        if (savedX == -1) {
            // 首次显示，初始化图标的初始位置，靠右
            windowParams.x = displayMetrics.widthPixels - imageWidth - DensityUtil.dip2px(mContext, 12);
            savedX = windowParams.x;
        } else {
            // 恢复之前保存的位置
            windowParams.x = savedX;
        }

        if (savedY == -1) {
            // 首次显示，初始化图标的纵向位置
            windowParams.y = computeInitialY(displayMetrics.heightPixels);
            savedY = windowParams.y;
        } else {
            // 恢复之前保存的位置
            windowParams.y = savedY;
        }

        // Applies the chosen position with no offset, which adds the window on the first call.
        updatePosition(0, 0);

        viewAttached = true;
    }

    /**
     * 屏幕高度减去固定间距，最小为0
     */
    private int computeInitialY(int screenHeight) {
        // Puts the top 254dp above the screen bottom: a 2340 px screen at density 3 gives about
        // 2340 - 762 = 1578, and short screens clamp to 0.
        int y = screenHeight - DensityUtil.dip2px(mContext, 70 + 15 + 169);
        return y <= 0 ? 0 : y;
    }

    private void handleRelease(float rawX, float rawY) {
        if (isClick(rawX, rawY)) {
            if (eventListener != null) {
                eventListener.clickEvent();
            }
        } else {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // Snaps by the icon's center: width 1080, imageWidth 150 and x 400 give 475 < 540, so
            // the icon goes to x 0.
            if (windowParams.x + (int) (imageWidth / 2f) >= displayMetrics.widthPixels / 2) {
                animateToX(displayMetrics.widthPixels - imageWidth);
            } else {
                animateToX(0);
            }
        }
    }

    /**
     * 是否是单击操作
     */
    private boolean isClick(float rawX, float rawY) {
        // 按下与抬起的位置相差不超过10像素且间隔不超过300毫秒，视为点击
        int scaleFactor = 10;
        // Bounds are inclusive and in raw pixels, not dp, so the tolerance shrinks physically on
        // denser screens.
        if ((rawX >= (downRawX - scaleFactor) && rawX <= (downRawX + scaleFactor)) &&
                (rawY >= (downRawY - scaleFactor) && rawY <= (downRawY + scaleFactor)) &&
                System.currentTimeMillis() - downTime <= 300) {
            return true;
        }
        return false;
    }

    /**
     * 动画移动到某个X位置
     */
    private void animateToX(int startX) {
        // 两端慢中间快的变化速率
        ValueAnimator valueAnimator = ValueAnimator.ofInt(windowParams.x, startX);
        // Each snap lasts 300 ms from the current x.
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                updateX((Integer) animator.getAnimatedValue());
                // Saving on every frame means a drag that starts mid-animation begins from the
                // icon's current spot.
                savedX = windowParams.x;
            }
        });
        valueAnimator.start();
    }

    /**
     * Set after the first window add and cleared by removeView; updateX changes the window only
     * while it is true.
     */
    private boolean viewAttached; // view是否已添加到窗口
    // 更新X坐标
    private void updateX(int x) {
        windowParams.x = x;
        try {
            // Animation frames may arrive after the activity is finishing or the window is gone,
            // so the update is guarded and failures are only printed.
            if (isContextAlive() && viewAttached) {
                mWindowManager.updateViewLayout(container, windowParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据上次的偏移位置加上此时移动的偏移位置，更新其位置
     *
     * @param dx X坐标偏移
     * @param dy Y坐标偏移
     */
    private void updatePosition(int dx, int dy) {
        // Both axes use the saved start plus the offset, so a call with (0, 0) just reapplies the
        // saved position.
        windowParams.x = savedX + dx;
        windowParams.y = savedY + dy;

        if (isContextAlive()) {
            // The window is added only when it is neither marked attached nor holds a window
            // token; otherwise the existing window's layout is updated.
            if (!viewAttached && container.getWindowToken() == null) {
                mWindowManager.addView(container, windowParams);
            } else {
                mWindowManager.updateViewLayout(container, windowParams);
            }
        }
    }

    /**
     * 判断mContext是否为未结束的Activity
     *
     * @return true mContext是未结束的Activity，否则false
     */
    private boolean isContextAlive() {
        // A non-Activity context counts as not alive, so no window is ever added for it.
        if (!(mContext instanceof Activity)) {
            return false;
        } else {
            return !((Activity) mContext).isFinishing();
        }
    }

    public void removeView() {
        isShowing = false;
        // isShowing turns false even when there is no window to remove; savedX and savedY are
        // kept.
        if (mWindowManager != null && container != null && container.getWindowToken() != null) {
            mWindowManager.removeViewImmediate(container);
            viewAttached = false;
        }
    }

    /**
     * Presets the position used by the next applySize; passing -1 brings back the default for that
     * axis.
     */
    public void setSavedPosition(int savedX, int savedY) {
        this.savedX = savedX;
        this.savedY = savedY;
    }

    public interface FloatingViewEvent {
        void clickEvent();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private FloatingViewEvent eventListener;

    public void setEventListener(FloatingViewEvent eventListener) {
        this.eventListener = eventListener;
    }

    private boolean isShowing;

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Changes only the container's visibility; the window stays in place and isShowing is
     * unchanged.
     */
    public void show () {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void hide () {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
