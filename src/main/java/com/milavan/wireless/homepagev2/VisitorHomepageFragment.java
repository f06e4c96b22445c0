package com.milavan.wireless.homepagev2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.HomeJsLogEvent;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.cubex.js.JsObjectCache;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.global.main.fragment.home.GlobalHomePageLinearLayoutManager;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;
import com.milavan.wireless.homepagev2.entity.PackageETADynamicDTO;
import com.milavan.wireless.homepagev2.view.HandleReflictPtrFrameLayout;
import com.milavan.wireless.homepagev2.view.HomeDraggableBackgroundView;
import com.milavan.wireless.homepagev2.view.HomepageFloatHeaderView;
import com.milavan.wireless.homepagev2.view.HomepageFloatTodoView;
import com.milavan.wireless.homepagev2.view.HomepageRVItemDecoration;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrScrollChecker;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.header.BirdWithSecondFloorHeader;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DeflaterUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.VibrationUtil;
import com.milavan.wireless.utils.debug.DebugWebSocketData;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import unnamed.RefreshPositionInfo;
import unnamed.SceneRequest;

public class VisitorHomepageFragment extends BaseFragment implements IHomePageView {
    /**
     * Tolerance below which the computed header alpha is treated as zero and the header is hidden
     * instead of faded.
     */
    public static final float EPSILON = 0.0001f;
    /**
     * Pull distance over which the floating header fades from fully opaque to hidden; read once
     * from application resources when the class loads.
     */
    public static final int PULL_REFRESH_LIST_MARGIN = (int) MilavanApplication.getInstance().getResources()
            .getDimension(R.dimen.homepage_pull_refresh_list_margin);
    private final String TAG = "VisitorHomepageFragment";
    /**
     * True from onRefreshBegin until onUIRefreshComplete; while set, checkCanDoRefresh refuses a
     * new pull.
     */
    protected boolean isPullRefresh = false;
    private HandleReflictPtrFrameLayout mPtrFrameLayout;
    private View mRootView;
    private RecyclerView mRecycleView;
    private HomepageRecycleAdapter mPackageListAdapter;
    private GlobalHomePageLinearLayoutManager mLinearLayoutManager;
    /**
     * List held back because it arrived during a refresh; onUIRefreshComplete binds it one second
     * after the refresh ends.
     */
    private List<PackageETADynamicDTO> mCacheRefreshData;
    private HomepageFloatHeaderView mHomeActionBarFloat;
    private HomeDraggableBackgroundView mHomeDraggableBackgroundView;
    private int mStatusBarHeight;
    private VisitorHomepagePresenter mPresent;
    private WebSocketHandler mWebSocketHandler;
    private HomepageFloatTodoView mHomepageFloatTodoView;
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";


    public static HomepageFragment newInstance(boolean isNeedFillActionBar, int statusBarHeight) {
        HomepageFragment homepageFragment = new HomepageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_need_fill_action_bar", isNeedFillActionBar);
        bundle.putInt(STATUS_BAR_HEIGHT, statusBarHeight);
        homepageFragment.setArguments(bundle);
        return homepageFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }


    private void initArguments() {
        if (getArguments() != null) {
            mStatusBarHeight = getArguments().getInt(STATUS_BAR_HEIGHT);
        }
        // Sets the inherited flag to false.
        needUnregisteOnPause = false;
    }


