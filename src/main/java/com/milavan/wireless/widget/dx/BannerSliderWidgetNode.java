/*
 * Extends the DinamicX slider layout so that a banner rendered in a DXNativeAutoLoopRecyclerView
 * snaps one page per swipe, tracks the settled page, and pauses or resumes auto scrolling as the
 * view is detached from or attached to a window. All setup happens in the a(Context, View)
 * override after the superclass has bound the view. A static weak map from view to node lets a
 * later node that receives the same recycled view remove the earlier node's listeners before
 * adding its own. Builders return fresh instances, so listener state is per node.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.wireless.ServiceLocator;
import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

public class BannerSliderWidgetNode extends DXSliderLayout {

    public static final long NODE_TYPE_ID = -755530079298229936L;

    /**
     * Keys are weak, so a discarded view drops its entry, and values are weak references, so the
     * map never keeps a node alive. A lookup can therefore return a cleared reference, which is
     * treated as no previous node.
     */
    private static final Map<View, WeakReference<BannerSliderWidgetNode>> BOUND_NODES = new WeakHashMap<>();

    private String TAG = "DXCNBSelectedBannerSliderLayoutWidgetNode";

    @Override
    public DXWidgetNode build(Object tag) {
        return new BannerSliderWidgetNode();
    }

    @Override
    protected View d(Context context) {
        return super.d(context);
    }

    private DXNativeAutoLoopRecyclerView recyclerView;
    private DXScrollerLayout.ScrollerAdapter adapter;

    /**
     * Each node owns one helper and reuses it across rebinds. For that reason it is removed before
     * being re-initialised and added again.
     */
    private DxRecyclerViewPageChangeListenerHelper pageChangeHelper = new DxRecyclerViewPageChangeListenerHelper();

    private View.OnAttachStateChangeListener attachStateListener;

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);

        // Only auto-loop recycler views are configured; any other view keeps just the superclass
        // binding.
        if (!(view instanceof DXNativeAutoLoopRecyclerView)) {
            return;
        }

        this.recyclerView = (DXNativeAutoLoopRecyclerView) view;

        recyclerView.setNeedFixScrollConflict(1);
        recyclerView.setAvoidIncessantScroll(true);

        // 通过反射关闭 DXNativeRecyclerView 的 needScrollAfterLayout
        if (ServiceLocator.getConfig().isTrue("common", "fix_dx_banner_anr", false)) {
            try {
                Field field = DXNativeRecyclerView.class.getDeclaredField("needScrollAfterLayout");
                field.setAccessible(true);
                field.set(recyclerView, false);
            } catch (Throwable e) {
                ServiceLocator.getLog().e(TAG, "banner slider layout error " + e.getMessage());
            }
        }

        DXSliderLayout dxWidgetNode = (DXSliderLayout) d().m();
        // When d().m() yields null, no snapping or listeners are attached, but the scroll flags
        // set above stay in effect.
        if (dxWidgetNode == null) {
            return;
        }

        adapter = (DXScrollerLayout.ScrollerAdapter) recyclerView.getAdapter();

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // 1.设置只能一页一页的滑动
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);

        // 2.监听RecyclerView的滚动事件
        // The listeners of the node last bound to this view, often an older node, are removed
        // before this node adds its own.
        WeakReference<BannerSliderWidgetNode> previous = BOUND_NODES.get(recyclerView);
        // If a previous node's reference has been cleared, its listeners are not removed here.
        BannerSliderWidgetNode previousNode = previous == null ? null : previous.get();
        if (previousNode != null) {
            recyclerView.removeOnScrollListener(previousNode.pageChangeHelper);
            recyclerView.removeOnAttachStateChangeListener(previousNode.attachStateListener);
        }
        BOUND_NODES.put(recyclerView, new WeakReference<>(this));
        // Removes this node's own helper in case the same node is binding this view again, so the
        // helper is never registered twice.
        recyclerView.removeOnScrollListener(pageChangeHelper);
        // All three callbacks are empty, so a settled page has no effect beyond the helper's own
        // position tracking.
        pageChangeHelper.init(snapHelper, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onPageSelected(RecyclerView recyclerView, int position) {
            }
        });

        recyclerView.addOnScrollListener(pageChangeHelper);

        // When this node rebinds the same view, previousNode is this node. The earlier removal
        // therefore already detached the listener this field held before it is replaced here.
        attachStateListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ServiceLocator.getLog().i(TAG, "attach to window");
                resumeAutoScroll();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ServiceLocator.getLog().i(TAG, "remove from window");
                pauseAutoScroll();
            }
        };
        recyclerView.addOnAttachStateChangeListener(attachStateListener);

    }

    /**
     * Pause and resume call the superclass timer directly, so code outside the attach listener can
     * also stop or restart auto scroll.
     */
    public void pauseAutoScroll() {
        stopTimer();
    }

    public void resumeAutoScroll() {
        startTimer();
    }

    @Override
    protected void a(Context context, View view, long propertyId) {

        super.a(context, view, propertyId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class BannerSliderWidgetNodeBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object tag) {
            return new BannerSliderWidgetNode();
        }
    }

}
