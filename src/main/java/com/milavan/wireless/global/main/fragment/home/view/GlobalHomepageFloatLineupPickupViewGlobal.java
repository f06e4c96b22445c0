package com.milavan.wireless.global.main.fragment.home.view;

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

import com.milavan.cnintl.biz_global.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.global.main.fragment.home.entity.GlobalHomepageTodoEntity;
import com.milavan.wireless.global.main.fragment.home.entity.GlobalHomepageTodoItemEntity;
import com.milavan.wireless.global.main.fragment.home.view.adapter.GlobalPickUpTodoAdapter;
import com.milavan.wireless.global.main.fragment.home.view.widget.GlobalHomeTodoChoseStationDialog;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.dx.DxRecyclerViewPageChangeListenerHelper;

/**
 * 取件代办view
 */
public class GlobalHomepageFloatLineupPickupViewGlobal extends GlobalBaseHomepageView {

    // view
    private View expendLayout;
    /**
     * The content layout's height is what animateCollapse animates and resetLayout restores.
     */
    private View expendContentLayout;
    private TextView titleTextView;
    private TextView descTextView;
    private View closeLayout;
    /**
     * A vertical RecyclerView, snapped to one row at a time by a PagerSnapHelper, that the
     * auto-scroll runnable steps through.
     */
    private RecyclerView recyclerView;
    // other
    private LinearLayoutManager layoutManager;
    private GlobalPickUpTodoAdapter pickUpAdapter;
    // data
    private GlobalHomepageTodoEntity todoEntity;

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * view. It schedules only the auto-scroll runnable; the collapse task goes through the View's
     * own postDelayed instead.
     */
    private Handler handler = new Handler();
    /**
     * Serves both as the delay before the auto-collapse and as the gap between auto-scroll steps
     * after the first one, which waits 5000 ms.
     */
    private final int autoScrollIntervalMillis = 3000;

    //是否已展示过弹出动画
    private boolean hasShown;

    /**
     * Pixel heights for the collapse sequence: the content starts at 63dp, grows to 70dp, then
     * shrinks to 38dp. slideDistance (90dp) is the starting downward offset for the slide-in.
     */
    private int collapsedHeight;
    private int expandedHeight;
    private int closedHeight;
    private int slideDistance;

    //取件待办列表项item高度(px)
    private final int pickupItemHeight;

    /**
     * Holds the pending auto-collapse task so it can be cancelled before a new one is posted. It
     * is set back to null once it has run.
     */
    private Runnable collapseRunnable;

    public GlobalHomepageFloatLineupPickupViewGlobal(@NonNull Context context) {
        this(context, null);
    }

    public GlobalHomepageFloatLineupPickupViewGlobal(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalHomepageFloatLineupPickupViewGlobal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        collapsedHeight = DensityUtil.dip2px(mContext, 63);
        expandedHeight = DensityUtil.dip2px(mContext, 70);
        closedHeight = DensityUtil.dip2px(mContext, 38);
        slideDistance = DensityUtil.dip2px(mContext, 90);

        // Read once in pixels. Each auto-scroll step scrolls by exactly this amount, so it has to
        // match the real row height for the next row to line up.
        pickupItemHeight = (int) (context.getResources().getDimension(R.dimen.global_homepage_todo_pickup_item_height));
    }

    @Override
    public void setItemInfo(BaseHomepageModel itemInfo) {
        // A null model hides the card and drops the stored entity. A model of the wrong type is
        // only logged, and the card stays as it was.
        if (itemInfo == null) {
            hide();
            return;
        }
        if (!(itemInfo instanceof DynamicCellInfo)) {
            MilavanLogger.e(TAG, "获取条目数据类型错误！");
            return;
        }

        //解析接口返回List数据
        DynamicCellInfo cellInfo = (DynamicCellInfo) itemInfo;
        GlobalHomepageTodoEntity todoEntity = null;
        try {
            if (cellInfo.data != null && cellInfo.data.getJSONObject("bizData") != null) {
                todoEntity = cellInfo.data.getJSONObject("bizData").toJavaObject(GlobalHomepageTodoEntity.class);
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, "解析取件代办数据错误！", e);
        }

        // The list must be non-empty with a non-null first element, because bindData reads index 0
        // for the title and description.
        if (todoEntity == null || todoEntity.listData == null || todoEntity.listData.size() == 0 || todoEntity.listData.get(0) == null) {
            hide();
            return;
        }

        //展示view
        setVisibility(VISIBLE);

        String phoneNumber = todoEntity.listData.get(0).url;

        //首次展示时展开并延时自动折叠；之后只更新数据
        if (!hasShown) {
            // Data is bound and the layout reset before the slide-in, so the card animates in with
            // its content and in its expanded state.
            bindData(todoEntity);
            resetLayout();
            //首次展开
            animateSlideIn();
            hasShown = true;
            //清除之前的任务
            if (collapseRunnable != null) {
                removeCallbacks(collapseRunnable);
                collapseRunnable = null;
            }

            //启动新的自动折叠任务
            collapseRunnable = new Runnable() {
                @Override
                public void run() {
                    animateCollapse();
                    collapseRunnable = null;
                }
            };
            postDelayed(collapseRunnable, autoScrollIntervalMillis);
        } else {
            //更新数据
            bindData(todoEntity);
        }
        //更新data
        this.todoEntity = todoEntity;
    }