    protected VisitorHomepagePresenter initPresent() {
        return new VisitorHomepagePresenter(getActivity());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View createView = inflater.inflate(getLayoutId(), container, false);
        mPresent = initPresent();
        mPresent.setStationMasterView(this);
        JsObjectCache.storeObject(mPresent.getDxCardManger().getEngineRouter().getEngine().getEngineId(), mPresent);

        initView(createView);
        // Runs after initView because swapHomepageData needs the adapter and the floating views in
        // place; with no cached model nothing is shown until a fetch completes.
        initData();
        return createView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public String getSceneName() {
        return "CnintlVisitorHomepage";
    }


    private void initData() {
        final HomepageRenderModel homepageRenderModel = mPresent.getCacheHomepageRenderData();
        if (homepageRenderModel != null) {
            swapHomepageData(homepageRenderModel);
        }
    }


    @Override
    public void refreshGeneralData() {
        requestData();
    }

    @Override
    public void swapHomepageData(HomepageRenderModel renderModel) {
        // Items and float bar are only updated for a non-null model, but the background is reset
        // either way.
        if (renderModel != null) {
            mPackageListAdapter.bindData(renderModel.items);
            mHomeActionBarFloat.setItemInfo(renderModel.floatBar);
        }
        setPageBackGround(renderModel);
    }

    @Override
    public void swapTodoData(DynamicCellInfo todoData) {
        mHomepageFloatTodoView.setItemInfo(todoData);
    }


    /**
     * Colours stay null when the model, its page or its background is missing; setInfo is still
     * called so the background always receives the status bar height.
     */
    private void setPageBackGround(HomepageRenderModel renderModel) {
        String startColor = null;
        String arcColor = null;
        String endColor = null;

        if (null != renderModel) {
            if (null != renderModel.page && null != renderModel.page.background) {
                startColor = renderModel.page.background.startColor;
                endColor = renderModel.page.background.endColor;
                arcColor = renderModel.page.background.arcColor;
            }
        }
        mHomeDraggableBackgroundView.setInfo(mStatusBarHeight, startColor, endColor,arcColor);
    }

    /**
     * Every refresh path (pull gesture and refreshGeneralData) ends up in the presenter's
     * fetchViewModel.
     */
    private void requestData() {
        mPresent.fetchViewModel();
    }


    private void initView(View createView) {
        mRootView = createView;
        mRecycleView = (RecyclerView) mRootView.findViewById(R.id.message_recycle_view);
        mPtrFrameLayout = (HandleReflictPtrFrameLayout) mRootView.findViewById(R.id.message_list_ptr);
        mHomeActionBarFloat = (HomepageFloatHeaderView) mRootView.findViewById(R.id.float_header_view);
        mHomepageFloatTodoView = (HomepageFloatTodoView) mRootView.findViewById(R.id.todo_view);
        mHomeDraggableBackgroundView = (HomeDraggableBackgroundView) mRootView.findViewById(R.id.draggable_background_view);
        mHomeActionBarFloat.setPresenter(mPresent);
        mHomepageFloatTodoView.setPresenter(mPresent);

        //config recycleView
        mLinearLayoutManager = new GlobalHomePageLinearLayoutManager(getActivity(), GlobalHomePageLinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecycleView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecycleView.addItemDecoration(new HomepageRVItemDecoration());
        // Adds the library's bounce effect in place of the platform over-scroll glow, which the
        // previous line turns off.
        OverScrollDecoratorHelper.setUpOverScroll(mRecycleView, 2);

        //config ptr view
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setDurationToSecondFloor(1000);
        // A pull of 6% of the header height triggers a refresh, while 25% moves on to the second
        // floor.
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(0.06f);
        mPtrFrameLayout.setRatioOfHeaderHeightToSecondFloor(0.25f, 0);
        mPtrFrameLayout.setOffsetToKeepHeaderWhileLoading(DensityUtil.dip2px(getActivity(), 90f));
        mPtrFrameLayout.setActionBarHeight(DensityUtil.dip2px(getActivity(), 60f));
        mPtrFrameLayout.setHorizontalMoveOffsetY(DensityUtil.dp2px(getActivity(), 2f));
        // Top padding keeps the content below the status bar plus an 8dp gap.
        mPtrFrameLayout.setPadding(0, DensityUtil.getStatusBarHeight(getActivity())
                + DensityUtil.dip2px(getActivity(), 8f), 0, 0);

//        初始化底部额外尾巴
        mPtrFrameLayout.getHeaderView().findViewById(R.id.tv_pull_refresh_tip)
                .setPadding(0, 0, 0, DensityUtil.dip2px(getActivity(), 5f));
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A new pull is refused while a previous pull refresh is still running or while
                // the content can still scroll up.
                return
                        !isPullRefresh &&
                                PtrScrollChecker.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isPullRefresh = true;
                // Vibration and the fetch run on the task executor rather than inside the gesture
                // callback.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        //                        触发震动反馈
                        VibrationUtil.vibrate(VibrationUtil.HAPTIC_FEEDBACK_TIME);
                        requestData();
                    }
                });

