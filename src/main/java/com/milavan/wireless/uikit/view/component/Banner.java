/*
 * A FrameLayout that inflates a pager plus a CircleIndicator and drives them as a banner: a page
 * listener turns pager positions into 0-based page indexes for OnPageShowListener, and a
 * HandlerTimer advances the pager on a fixed interval. The timer is rebuilt by restartAutoScroll
 * on attach, setAutoScroll and setScrollInterval. It is paused by touches, by scrolling out of
 * view and by the window hiding, and it is dropped on detach. When loopEnabled is true, the
 * adapter is expected to hold one extra page at each end, which the code jumps over once scrolling
 * settles.
 */
package com.milavan.wireless.uikit.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.milavan.wireless.uikit.R;
import com.milavan.wireless.uikit.view.util.HandlerTimer;

public class Banner extends FrameLayout {
    private static final String TAG = "Banner";

    protected CircleIndicator indicator;
    protected ViewPager mViewPager;

    private HandlerTimer autoScrollTimer;
    private OnPageShowListener onPageShowListener;
    private int scrollInterval = DEFAULT_SCROLL_INTERVAL;
    private boolean autoScroll = false;
    /**
     * Adapter index the pager should rest on; in loop mode it is always a real page, from 1 to
     * count-2.
     */
    private int currentPosition;
    private boolean userTouching = false;
    private boolean showIndicatorWhenOneView = false;
    protected boolean loopEnabled = false;
    private static final int DEFAULT_SCROLL_INTERVAL = 5000;
    /**
     * Set on each page selection so the idle callback applies currentPosition once; this turns
     * landing on an end page into a silent jump.
     */
    private boolean pendingLoopJump;
    /**
     * Last adapter-side index passed to the listener; -1 before any notification, so the first
     * selection always notifies.
     */
    private int lastNotifiedPosition = -1;
    /**
     * Adapter index of the first real page in loop mode; it is subtracted before indexes are
     * reported.
     */
    private static final int FIRST_INDEX = 1;
    //根据是否可见启停定时器
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Skipped while a finger is down, so scrolling the parent during a touch cannot
            // restart the timer that the touch stopped.
            if (!userTouching) {
                final Rect visibleRect = new Rect();
                // getGlobalVisibleRect returns false when no part of the banner is on screen, for
                // example when it is scrolled out of a list; a partly visible banner counts as
                // visible.
                boolean visible = getGlobalVisibleRect(visibleRect);
                if (!visible) {
                    if (autoScrollTimer != null) {
                        autoScrollTimer.stop();
                    }
                } else {
                    if (autoScrollTimer != null) {
                        autoScrollTimer.start();
                    }
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is attached to this view, and initView must find viewpager and indicator in
        // it before readAttributes calls indicator.init.
        inflater.inflate(R.layout.cn_uik_banner, this);
        initView(this);
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Banner, defStyle, 0);
        if (a != null) {
            // Interval in milliseconds, 5000 by default; the value is used when the timer is next
            // built.
            scrollInterval = a.getInt(R.styleable.Banner_uik_autoScrollInterval, DEFAULT_SCROLL_INTERVAL);
            autoScroll = a.getBoolean(R.styleable.Banner_uik_autoScroll, false);
            showIndicatorWhenOneView = a.getBoolean(R.styleable.Banner_uik_showIndicatorWhenOneView, false);
            a.recycle();
        }
        // Runs even when attrs is null; the indicator then fills in its own size defaults.
        indicator.init(attrs);
    }