    //重置布局
    private void resetLayout() {
        // Undoes the end state that animateCollapse leaves behind (expanded layout invisible at
        // alpha 0, content 38dp high). It restores the hidden close layout, an opaque expanded
        // layout and the 63dp content height.
        closeLayout.setVisibility(INVISIBLE);
        expendLayout.setVisibility(VISIBLE);
        expendLayout.setAlpha(1);
        //重置高度
        ViewGroup.LayoutParams params1 = expendContentLayout.getLayoutParams();
        params1.height = collapsedHeight;
        expendContentLayout.setLayoutParams(params1);
    }

    /**
     * Makes the card GONE and forgets the entity. hasShown is left set.
     */
    public void hide() {
        setVisibility(GONE);
        todoEntity = null;
    }

    /**
     * Every call, including data refreshes, reports an exposure event with the entity's
     * exposeEventParam.
     */
    private void bindData(GlobalHomepageTodoEntity todoEntity) {
        //站点曝光埋点
        dispatchOnTapEvent(todoEntity.exposeEventParam);

        GlobalHomepageTodoItemEntity leftEntity = todoEntity.listData.get(0);
        //处理展开布局
        //设置title
        titleTextView.setText(leftEntity.title);
        //设置desc
        descTextView.setText(leftEntity.text);

        //列表相关
        pickUpAdapter.setData(todoEntity.listData);
        // Jumps back to the first row and cancels any pending step, so repeated binds never run
        // two auto-scroll chains at once. For example, with 3 items the rows change at 5s (0→1),
        // 8s (1→2) and 11s (back to 0), then keep cycling every 3s. A single item never
        // auto-scrolls.
        layoutManager.scrollToPosition(0);
        handler.removeCallbacks(runnable);//移除之前可能存在的任务
        if (pickUpAdapter.getItemCount() != 1) {
            handler.postDelayed(runnable, 5000);//开启任务
        }
    }

    /**
     * Auto-scroll step. When the first visible position is the last index, it jumps back to row 0
     * without animation. Otherwise it smooth-scrolls by one row height. It reposts itself only
     * while the adapter does not hold exactly one item, so the chain stops once the list shrinks
     * to one row.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (pickUpAdapter != null && recyclerView != null && pickUpAdapter.getItemCount() != 1) {
                int lastItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (lastItemPosition == pickUpAdapter.getItemCount() - 1) {
                    // Scroll back to the beginning when reaching the last item
                    layoutManager.scrollToPosition(0);
                } else {
                    // Smooth scroll to the next item
                    recyclerView.smoothScrollBy(0, pickupItemHeight);
                }
                handler.postDelayed(this, autoScrollIntervalMillis);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the auto-scroll chain when the view leaves the window.
        handler.removeCallbacks(runnable);
    }

    /**
     * The offset is set before the animator starts, so no frame is drawn at the final position
     * first. The card then moves from 90dp below up to 0 over 300 ms.
     */
    private void animateSlideIn() {
        expendLayout.setTranslationY(slideDistance);
        ObjectAnimator animator = ObjectAnimator.ofFloat(expendLayout, "translationY", slideDistance, 0);
        animator.setDuration(300);
        animator.start();
    }

    //取件状态 numberStatus 是否为 "4"
    public static boolean isNumberStatusFour(GlobalHomepageTodoItemEntity entity) {
        return entity != null && entity.features != null && "4".equals(entity.features.numberStatus);
    }