                // Ends the refresh two seconds after it began whether or not data has come back,
                // so the header cannot stay open indefinitely.
                TaskExecutor.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrFrameLayout != null) {
                            mPtrFrameLayout.refreshComplete();
                        }
                    }
                }, 2000);
            }
        });
        mPtrFrameLayout.setLoadHeadAnimationCallback(new ILoadHeadAnimationCallback() {
            @Override
            public String loadHeadAnimation(String path) {
                return DeflaterUtils.readZipJsonFile(path, MilavanApplication.getInstance());
            }
        });

        mPtrFrameLayout.setUiPositionChangeListener(new BirdWithSecondFloorHeader.UIPositionChangeListener() {
            @Override
            public void onUIPositionChange(int upA, float headerHeight) {
                float alpha;
                // Alpha falls linearly with the pull distance: with a margin of 40px, upA 10 gives
                // 1 - 10/40 = 0.75, and upA 40 or more gives 0, which hides the header.
                if (upA >= PULL_REFRESH_LIST_MARGIN) {
                    alpha = 0;
                } else {
                    alpha = 1 - (float) ((upA * 1.0 / PULL_REFRESH_LIST_MARGIN));
                }
                if (Math.abs(alpha) < EPSILON) {
                    if (mHomeActionBarFloat != null) {
                        mHomeActionBarFloat.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (mHomeActionBarFloat != null) {
                        mHomeActionBarFloat.setVisibility(View.VISIBLE);
                        mHomeActionBarFloat.setAlpha(alpha);
                    }
                }
            }
        });

        mPtrFrameLayout.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                // Clears the flag so checkCanDoRefresh allows the next pull.
                isPullRefresh = false;
                mPtrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCacheRefreshData != null) {
                            // One second after the refresh ends the layout is no longer
                            // refreshing, so this call binds the held list instead of caching it
                            // again.
                            swapMessageListData(mCacheRefreshData);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, RefreshPositionInfo refreshPositionInfo) {
                if (null != mHomeDraggableBackgroundView) {
                    // While pulling, the background follows the header's downward offset.
                    mHomeDraggableBackgroundView.setTranslateOffset(refreshPositionInfo.getCurrentPosY());
                }
            }

            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }
        });
        mPackageListAdapter = new HomepageRecycleAdapter(getActivity());
        mPackageListAdapter.setPresenter(mPresent);
        mRecycleView.setAdapter(mPackageListAdapter);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running total of vertical scroll since the listener was attached, built from each
            // dy.
            private int mScrollY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollY += dy;
                final int itemFirstPosition = getPackageListRealFirstVisibleIndex();
                if (mHomeActionBarFloat != null) {
                    // The header is told which item sits under it, along with that item's view, so
                    // it can adjust to the scrolled section.
                    mHomeActionBarFloat.onScrolled(itemFirstPosition, mLinearLayoutManager.findViewByPosition(itemFirstPosition));
                }

                if (null != mHomeDraggableBackgroundView) {
                    // Shifted by the negative total so the background moves up together with the
                    // content.
                    mHomeDraggableBackgroundView.setTranslateOffset(-mScrollY);

                }
            }
        });
    }

    /**
     * Finds the adapter position of the item covering the line just under the search bar (plus the
     * anchor bar when it is visible). Walking the children top-down, a child whose top equals that
     * line is the answer; one whose top lies below it means the previous child still covers the
     * line. Example: first visible position 3, line at 100px, child 0 top -20, child 1 top 150
     * gives 1 + 3 - 1 = 3. If no child reaches the line, i ends at the child count and the larger
     * of that and the first visible position is returned.
     */
    private int getPackageListRealFirstVisibleIndex() {
        final int itemFirstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        int i = 0;
        while (i < mRecycleView.getChildCount()) {
            final View indexView = mRecycleView.getChildAt(i);
            if (null != indexView) {
                int mCompareTop = mHomeActionBarFloat.getSearchBarViewHeight();
                if (mHomeActionBarFloat.getAnchorVisibility() == View.VISIBLE) {
                    mCompareTop += mHomeActionBarFloat.getAnchorViewHeight();
                }
                if (indexView.getTop() == mCompareTop) {
                    i += itemFirstVisiblePosition;
                    break;
                }
                if (indexView.getTop() > mCompareTop) {
                    i += itemFirstVisiblePosition - 1;
                    break;
                }
            }
            i++;
        }
        return itemFirstVisiblePosition <= i ? i : itemFirstVisiblePosition;
    }

    private void swapMessageListData(List<PackageETADynamicDTO> itemList) {
        // During a refresh the list is cached and the refresh is ended; onUIRefreshComplete binds
        // it later, which keeps the list from changing under the refresh animation.
        if (mPtrFrameLayout.isRefreshing()) {
            mCacheRefreshData = itemList;
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }
        } else {
            mPackageListAdapter.bindData(itemList);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lasts from view creation until onDestroy; the onEvent methods below receive
        // the posted events.
        EventBus.getDefault().register(this);
        // Clears the activity window's background drawable.
        getActivity().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JsObjectCache.remove(mPresent.getDxCardManger().getEngineRouter().getEngine().getEngineId());
        mPresent.destroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DebugWebSocketData debugWebSocketData) {
        // Connects only when a socket address is given and the update type is "1"; other messages
        // are ignored.
        if (!StringUtil.isEmpty(debugWebSocketData.ws) && TextUtils.equals("1", debugWebSocketData.updateType)) {
            connectWs(debugWebSocketData.ws);
        }
    }

    private void connectWs(String webSocket) {
        // Created on first use and reused, so later debug messages reconnect through the same
        // handler.
        if (mWebSocketHandler == null) {
            mWebSocketHandler = new WebSocketHandler();
        }
        mWebSocketHandler.connect(webSocket);
    }


    public void onEvent(HomeJsLogEvent jsLogEvent) {
        // Logs are forwarded only once a debug connection has been requested; before that they are
        // dropped.
        if (null != mWebSocketHandler) {
            mWebSocketHandler.sendMessage(jsLogEvent.transformToLog());
        }
    }

    public void onEvent(SceneRequest jsDebugEvent) {
        // Debug JS is passed to the presenter only for type 1 requests and only when the app is in
        // debug mode.
        if (jsDebugEvent.type == 1
                && AppUtils.isDebugMode) {
            if (null != mPresent) {
                mPresent.onDebugJSReceive(jsDebugEvent.keyValue, jsDebugEvent.debug);
            }
        }
    }


    @Override
    public void packageListSmoothScrollTo(final int pos) {
        // Negative positions are ignored.
        if (pos < 0) {
            return;
        }
        // 添加搜索栏和锚点的高度
        final int topOffset = (int) getActivity().getResources().getDimension(R.dimen.homepage_anchor_height)
                + mHomeActionBarFloat.getSearchBarViewHeight()
                - DensityUtil.dip2px(getActivity(), 1f);
        // Stops any fling in progress so it does not fight the smooth scroll.
        mRecycleView.stopScroll();
        mLinearLayoutManager.smoothScrollToPositionWithOffset(pos, topOffset);
        if (pos == 0) {
            // 如果调整到第0个元素，再次纠正一次位置
            mRecycleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLinearLayoutManager.smoothScrollToPositionWithOffset(pos, topOffset);
                }
            }, 200);
        }

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
