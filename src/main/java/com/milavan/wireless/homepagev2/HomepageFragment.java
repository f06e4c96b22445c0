package com.milavan.wireless.homepagev2;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.router.RouterJumpEvent;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.event.HomeJsLogEvent;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.cubex.js.JsObjectCache;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.global.main.fragment.home.GlobalHomePageLinearLayoutManager;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.activity.HomepageActivity;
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
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.VibrationUtil;
import com.milavan.wireless.utils.debug.DebugWebSocketData;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import unnamed.RefreshPositionInfo;
import unnamed.SceneRequest;

public class HomepageFragment extends BaseFragment implements IHomePageView {

    /**
     * Tolerance used when the computed header alpha is compared with zero in the pull position
     * listener.
     */
    public static final float EPSILON = 0.0001f;
    /**
     * Read once, when the class loads, from the application resources; it is the pull offset in
     * pixels at which the floating header has fully faded out.
     */
    public static final int PULL_REFRESH_LIST_MARGIN = (int) MilavanApplication.getInstance().getResources().
            getDimension(R.dimen.homepage_pull_refresh_list_margin);
    /**
     * Bundle key written by newInstance and read back by initArguments.
     */
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";

    private final String TAG = "HomepageFragment";

    // presenter
    private HomepagePresenter mPresent;

    // view
    private View mRootView;
    private RecyclerView mRecycleView;
    private HandleReflictPtrFrameLayout mPtrFrameLayout;
    private HomepageFloatTodoView mHomepageFloatTodoView;
    private HomeDraggableBackgroundView mHomeDraggableBackgroundView;

    // adapter
    private HomepageRecycleAdapter mPackageListAdapter;

    // ptr刷新
    private List<PackageETADynamicDTO> mCacheRefreshData;

    // 判断网络请求是否这次进程已经请求过
    private boolean hasRequestedData;

    /**
     * Passed to the background view together with the page colours.
     */
    private int mStatusBarHeight;

    private HomepageFloatHeaderView mHomeActionBarFloat;
    private GlobalHomePageLinearLayoutManager mLinearLayoutManager;

    private WebSocketHandler mWebSocketHandler;

    /**
     * Set in onRefreshBegin and cleared in onUIRefreshComplete, so checkCanDoRefresh refuses a new
     * pull while one is still in progress.
     */
    protected boolean isPullRefresh = false;

