/*
 * Shows a floating pickup to-do card that slides in expanded and then shrinks to a small bar.
 * setItemInfo parses the "bizData" JSON of a DynamicCellInfo into a HomepageTodoEntity and hides
 * the card when there is no usable first item. Otherwise it binds the list into a vertical
 * RecyclerView that snaps one page at a time. On the first successful bind only, it runs
 * animateSlideIn and posts animateCollapse three seconds later; later binds just refresh the text
 * and the list. The view's Handler drives an auto-scroll runnable shared by bindEntity and
 * onDetachedFromWindow, and item taps, closes and page changes are reported through fireTapEvent.
 */
package com.milavan.wireless.homepagev2.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.cnintl.biz.R;
import com.milavan.log.Logger;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.homepagev2.entity.HomepageTodoEntity;
import com.milavan.wireless.homepagev2.entity.HomepageTodoItemEntity;
import com.milavan.wireless.homepagev2.view.adapter.PickUpTodoAdapter;
import com.milavan.wireless.homepagev2.view.widget.HomeTodoChoseStationDialog;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.dx.DxRecyclerViewPageChangeListenerHelper;

public class HomepageFloatLineupPickupView extends BaseHomepageView {
    private View expendLayout;
    private View expendContentLayout;
    private View closeLayout;
    private TextView titleTextView;
    private TextView descTextView;

    private HomepageTodoEntity todoEntity;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PickUpTodoAdapter pickUpAdapter;

    /**
     * Heights in pixels set in the constructor: the collapse first moves expendContentLayout from
     * contentHeight to expandedHeight, then from expandedHeight down to collapsedHeight while
     * closeLayout takes the same height.
     */
    private int expandedHeight;
    private int contentHeight;
    private int collapsedHeight;

    /**
     * Set on the first successful bind and never cleared in this class, so the slide-in and the
     * timed collapse run at most once per view instance, even after hideCard.
     */
    private boolean hasShown;

    private int slideOffset;
    /**
     * Pending collapse task posted on this view itself rather than on handler, so it is removed
     * with this.removeCallbacks and kept apart from the auto-scroll runnable.
     */
    private Runnable collapseRunnable;

    private Handler handler = new Handler();
    /**
     * Pixel height of one list row, used as the smoothScrollBy step so each auto-scroll advances
     * by one row.
     */
    private final int itemHeight;
    /**
     * Milliseconds between auto-scroll steps after the first one, which bindEntity posts after
     * 5000 ms.
     */
    private final int autoScrollDelay = 3000;

    public HomepageFloatLineupPickupView(@NonNull Context context) {
        this(context, null);
    }

    public HomepageFloatLineupPickupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageFloatLineupPickupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The 63dp value becomes contentHeight (the content height restored by resetExpandLayout),
        // 70dp becomes expandedHeight and 38dp becomes collapsedHeight, whatever the local names
        // suggest.
        int screenH = DensityUtil.dip2px(mContext, 63);
        int expandH = DensityUtil.dip2px(mContext, 70);
        int collapseH = DensityUtil.dip2px(mContext, 38);

        expandedHeight = expandH;
        contentHeight = screenH;
        collapsedHeight = collapseH;
        slideOffset = DensityUtil.dip2px(mContext, 90);

