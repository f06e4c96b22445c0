/*
 * Wraps WebViewBase so that a host object can take over its view callbacks. Each routed override,
 * such as computeScroll, setVisibility or destroy, checks the host's coreDelegate and, when it is
 * set, hands the call to it instead of running the base behaviour. The methods prefixed with super
 * run the WebViewBase implementation directly and skip that routing. Top-controls and
 * content-view-core notifications go to the host's contentViewCore and are dropped when it is
 * null. The host is read on every call, so setting or clearing coreDelegate later changes the
 * routing at once.
 */
package com.uc.sdk_glue.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.uc.aosp.android.webkit.WebViewBase;

import java.util.Map;

public final class AdapterWebView extends WebViewBase {
    /**
     * Host whose coreDelegate and contentViewCore fields decide, on each call, where the routed
     * callbacks go. It is fixed at construction.
     */
    final AdapterHost outer;

    /**
     * Package-private, so only code in this package creates the view. The map goes to WebViewBase
     * unchanged.
     */
    AdapterWebView(AdapterHost aAdapterHost, Context aContext, AttributeSet aAttributeSet, Map map) {
        super(aContext, aAttributeSet, map);
        this.outer = aAdapterHost;
    }

    @Override
    public final void computeScroll() {
        // When a delegate is present, the delegate alone does the scroll step and the base
        // computeScroll is not called from here. The other routed callbacks below follow the same
        // either-or pattern.
        if (this.outer.coreDelegate != null) {
            this.outer.coreDelegate.coreComputeScroll();
        } else {
            super.computeScroll();
        }
    }

    /**
     * Touch handling here always keeps the base behaviour; only dispatchTouchEvent is routed to
     * coreDelegate.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Brackets the base drawing with save and restore, so matrix or clip changes made at that
        // save level are undone before the caller's canvas is used again.
        canvas.save();
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (this.outer.coreDelegate != null) {
            this.outer.coreDelegate.coreOnConfigurationChanged(newConfig);
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        /**
         * 滞后处理可视状态变化事件，尽量减少调用次数
         */
        final Handler handler = AdapterHost.getVisibilityHandler();
        // Coalesces bursts of changes. Three visibility changes arriving before the handler runs
        // enqueue just one message with what equal to 1.
        if (!handler.hasMessages(1)) {
            handler.sendMessage(handler.obtainMessage(1));
        }

        // The message is queued before routing, so it is sent whether the delegate or the base
        // class handles the change.
        if (this.outer.coreDelegate != null) {
            this.outer.coreDelegate.coreOnVisibilityChanged(changedView, visibility);
        } else {
            super.onVisibilityChanged(changedView, visibility);
        }
        org.chromium.base.m0.a("WebViewAdapter.onVisibilityChanged, visibility:" + visibility + ", this:" + this + ", changedView:" + changedView);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (this.outer.coreDelegate != null) {
            this.outer.coreDelegate.coreOnScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // With a delegate present, only its return value decides whether the touch was consumed.
        if (this.outer.coreDelegate != null) {
            return this.outer.coreDelegate.coreDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public final void destroy() {
        if (this.outer.coreDelegate != null) {
            this.outer.coreDelegate.coreDestroy();
        } else {
            super.destroy();
        }
    }

    @Override
    public final void setVisibility(int visibility) {
        if (this.outer.coreDelegate != null) {
            this.outer.coreDelegate.coreSetVisibility(visibility);
        } else {
            super.setVisibility(visibility);
        }
        org.chromium.base.m0.a("WebViewAdapter.setVisibility, this:" + this + ", visibility:" + visibility);
    }

    @Override
    public final void requestLayout() {
        if (this.outer.coreDelegate != null) {
            this.outer.coreDelegate.coreRequestLayout();
        } else {
            super.requestLayout();
        }
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // With a delegate present, the delegate's result replaces the base overscroll computation
        // entirely.
        if (this.outer.coreDelegate != null) {
            return this.outer.coreDelegate.coreOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public final void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled) {
        super.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
    }

    @Override
    public final boolean awakenScrollBars(int startDelay, boolean invalidate) {
        return super.awakenScrollBars(startDelay, invalidate);
    }

    @Override
    public final boolean performLongClick() {
        return super.performLongClick();
    }

    /**
     * Calls WebViewBase directly without the coreDelegate check. Code acting as the delegate can
     * use these super-prefixed methods to reach the base behaviour; calling the routed method
     * instead would send the call back to the delegate.
     */
    public final void superComputeScroll() {
        super.computeScroll();
    }

    public final boolean superOnTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public final boolean superOnInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public final void superOnOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public final void superOnConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final void superOnVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public final void superOnScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public final boolean superDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public final void superDraw(Canvas canvas) {
        super.draw(canvas);
    }

    public final void superDestroy() {
        super.destroy();
    }

    public final void superSetVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public final void superRequestLayout() {
        super.requestLayout();
    }

    public final boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public final void setOverScrollModeInternal(int overscrollMode) {
        super.setOverScrollModeInternal(overscrollMode);
    }

    @Override
    public final void onChildViewAdded(View child) {
        super.onChildViewAdded(child);
    }

    @Override
    public final void onTopControlsChanged(float topControlsOffness, int flags) {
        // There is no super call here, so with contentViewCore null the notification is ignored.
        if (this.outer.contentViewCore != null) {
            this.outer.contentViewCore.coreOnTopControlsOffsetChanged(topControlsOffness, flags);
        }
    }

    @Override
    public final void onContentViewCoreDestroyed(int mNativeContentViewCore) {
        if (this.outer.contentViewCore != null) {
            this.outer.contentViewCore.coreOnContentViewCoreDestroyed(mNativeContentViewCore);
        }
    }
}
