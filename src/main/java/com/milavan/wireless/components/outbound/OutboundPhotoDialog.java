/*
 * Shows a warehouse photo list full screen, one photo per horizontal page, with a row of dots that
 * marks the current page. The constructor stores the data and the start index before it builds the
 * view, so initView and addDots can rely on both being set. A PagerSnapHelper makes the horizontal
 * RecyclerView move one item at a time. A page-change listener built on that same snap helper
 * moves the dot selection. The adapter's item-click callback dismisses the dialog.
 */
package com.milavan.wireless.components.outbound;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.milavan.wireless.components.outbound.mtop.WarehousePhotoResponseData;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.ImmersiveUtil;
import com.milavan.wireless.widget.dx.DxRecyclerViewPageChangeListenerHelper;

public class OutboundPhotoDialog extends Dialog {
    private LinearLayout dotsContainer;
    private RecyclerView photoRecyclerView;
    private LinearLayoutManager layoutManager;
    private OutboundViewPhotoAdapter photoAdapter;
    private WarehousePhotoResponseData entity;
    /**
     * Zero-based page shown first. It sets both the initial scroll and the first selected dot, and
     * a value outside the list leaves every dot unselected.
     */
    private int photoIndex = 0;
    private Context mContext;

    public OutboundPhotoDialog(@NonNull Context context, WarehousePhotoResponseData entity, int photoIndex) {
        super(context, R.style.translucent_dialog);
        mContext = context;
        this.entity = entity;
        this.photoIndex = photoIndex;
        setupStatusBar();
        setupWindowLayout();

        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.outbound_view_photo_dialog_layout, null);
        photoRecyclerView = (RecyclerView) view.findViewById(R.id.photo_viewpager);
        dotsContainer = (LinearLayout) view.findViewById(R.id.guide_newer_dots_container);

        // Dots are built from entity.photoList directly, before the adapter exists, so entity and
        // its photoList must be non-null here.
        addDots(inflater);

        // 横向PagerRecyclerview适配
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        photoRecyclerView.setLayoutManager(layoutManager);
        // Settles each drag or fling on a single item; this same instance is also given to the
        // page-change helper below.
        PagerSnapHelper snap = new PagerSnapHelper();
        snap.attachToRecyclerView(photoRecyclerView);
        photoAdapter = new OutboundViewPhotoAdapter(getContext());
        photoAdapter.setData(entity);

        photoAdapter.setOnItemClickListener(new OutboundViewPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dismiss();
            }
        });
        photoRecyclerView.setAdapter(photoAdapter);
        photoRecyclerView.scrollToPosition(photoIndex);//第一次进入跳转到第photoIndex个item
        photoRecyclerView.addOnScrollListener(
                new DxRecyclerViewPageChangeListenerHelper(snap, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(RecyclerView recyclerView, int position) {
                        // Marks exactly one dot: with three photos and position 2, dots 0 and 1
                        // are deselected and dot 2 is selected. When the row was hidden for a
                        // single photo it has no children, and the loop does nothing.
                        for (int i = 0; i < dotsContainer.getChildCount(); i++) {
                            dotsContainer.getChildAt(i).setSelected(i == position);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    }
                }));
        setContentView(view);
    }

    private void addDots(LayoutInflater inflater) {
        // With zero or one photo there is nothing to page through, so the row is hidden and no
        // dots are added.
        if(entity.photoList.size() <= 1) {
            dotsContainer.setVisibility(View.GONE);
            return;
        }
        dotsContainer.setVisibility(View.VISIBLE);
        for (int i =0; i < entity.photoList.size(); i++) {
            // The dot is inflated with a null parent, so layout_ attributes on the dot layout's
            // root are not applied and addView gives it default parameters.
            View guideDot = inflater.inflate(R.layout.item_guide_dot_newer, null);
            if(i == photoIndex) {
                guideDot.setSelected(true);
            }
            dotsContainer.addView(guideDot);
        }
    }

    private void setupWindowLayout() {
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Zero names no animation resource, so the window opens and closes without a window
            // animation.
            params.windowAnimations = 0;
            window.setAttributes(params);
        }
    }

    private void setupStatusBar() {
        ImmersiveUtil.setTranslucentStatus( getWindow(), true);
        ImmersiveUtil.setStatusBarLightMode(getWindow());//状态文字为灰色
    }
}