    private void initView(View v) {
        mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
        indicator = (CircleIndicator) v.findViewById(R.id.indicator);
        // Added to whichever pager initView finds, so setLayout registers a listener on the new
        // pager.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pendingLoopJump = true;
                if (loopEnabled) {
                    // Trace with 3 real pages, count 5: selecting 4 (the trailing extra) maps to
                    // 1, selecting 0 (the leading extra) maps to 3, and positions 1 to 3 stay as
                    // they are.
                    if (position > mViewPager.getAdapter().getCount() - 2) {
                        currentPosition = 1;
                    } else if (position < 1) {
                        currentPosition = mViewPager.getAdapter().getCount() - 2;
                    } else {
                        currentPosition = position;
                    }
                } else {
                    currentPosition = position;
                }
                // Skips duplicate reports, for example when the silent jump from 4 to 1 reselects
                // the page already announced as 1.
                if (lastNotifiedPosition != currentPosition) {
                    if (onPageShowListener != null) {
                        // The reported index is 0-based over real pages: in loop mode,
                        // currentPosition 1 is reported as 0.
                        onPageShowListener.onPageShow(loopEnabled ? currentPosition - FIRST_INDEX : currentPosition);
                    }
                    lastNotifiedPosition = currentPosition;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump waits for SCROLL_STATE_IDLE so the animated swipe onto the extra page
                // finishes first; the non-animated setCurrentItem then lands on the matching real
                // page. Outside loop mode it only re-sets the page already shown.
                if (state == ViewPager.SCROLL_STATE_IDLE && pendingLoopJump) {
                    pendingLoopJump = false;
                    mViewPager.setCurrentItem(currentPosition, false);
                }
            }
        });
    }

    public void setOnPageShowListener(OnPageShowListener onPageShowListener) {
        this.onPageShowListener = onPageShowListener;
    }

    /**
     * The old timer is always discarded, so a changed interval or flag takes effect at once; a new
     * timer is built only when autoScroll is true.
     */
    private void restartAutoScroll() {
        if (autoScrollTimer != null) {
            autoScrollTimer.stop();
            autoScrollTimer = null;
        }
        if (autoScroll) {
            autoScrollTimer = new HandlerTimer(scrollInterval, new Runnable() {
                @Override
                public void run() {
                    if (mViewPager != null && mViewPager.getAdapter() != null) {
                        int count = mViewPager.getAdapter().getCount();
                        if (count == 0) {
                            return;
                        }
                        // Advances one page and wraps: with count 3, item 2 goes to 0. In loop
                        // mode with count 5, item 3 goes to 4, and the page listener then jumps to
                        // 1.
                        int switchIndex = (mViewPager.getCurrentItem() + 1) % count;
                        mViewPager.setCurrentItem(switchIndex, true);
                    }

                }
            });
            autoScrollTimer.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scroll listener is registered only while the view is attached and is removed again
        // on detach.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        // Detach stops and drops the timer; the next attach builds a new one.
        destory();
    }

    /**
     * Can be called repeatedly; a second call finds no timer and does nothing.
     */
    public void destory() {
        if (autoScrollTimer != null) {
            autoScrollTimer.stop();
            autoScrollTimer = null;
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        restartAutoScroll();
    }

    public void setScrollInterval(int scrollInterval) {
        this.scrollInterval = scrollInterval;
        restartAutoScroll();
    }

    /**
     * Expects a non-null adapter; in loop mode its count must include the two extra pages, since
     * the indicator is sized to count-2.
     */
    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        if (loopEnabled) {
            // Moves to the first real page before the indicator is bound, so the indicator's first
            // dot starts selected.
            mViewPager.setCurrentItem(FIRST_INDEX, false);
        }
        // The offset must be set before setViewPager, which builds the dots and syncs the
        // selection using it.
        indicator.setIndexOffset(loopEnabled ? FIRST_INDEX : 0);
        indicator.setViewPager(mViewPager, loopEnabled ? adapter.getCount() - 2 : adapter.getCount());
        // A single page is announced here directly as page 0.
        if (adapter.getCount() == 1 && onPageShowListener != null) {
            onPageShowListener.onPageShow(0);
        }
        // The indicator is hidden for one page unless uik_showIndicatorWhenOneView is set; any
        // other count shows it, including 0.
        indicator.setVisibility(adapter.getCount() == 1 && !showIndicatorWhenOneView ? GONE : VISIBLE);

    }

    public void setLayout(int resId) {
        setLayout(LayoutInflater.from(getContext()).inflate(resId, null));
    }

    /**
     * Replaces all children with the given root, which must contain both the viewpager and
     * indicator ids or a RuntimeException is thrown; the pager and indicator fields then point at
     * the new views.
     */
    public void setLayout(View bannerRootView) {
        if (bannerRootView.findViewById(R.id.viewpager) == null
                || bannerRootView.findViewById(R.id.indicator) == null) {
            throw new RuntimeException("banner need two views which's are viewpager and indicator");
        }
        removeAllViews();
        addView(bannerRootView);
        initView(bannerRootView);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch state is updated before children see the event, so a swipe on the pager pauses
        // auto-scroll from ACTION_DOWN onward.
        handleTouchState(ev);
        return super.dispatchTouchEvent(ev);
    }

    //处理手指滑动切换item的逻辑,手指触摸时停止轮播,手指释放否开始轮播
    private void handleTouchState(MotionEvent ev) {
        // A touch stops the timer without dropping it; release, cancel or an outside touch
        // restarts it with the same interval.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            userTouching = true;
            if (autoScrollTimer != null) {
                autoScrollTimer.stop();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_OUTSIDE || ev.getAction()
                == MotionEvent.ACTION_UP) {
            userTouching = false;
            if (autoScrollTimer != null) {
                autoScrollTimer.start();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Only stops the timer; it restarts on the next touch release or visible scroll change,
        // not when the window becomes visible again.
        if (visibility == INVISIBLE || visibility == GONE) {
            if (autoScrollTimer != null) {
                autoScrollTimer.stop();
            }
        }
    }

    /**
     * 当banner滑动到新的页面时,会出发此回调接口
     */
    public interface OnPageShowListener {
        void onPageShow(int position);
    }
}