    /**
     * The action-bar flag is stored in the arguments, but initArguments only reads back the status
     * bar height.
     */
    public static HomepageFragment newInstance(boolean isNeedFillActionbar, int statusBarHeight) {
        HomepageFragment fragment = new HomepageFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_need_fill_action_bar", isNeedFillActionbar);
        args.putInt(STATUS_BAR_HEIGHT, statusBarHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    private void initArguments() {
        if (getArguments() != null) {
            mStatusBarHeight = getArguments().getInt(STATUS_BAR_HEIGHT);
        }
        needUnregisteOnPause = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_layout;
    }

    /**
     * Called once per onCreateView, so a subclass can return its own presenter type.
     */
    protected HomepagePresenter initPresent() {
        return new HomepagePresenter(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // This local shadows the field of the same name, and the field is assigned inside
        // initView.
        final View mRootView = inflater.inflate(getLayoutId(), container, false);
        mPresent = initPresent();
        mPresent.setStationMasterView(this);
        JsObjectCache.storeObject(mPresent.getDxCardManger().getEngineRouter().getEngine().getEngineId(), mPresent);
        initView(mRootView);
        // Runs after initView, because swapHomepageData writes into the adapter, header and
        // background views that initView creates.
        initData();
        return mRootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing the fragment is broadcast as named EventMessage notifications.
        if (hidden) {
            EventBus.getDefault().post(new EventMessage("homeViewControllerDidDisappearNotification"));
        } else {
            EventBus.getDefault().post(new EventMessage("homeViewControllerDidAppearNotification"));
        }
    }

    private void initData() {
        HomepageRenderModel homepageRenderModel = mPresent.getCacheHomepageRenderData();
        if (homepageRenderModel != null) {
            swapHomepageData(homepageRenderModel);
        }
    }

    @Override
    public void refreshGeneralData() {
        requestData();
    }

    /**
     * A null model skips the list and header binding but still reaches setPageBackGround, which
     * then passes null colours.
     */
    @Override
    public void swapHomepageData(HomepageRenderModel renderModel) {
        if (renderModel != null) {
            this.mPackageListAdapter.bindData(renderModel.items);
            this.mHomeActionBarFloat.setItemInfo(renderModel.floatBar);
        }
        setPageBackGround(renderModel);
    }

    public boolean isHasRequestedData() {
        return hasRequestedData;
    }

    public void setHasRequestedData(boolean hasRequestedData) {
        this.hasRequestedData = hasRequestedData;
    }

    @Override public void onResume() {
        super.onResume();
        // Starts login on every resume while the user is logged out; the boolean result is ignored
        // here.
        checkGoToLogin();
    }

    private boolean checkGoToLogin() {
        if (!RuntimeUtils.isLogin()) {
            RuntimeUtils.login();
            return true;
        }
        return false;
    }

    @Override
    public void swapTodoData(DynamicCellInfo dynamicCellInfo) {
        mHomepageFloatTodoView.setItemInfo(dynamicCellInfo);
    }

    /**
     * If the model, its page or its background is missing, all three colours stay null.
     */
    private void setPageBackGround(HomepageRenderModel renderModel) {
        String colorTop = null;
        String colorBottom = null;
        String colorMid = null;
        if (renderModel != null && renderModel.page != null
                && renderModel.page.background != null) {
            colorTop = renderModel.page.background.startColor;
            colorBottom = renderModel.page.background.endColor;
            colorMid = renderModel.page.background.arcColor;
        }
        mHomeDraggableBackgroundView.setInfo(mStatusBarHeight, colorTop, colorBottom, colorMid);
    }

    private void requestData() {
        mPresent.fetchViewModel();
    }

    private void initView(View rootView) {
        this.mRootView = rootView;
        mRecycleView = (RecyclerView)mRootView.findViewById(R.id.message_recycle_view);
        mPtrFrameLayout = (HandleReflictPtrFrameLayout)mRootView.findViewById(R.id.message_list_ptr);
        mHomeActionBarFloat = (HomepageFloatHeaderView)mRootView.findViewById(R.id.float_header_view);
        mHomepageFloatTodoView = (HomepageFloatTodoView)mRootView.findViewById(R.id.todo_view);
        mHomeDraggableBackgroundView = (HomeDraggableBackgroundView) mRootView.findViewById(R.id.draggable_background_view);
        this.mHomeActionBarFloat.setPresenter(mPresent);
        this.mHomepageFloatTodoView.setPresenter(mPresent);
        // Kept in a field because the scroll listener and packageListSmoothScrollTo query and
        // scroll it directly.
        mLinearLayoutManager = new GlobalHomePageLinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(mLinearLayoutManager);

        /** 设置默认的overScroll mode */
        mRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        /** 列表具有的焦点 */
        mRecycleView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        /** 设置RecycleView Item分割线 */
        mRecycleView.addItemDecoration(new HomepageRVItemDecoration());
        OverScrollDecoratorHelper.setUpOverScroll(mRecycleView, 2);

        mPtrFrameLayout.setPullToSecondFloorEnabled(true);

        /** 下拉到二楼的动画时长 */
        mPtrFrameLayout.setDurationToSecondFloor(1000);

        /** 下拉到多大触发刷新的比例 */
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(0.06f);

        /** 启动下拉到多大触发二楼动效的比例 */
        mPtrFrameLayout.setRatioOfHeaderHeightToSecondFloor(0.25f, 0);

        /** 设置下拉到多大时停留的距离 */
        mPtrFrameLayout.setOffsetToKeepHeaderWhileLoading(
                DensityUtil.dip2px(getActivity(), 90));
        mPtrFrameLayout.setActionBarHeight(
                DensityUtil.dip2px(getActivity(), 60));
        mPtrFrameLayout.setHorizontalMoveOffsetY(
                DensityUtil.dp2px(getActivity(), 2));
        // Top padding equal to the floating header height keeps the list content from starting
        // underneath the header.
        mPtrFrameLayout.setPadding(0, HomepageFloatHeaderView.headerTopHeight, 0, 0);
        // The tip text inside the pull header gets 5 dp of bottom padding.
        View tvPullRefreshView = mPtrFrameLayout.getHeaderView().findViewById(R.id.tv_pull_refresh_tip);
        tvPullRefreshView.setPadding(0, 0, 0, DensityUtil.dip2px(getActivity(), 5));

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(
                    PtrFrameLayout frame, View content,
                    View header) {
                // Refresh is allowed only when no pull refresh is already running and the content
                // scroll position permits it.
                return !isPullRefresh && PtrScrollChecker
                        .canDoRefresh(frame, content,
                                header);
            }


            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isPullRefresh = true;
                // The haptic feedback and the presenter request are handed to TaskExecutor instead
                // of being run inline in the callback.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        VibrationUtil.vibrate(VibrationUtil.HAPTIC_FEEDBACK_TIME);
                        requestData();
                    }
                });

                // Ends the refresh animation 2000 ms after it starts, whether or not the request
                // has returned.
                TaskExecutor.getInstance().postDelayed(new Runnable() {
                    @Override public void run() {
                        if (null != mPtrFrameLayout) {
                            mPtrFrameLayout.refreshComplete();
                        }
                    }
                }, 2000);
            }
        });
        mPtrFrameLayout.setLoadHeadAnimationCallback(new ILoadHeadAnimationCallback() {
            @Override
            public String loadHeadAnimation(String animationJsonFileName) {
                // Header animation JSON is read from a compressed asset through DeflaterUtils.
                return DeflaterUtils.readZipJsonFile(animationJsonFileName, MilavanApplication.getInstance());
            }
        });
        mPtrFrameLayout.setUiPositionChangeListener(new BirdWithSecondFloorHeader.UIPositionChangeListener() {
            @Override
            public void onUIPositionChange(int offset, float alpha) {
                float alphaAnim;
                // The header fades linearly as the pull grows. For example, with a margin of 100
                // px, an offset of 25 gives an alpha of 0.75, and any offset of 100 or more gives
                // 0.
                if (offset >= PULL_REFRESH_LIST_MARGIN) {
                    alphaAnim = 0;
                } else {
                    alphaAnim = 1 - (float)(offset * 1.0 / PULL_REFRESH_LIST_MARGIN);
                }
                // A near-zero alpha makes the header INVISIBLE instead of drawing it fully
                // transparent; otherwise it is made visible again with the new alpha.
                if (Math.abs(alphaAnim) < EPSILON) {
                    if (null != mHomeActionBarFloat) {
                        mHomeActionBarFloat.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (null != mHomeActionBarFloat) {
                        mHomeActionBarFloat.setVisibility(View.VISIBLE);
                        mHomeActionBarFloat.setAlpha(alphaAnim);
                    }
                }
            }
        });
        mPtrFrameLayout.addPtrUIHandler(new PtrUIHandler() {
            @Override public void onUIReset(PtrFrameLayout frame) {
            }

            @Override public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override public void onUIRefreshComplete(PtrFrameLayout frame) {
                // Clearing the flag here re-enables checkCanDoRefresh.
                isPullRefresh = false;
                // One second after the refresh finishes, any list data that swapMessageListData
                // cached during the refresh is bound.
                mPtrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCacheRefreshData != null) {
                            swapMessageListData(mCacheRefreshData);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                           RefreshPositionInfo mOffsetToRefresh) {

                if (mHomeDraggableBackgroundView != null) {
                    // Keeps the background aligned with the pulled-down content.
                    mHomeDraggableBackgroundView.setTranslateOffset(mOffsetToRefresh.getCurrentOffset());
                }
            }
        });
        mPackageListAdapter = new HomepageRecycleAdapter(
                getActivity());
        mPackageListAdapter.setPresenter(mPresent);
        mRecycleView.setAdapter(mPackageListAdapter);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll in pixels, built from the dy deltas.
            private int mScrollY = 0;

            @Override public void onScrollStateChanged(
                    RecyclerView recyclerView,
                    int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the list settles at the very top, the total is reset to 0, so accumulated
                // deltas cannot leave the background offset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !recyclerView.canScrollVertically(-1)) {
                    mScrollY = 0;
                }
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mScrollY += dy;
                // The header is told which item sits at its bottom edge, not just the first item
                // partly visible behind it.
                int firstIndex = getPackageListRealFirstVisibleIndex();

                if (mHomeActionBarFloat != null) {
                    mHomeActionBarFloat.onScrolled(firstIndex,
                            mLinearLayoutManager.findViewByPosition(firstIndex));
                }
                if (mHomeDraggableBackgroundView != null) {
                    // Negated so the background moves up as the list scrolls down.
                    mHomeDraggableBackgroundView.setTranslateOffset(-mScrollY);
                }
            }
        });
    }

    /**
     * Returns the adapter position of the item at the floating header's bottom edge, which is the
     * search bar height plus the anchor height when the anchor is visible. It walks the children
     * from the top: a child whose top equals that line is the answer, and the first child whose
     * top lies below it means the previous child straddles the line. For example, with first
     * visible 5, a line at 150 and child tops -40, 60 and 180, the loop stops at i=2 and gives
     * 5+2-1=6. The result is never below the first visible position.
     */
    private int getPackageListRealFirstVisibleIndex() {
        int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        // when no child lines up with the header, the child count is used
        int realFirstViewIndex = mRecycleView.getChildCount();
        for (int i = 0; i < mRecycleView.getChildCount(); i++) {
            View view = mRecycleView.getChildAt(i);
            if (view == null) {
                continue;
            }
            // Recomputed for each child because the anchor visibility can change.
            int position = mHomeActionBarFloat.getSearchBarViewHeight();
            if (mHomeActionBarFloat.getAnchorVisibility() == View.VISIBLE) {
                position += mHomeActionBarFloat.getAnchorViewHeight();
            }
            if (view.getTop() == position) {
                realFirstViewIndex = firstVisibleItemPosition + i;
                break;
            } else if (view.getTop() > position) {
                realFirstViewIndex = firstVisibleItemPosition + i - 1;
                break;
            }
        }
        return firstVisibleItemPosition > realFirstViewIndex ? firstVisibleItemPosition : realFirstViewIndex;
    }

    /**
     * During a refresh the data is held and the refresh is ended, and onUIRefreshComplete binds it
     * a second later. Otherwise the data is bound immediately.
     */
    private void swapMessageListData(List<PackageETADynamicDTO> data) {
        if (mPtrFrameLayout.isRefreshing()) {
            mCacheRefreshData = data;
            if (null != mPtrFrameLayout) {
                mPtrFrameLayout.refreshComplete();
            }
        } else {
            mPackageListAdapter.bindData(data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, so events keep arriving while the
        // fragment is hidden.
        EventBus.getDefault().register(this);
        getActivity().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MilavanLog.i("CNINTL.homepage", "onDestroy");
        JsObjectCache.remove(mPresent.getDxCardManger().getEngineRouter().getEngine().getEngineId());
        mPresent.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A connection is opened only when the ws address is non-empty and updateType is "1".
     */
    public void onEvent(DebugWebSocketData data) {
        if (!StringUtil.isEmpty(data.ws)) {
            if (TextUtils.equals("1", data.updateType)) {
                connectWs(data.ws);
            }
        }
    }

    private void connectWs(String ws) {
        // One handler is created lazily and reused for later connects.
        if (mWebSocketHandler == null) {
            mWebSocketHandler = new WebSocketHandler();
        }
        mWebSocketHandler.connect(ws);
    }

    /**
     * JS log events are dropped until a debug websocket has been created.
     */
    public void onEvent(HomeJsLogEvent data) {
        if (mWebSocketHandler != null) {
            mWebSocketHandler.sendMessage(data.transformToLog());
        }
    }

    public void onEvent(RouterJumpEvent data) {
        // The jump notification is posted only when the foreground activity is a HomepageActivity
        // whose current fragment is a HomepageFragment, which includes the V3 subclass.
        Activity lastActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (lastActivity instanceof HomepageActivity) {
            if (((HomepageActivity)lastActivity).getCurrentFragment() instanceof HomepageFragment) {
                EventBus.getDefault().post(new EventMessage("homeViewControllerJumpNotification"));
            }
        }
    }

    public void onEvent(SceneRequest data) {
        // Debug scripts are forwarded only for type 1 and only in debug mode.
        if (data.type == 1 && AppUtils.isDebugMode) {
            if (mPresent != null) {
                mPresent.onDebugJSReceive(data.keyValue, data.debug);
            }
        }
    }

    public String getSceneName() {
        return mPresent.getJsModuleName();
    }

    /**
     * Returns null; the fragment works with its own mPresent field instead.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void packageListSmoothScrollTo(final int position) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        // The offset is the anchor height plus the search bar height, less 1 dp, so the target
        // item stops just under the floating header.
        int additionalYOffset = (int) getActivity().getResources().getDimension(R.dimen.homepage_anchor_height)
            + mHomeActionBarFloat.getSearchBarViewHeight()
            - DensityUtil.dip2px(getActivity(), 1);
        // Stops any fling in progress so it does not fight the programmatic scroll.
        mRecycleView.stopScroll();
        mLinearLayoutManager.smoothScrollToPositionWithOffset(position, additionalYOffset);
        // For position 0, the same offset scroll is issued a second time after 200 ms.
        if (position == 0) {
            final int finalAdditionalYOffset = additionalYOffset;
            mRecycleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLinearLayoutManager.smoothScrollToPositionWithOffset(position, finalAdditionalYOffset);
                }
            }, 200);
        }
    }
}