    @Override
    protected void initViews() {
        // Starts hidden. Only setItemInfo with valid data makes the card visible.
        setVisibility(GONE);
        //展开布局
        LayoutInflater.from(mContext).inflate(R.layout.global_homepage_float_lineup_pickup_layout, this, true);
        applyScreenMargin();
        expendLayout = findViewById(R.id.expend_layout);
        expendContentLayout = findViewById(R.id.expend_content_layout);
        titleTextView = (TextView) findViewById(R.id.expend_title_textview);
        descTextView = (TextView) findViewById(R.id.expend_desc_textview);
        closeLayout = findViewById(R.id.close_layout);
        recyclerView = (RecyclerView) findViewById(R.id.viewPager);
        //RecyclerView适配
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper makes scrolls and flings settle on a single row, so the list behaves
        // like a vertical pager.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // Tapping a row reports a click only for a single-item list. With more items it opens the
        // station chooser over the full list instead.
        pickUpAdapter = new GlobalPickUpTodoAdapter(mContext, new GlobalPickUpTodoAdapter.ItemClickListener() {
            @Override
            public void onClick(int position, GlobalHomepageTodoItemEntity entity) {
                if (pickUpAdapter.getItemCount() > 1) {
                    // The cast requires the view's context to be a BaseFragmentActivity.
                    GlobalHomeTodoChoseStationDialog.showOptionDialog(((BaseFragmentActivity) mContext).getSupportFragmentManager(), pickUpAdapter.getData(),
                            new GlobalHomeTodoChoseStationDialog.ItemClickListener() {

                                @Override
                                public void onClick(int position, GlobalHomepageTodoItemEntity entity) {
                                    // The click event is sent for the item chosen in the dialog.
                                    // The dialog is then found by its tag and dismissed.
                                    dispatchOnTapEvent(entity.clickEventParam);
                                    AppCompatDialogFragment fragment = (AppCompatDialogFragment) ((BaseFragmentActivity) mContext).getSupportFragmentManager().findFragmentByTag("HomeTodoChoseStationDialog");
                                    if (fragment != null)
                                        fragment.dismiss();
                                }
                            });
                } else {
                    dispatchOnTapEvent(entity.clickEventParam);
                }
            }

            @Override
            public void onClose(int position, GlobalHomepageTodoItemEntity entity) {
                // Only reports the close event. The card itself is not hidden here.
                dispatchOnTapEvent(entity.closeEventParam);
            }
        });
        recyclerView.setAdapter(pickUpAdapter);
        //ViewPager分页监听
        recyclerView.addOnScrollListener(new DxRecyclerViewPageChangeListenerHelper(snapHelper, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onPageSelected(RecyclerView recyclerView, int position) {
                // Each time a page settles, the exposure event of the item at that adapter
                // position is reported.
                dispatchOnTapEvent(((GlobalHomepageTodoItemEntity) pickUpAdapter.getData().get(position)).exposeEventParam);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        }));
    }

    /**
     * Two-phase collapse played in sequence. First the content grows from 63dp to 70dp over 30 ms,
     * and the close layout is made visible at alpha 0. Then, over 100 ms, the content and close
     * layouts both shrink from 70dp to 38dp while the two cross-fade. Finally the expanded layout
     * is made INVISIBLE, so it still takes up space.
     */
    private void animateCollapse() {
        ValueAnimator animator1 = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentHeight = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = expendContentLayout.getLayoutParams();
                params.height = currentHeight;
                expendContentLayout.setLayoutParams(params);
            }
        });
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Alpha is zeroed before the view is made visible, so the close layout does not
                // flash fully opaque before the cross-fade starts.
                closeLayout.setAlpha(0);
                closeLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        animator1.setDuration(30);

        ValueAnimator animator2 = ValueAnimator.ofInt(expandedHeight, closedHeight);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentHeight = (int) animation.getAnimatedValue();

                ViewGroup.LayoutParams params1 = expendContentLayout.getLayoutParams();
                params1.height = currentHeight;
                expendContentLayout.setLayoutParams(params1);

                ViewGroup.LayoutParams params2 = closeLayout.getLayoutParams();
                params2.height = currentHeight;
                closeLayout.setLayoutParams(params2);
                // Progress of the shrink from 0 to 1. For example, halfway at 54dp it is (70 − 54)
                // / (70 − 38) = 0.5, so both layouts are half opaque. At 38dp the expanded layout
                // is fully transparent.
                float alpha = (expandedHeight - currentHeight) * 1.0f / (expandedHeight - closedHeight);
                expendLayout.setAlpha(1 - alpha);
                closeLayout.setAlpha(alpha);
            }
        });
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                expendLayout.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        animator2.setDuration(100);

        AnimatorSet animatorSet = new AnimatorSet();
        // Sequential play makes the shrink start from the 70dp height that the first phase
        // reached.
        animatorSet.playSequentially(animator1, animator2);
        animatorSet.start();
    }

}