        // getDimension returns pixels as a float; the cast truncates it.
        itemHeight = (int) context.getResources().getDimension(R.dimen.homepage_todo_pickup_item_height);
    }

    // Scrolls the pickup list forward one item at a time, wrapping back to the first item.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With exactly one item, or before the list views exist, the runnable does not repost
            // itself, so the loop stops until bindEntity posts it again.
            if (pickUpAdapter != null && recyclerView != null && pickUpAdapter.getItemCount() != 1) {
                // When the first visible row is the last one, e.g. row 2 of 3, it jumps to row 0
                // without animation instead of scrolling past the end; otherwise it smooth-scrolls
                // down by one itemHeight.
                if (layoutManager.findFirstVisibleItemPosition() == pickUpAdapter.getItemCount() - 1) {
                    layoutManager.scrollToPosition(0);
                } else {
                    recyclerView.smoothScrollBy(0, itemHeight);
                }
                // Reposting keeps the loop running every autoScrollDelay ms until bindEntity or
                // onDetachedFromWindow removes it.
                handler.postDelayed(this, autoScrollDelay);
            }
        }
    };

    @Override
    public void setItemInfo(BaseHomepageModel itemData) {
        if (itemData == null) {
            hideCard();
            return;
        }

        // A wrong model type is only logged; visibility and the current content are left
        // unchanged.
        if (!(itemData instanceof DynamicCellInfo)) {
            Logger.e(TAG, "获取条目数据类型错误！");
            return;
        }

        DynamicCellInfo cellInfo = (DynamicCellInfo) itemData;

        HomepageTodoEntity entity = null;
        // Any parse failure is logged and leaves entity null, which the check below turns into
        // hideCard.
        try {
            if (cellInfo.data != null && cellInfo.data.getJSONObject("bizData") != null) {
                entity = cellInfo.data.getJSONObject("bizData").toJavaObject(HomepageTodoEntity.class);
            }
        } catch (Exception e) {
            Logger.e(TAG, "解析取件代办数据错误！", e);
        }

        // At least one non-null first item is required because the title and description come from
        // listData.get(0).
        if (entity == null || entity.listData == null || entity.listData.size() == 0 || entity.listData.get(0) == null) {
            hideCard();
            return;
        }
        setVisibility(VISIBLE);
        HomepageTodoItemEntity firstItem = entity.listData.get(0);
        String firstItemUrl = firstItem.url;

        // First show: bind, restore the expanded layout, slide in, then schedule the collapse for
        // three seconds later. Any earlier pending collapse is removed first, so only one is ever
        // queued.
        if (!hasShown) {
            bindEntity(entity);
            resetExpandLayout();
            animateSlideIn();
            hasShown = true;
            if (collapseRunnable != null) {
                this.removeCallbacks(collapseRunnable);
                collapseRunnable = null;
            }
            collapseRunnable = new Runnable() {
                @Override
                public void run() {
                    animateCollapse();
                    // Clears its own reference after running so a later check sees no pending
                    // collapse.
                    collapseRunnable = null;
                }
            };
            this.postDelayed(collapseRunnable, 3000L);
        } else {
            // Once the card has been shown, updates only rebind the content and keep the current
            // expanded or collapsed state.
            bindEntity(entity);
        }
        todoEntity = entity;
    }

    /**
     * Puts the card back into its expanded look: close bar hidden, expanded layout fully opaque
     * and content at contentHeight, undoing the state animateCollapse leaves behind.
     */
    private void resetExpandLayout() {
        closeLayout.setVisibility(INVISIBLE);
        expendLayout.setVisibility(VISIBLE);
        expendLayout.setAlpha(1.0f);
        ViewGroup.LayoutParams layoutParams = expendContentLayout.getLayoutParams();
        layoutParams.height = contentHeight;
        expendContentLayout.setLayoutParams(layoutParams);
    }

    public void hideCard() {
        setVisibility(GONE);
        todoEntity = null;
    }

    /**
     * Fires the exposure event, shows the first item's title and text, reloads the adapter from
     * the top and restarts auto-scroll. Removing the runnable before posting keeps a single scroll
     * loop even when bindEntity runs repeatedly.
     */
    private void bindEntity(HomepageTodoEntity entity) {
        fireTapEvent(entity.exposeEventParam);
        HomepageTodoItemEntity item = entity.listData.get(0);
        titleTextView.setText(item.title);
        descTextView.setText(item.text);
        pickUpAdapter.setData(entity.listData);
        layoutManager.scrollToPosition(0);
        handler.removeCallbacks(runnable);
        // With one item there is nothing to rotate, so no scroll is scheduled; otherwise the first
        // step comes after 5000 ms.
        if (pickUpAdapter.getItemCount() != 1) {
            handler.postDelayed(runnable, 5000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the auto-scroll loop so the handler does not keep posting for a detached view.
        handler.removeCallbacks(runnable);
    }

    private void animateSlideIn() {
        // Sets the start offset at once, before the first animation frame, then animates
        // translationY from slideOffset to 0 over 300 ms.
        expendLayout.setTranslationY(slideOffset);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(expendLayout, "translationY", slideOffset, 0);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    public static boolean isPickupReady(HomepageTodoItemEntity itemEntity) {
        // Null-safe, and true only when the item has features and its numberStatus is the string
        // "4".
        return itemEntity != null && itemEntity.features != null && "4".equals(itemEntity.features.numberStatus);
    }

    @Override
    protected void initViews() {
        // Starts hidden; setItemInfo makes it visible only once there is a valid first item.
        setVisibility(GONE);
        LayoutInflater.from(mContext).inflate(R.layout.homepage_float_lineup_pickup_layout, this, true);
        applyDefaultMargin();

        expendLayout = findViewById(R.id.expend_layout);
        expendContentLayout = findViewById(R.id.expend_content_layout);
        titleTextView = findViewById(R.id.expend_title_textview);
        descTextView = findViewById(R.id.expend_desc_textview);

        closeLayout = findViewById(R.id.close_layout);

        recyclerView = findViewById(R.id.viewPager);
        // A vertical list plus a PagerSnapHelper makes each scroll settle on a single row, which
        // the one-row auto-scroll step relies on.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        pickUpAdapter = new PickUpTodoAdapter(mContext, new PickUpTodoAdapter.ItemClickListener() {

            @Override
            public void onClick(int position, HomepageTodoItemEntity itemEntity) {
                // With more than one item, a tap opens the station chooser over the full list
                // instead of reporting the click directly; the cast requires mContext to be a
                // BaseFragmentActivity.
                if (pickUpAdapter.getItemCount() > 1) {
                    HomeTodoChoseStationDialog.showOptionDialog(((BaseFragmentActivity) mContext).getSupportFragmentManager(), pickUpAdapter.getData(), new HomeTodoChoseStationDialog.ItemClickListener() {
                        @Override
                        public void onClick(int position, HomepageTodoItemEntity itemEntity) {
                            // Reports the item picked in the dialog, then closes the dialog by
                            // looking it up under the tag "HomeTodoChoseStationDialog"; if no
                            // fragment has that tag, nothing is dismissed.
                            fireTapEvent(itemEntity.clickEventParam);
                            AppCompatDialogFragment dialogFragment = (AppCompatDialogFragment) ((BaseFragmentActivity) mContext).getSupportFragmentManager().findFragmentByTag("HomeTodoChoseStationDialog");
                            if (dialogFragment != null) {
                                dialogFragment.dismiss();
                            }
                        }
                    });
                } else {
                    fireTapEvent(itemEntity.clickEventParam);
                }
            }

            @Override
            public void onClose(int position, HomepageTodoItemEntity itemEntity) {
                // Only reports the close event; the card itself is not hidden here.
                fireTapEvent(itemEntity.closeEventParam);
            }
        });
        recyclerView.setAdapter(pickUpAdapter);
        recyclerView.addOnScrollListener(new DxRecyclerViewPageChangeListenerHelper(pagerSnapHelper, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onPageSelected(RecyclerView recyclerView, int position) {
                // Reports exposure for the row that becomes the current page.
                fireTapEvent(pickUpAdapter.getData().get(position).exposeEventParam);
            }
        }));
    }

    /**
     * A two-step collapse played in sequence by an AnimatorSet. A 30 ms step moves the content
     * height from contentHeight to expandedHeight. A 100 ms step then shrinks both the content and
     * the close bar from expandedHeight to collapsedHeight while cross-fading them.
     */
    private void animateCollapse() {
        ValueAnimator contentValueAnimator = ValueAnimator.ofInt(contentHeight, expandedHeight);
        contentValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int currentValue = (Integer) animator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = expendContentLayout.getLayoutParams();
                layoutParams.height = currentValue;
                expendContentLayout.setLayoutParams(layoutParams);
            }
        });
        contentValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                closeLayout.setAlpha(0.0f); // faded in by the next animator
                closeLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
        contentValueAnimator.setDuration(30);


        ValueAnimator colseValueAnimator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
        colseValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int currentValue = (Integer) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = expendContentLayout.getLayoutParams();
                layoutParams.height = currentValue;
                expendContentLayout.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams clayoutParams = closeLayout.getLayoutParams();
                clayoutParams.height = currentValue;
                closeLayout.setLayoutParams(clayoutParams);

                // Fraction of the way to collapsed: 0 at expandedHeight and 1 at collapsedHeight.
                // For example, with 70dp and 38dp, a height of 54dp gives (70-54)/(70-38) = 0.5,
                // so both layers sit at half opacity.
                float alpha = (expandedHeight - currentValue) * 1.0f / (expandedHeight - collapsedHeight);
                expendLayout.setAlpha(1 - alpha);
                closeLayout.setAlpha(alpha);
            }
        });
        colseValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // Hides the expanded layout at the end so only the close bar stays visible and the
                // expanded layout no longer receives touches.
                expendLayout.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
        colseValueAnimator.setDuration(100);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(contentValueAnimator, colseValueAnimator);
        animatorSet.start();
    }
}
