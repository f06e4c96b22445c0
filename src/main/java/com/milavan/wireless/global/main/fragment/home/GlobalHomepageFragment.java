package com.milavan.wireless.global.main.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.cnintl.biz_global.R;
import com.milavan.commonlibrary.router.RouterJumpEvent;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.event.HomeJsLogEvent;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.cubex.js.JsObjectCache;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.global.main.GlobalHomePageActivity;
import com.milavan.wireless.global.main.fragment.home.view.GlobalHandleReflictPtrFrameLayout;
import com.milavan.wireless.global.main.fragment.home.view.GlobalHomepageFloatHeaderView;
import com.milavan.wireless.global.main.fragment.home.view.GlobalHomepageFloatTodoViewGlobal;
import com.milavan.wireless.global.main.fragment.home.view.GlobalHomepageRVItemDecoration;
import com.milavan.wireless.global.utils.GlobalPopupBizMgr;
import com.milavan.wireless.global.utils.HomeColorUtils;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;
import com.milavan.wireless.homepagev2.entity.PackageETADynamicDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrScrollChecker;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.header.BirdWithSecondFloorHeader;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;
import com.milavan.wireless.utils.DeflaterUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.VibrationUtil;
import com.milavan.wireless.utils.debug.DebugWebSocketData;
import com.milavan.wireless.utils.open.AuditCheckManager;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.DebugJsPlayInfo;
import unnamed.RefreshPositionInfo;
import unnamed.UtAnalyticsHelper;

public class GlobalHomepageFragment extends BaseFragment implements IGlobalHomePageView {
    private final String TAG = "HomepageFragment";

    private View mRootView;
    private GlobalHomepagePresenter mPresent;
    private GlobalHomePageLinearLayoutManager mLinearLayoutManager;
    private GlobalHomepageRecycleAdapter mPackageListAdapter;
    private RecyclerView mRecycleView;
    public final static float EPSILON = 0.0001f;

    /**
     * Pull distance in pixels over which the floating header fades from opaque to hidden. It is
     * read from resources when the class loads, so the application instance must already exist.
     */
    public final static int PULL_REFRESH_LIST_MARGIN = (int) MilavanApplication.getInstance().getResources().getDimension(R.dimen.global_homepage_pull_refresh_list_margin);
    /**
     * True from onRefreshBegin until onUIRefreshComplete; while set, checkCanDoRefresh refuses a
     * new pull.
     */
    protected boolean isPullRefresh = false;
    /**
     * Set only after a popup load has started, so popups load at most once per fragment instance,
     * and only once the user is logged in.
     */
    private boolean hasRequestedData;

    /**
     * List held back while the refresh header is animating; it is bound after the refresh
     * completes.
     */
    private List<PackageETADynamicDTO> mCacheRefreshData;

    private GlobalHomepageFloatHeaderView mHomeActionBarFloat;
    private GlobalHomepageFloatTodoViewGlobal mHomepageFloatTodoView;

    private GlobalHandleReflictPtrFrameLayout mPtrFrameLayout;

    private WebSocketHandler mWebSocketHandler;
    /**
     * Taken from the arguments and passed to the background gradient builder in setPageBackGround.
     */
    private int mStatusBarHeight;

    /**
     * Only statusBarHeight is read back, in initArguments; the action-bar flag is stored but not
     * read in this class.
     */
    public static GlobalHomepageFragment newInstance(boolean isNeedFillActionBar, int statusBarHeight) {
        GlobalHomepageFragment messageRootPathViewFragment = new GlobalHomepageFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_need_fill_action_bar", isNeedFillActionBar);
        arguments.putInt("statusBarHeight", statusBarHeight);
        messageRootPathViewFragment.setArguments(arguments);
        return messageRootPathViewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    private void initArguments() {
        if (getArguments() != null) {
            mStatusBarHeight = getArguments().getInt("statusBarHeight");
        }
        needUnregisteOnPause = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.global_homepage_fragment_layout, container, false);
        mPresent = new GlobalHomepagePresenter(getActivity());
        mPresent.setStationMasterView(this);
        // Registers the presenter under its engine id; onDestroy removes the same key.
        JsObjectCache.storeObject(mPresent.getDxCardManger().getDxEngine().getEngineContext().getEngineId(), mPresent);
        initView(rootView);
        // Runs after initView because swapHomepageData writes to the adapter, the floating header
        // and mRootView.
        initData();

        AuditCheckManager.requestAuditABTest(null);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tells listeners whether the home screen is shown or hidden when the fragment is toggled
        // without being destroyed.
        if (hidden) {
            EventBus.getDefault().post(new EventMessage("homeViewControllerDidDisappearNotification"));
        } else {
            EventBus.getDefault().post(new EventMessage("homeViewControllerDidAppearNotification"));
        }
    }

    private void initData() {
        // Only cached data is rendered here; nothing is fetched.
        HomepageRenderModel homepageRenderModel = mPresent.getCacheHomepageRenderData();
        if (homepageRenderModel != null) {
            swapHomepageData(homepageRenderModel);
        }
    }

    @Override
    public void refreshGeneralData() {
        requestData();
    }

    @Override
    public void swapHomepageData(HomepageRenderModel homepageRenderModel) {
        // A null model skips binding but still reaches setPageBackGround, which then passes null
        // colors to the gradient builder.
        if (homepageRenderModel != null) {
            mPackageListAdapter.bindData(homepageRenderModel.items);
            mHomeActionBarFloat.setItemInfo(homepageRenderModel.floatBar);
        }
        setPageBackGround(homepageRenderModel);
    }

    private void requestPopupData() {
        // hasRequestedData is set only after this check passes, so a resume before login returns
        // early and a later resume after login still loads popups.
        if (!RuntimeUtils.isLogin() || hasRequestedData) {
            MilavanLogger.i(TAG, "requestPopupData loginStatus=" + RuntimeUtils.isLogin() + " requested=" + hasRequestedData);
            return;
        }
        hasRequestedData = true;
        GlobalPopupBizMgr.INSTANCE.loadPopup(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume attempts the one-time popup load and sends the page-show analytics event.
        requestPopupData();
        UtAnalyticsHelper.sendFieldEventWithSpm("HOME_PAGE_GLOBAL", "global_home_page_show");
    }

    @Override
    public void swapTodoData(DynamicCellInfo dynamicCellInfo) {
        mHomepageFloatTodoView.setItemInfo(dynamicCellInfo);
    }

    private void setPageBackGround(HomepageRenderModel mRenderDomain) {
        String bgStartColor = null;
        String bgEndColor = null;
        // Each level is null-checked, so a model without a page or background still yields a
        // background built from null colors.
        if (mRenderDomain != null && mRenderDomain.page != null && mRenderDomain.page.background != null) {
            bgStartColor = mRenderDomain.page.background.startColor;
            bgEndColor = mRenderDomain.page.background.endColor;
        }
        mRootView.setBackground(HomeColorUtils.createHomeBackGround(getActivity(), mStatusBarHeight, bgStartColor, bgEndColor));
    }


    private void requestData() {
        mPresent.fetchViewModel();
    }

    private void initView(View rootView) {
        this.mRootView = rootView;
        mRecycleView = (RecyclerView) mRootView.findViewById(R.id.message_recycle_view);
        mPtrFrameLayout = (GlobalHandleReflictPtrFrameLayout) mRootView.findViewById(R.id.message_list_ptr);
        mHomeActionBarFloat = (GlobalHomepageFloatHeaderView) mRootView.findViewById(R.id.float_header_view);
        mHomepageFloatTodoView = (GlobalHomepageFloatTodoViewGlobal) mRootView.findViewById(R.id.todo_view);

        mHomeActionBarFloat.setPresenter(mPresent);
        mHomepageFloatTodoView.setPresenter(mPresent);

        mLinearLayoutManager = new GlobalHomePageLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecycleView.setLayoutManager(mLinearLayoutManager);

        // Native overscroll glow is turned off, and the overscroll decorator attached below
        // supplies the overscroll effect instead.
        mRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecycleView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecycleView.addItemDecoration(new GlobalHomepageRVItemDecoration());
        me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(mRecycleView, 2);

        // A refresh triggers at 6% of the header height and the second floor at 25%. The header is
        // kept 90dp open while loading.
        mPtrFrameLayout.setSecondFloorEnabled(true);
        mPtrFrameLayout.setDurationToSecondFloor(1000);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(0.06f);
        mPtrFrameLayout.setRatioOfHeaderHeightToSecondFloor(0.25f, 0);
        mPtrFrameLayout.setOffsetToKeepHeaderWhileLoading(DensityUtil.dip2px(getActivity(), 90));
        mPtrFrameLayout.setActionBarHeight(DensityUtil.dip2px(getActivity(), 60));
        mPtrFrameLayout.setHorizontalMoveOffsetY(DensityUtil.dp2px(getActivity(), 2));//上移动画移动距离

        // The top padding of status bar height plus 8dp keeps the pull header below the status
        // bar.
        mPtrFrameLayout.setPadding(0, DensityUtil.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(), 8), 0, 0);
        mPtrFrameLayout.getHeaderView().findViewById(R.id.tv_pull_refresh_tip).setPadding(0, 0, 0, DensityUtil.dip2px(getActivity(), 5));

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View contentView, View headerView) {
                // While a pull refresh is running, a second pull is rejected; otherwise the
                // checker decides from the content's scroll position.
                if (!isPullRefresh) {
                    return PtrScrollChecker.canContentBePulledDown(ptrFrameLayout, contentView, headerView);
                } else {
                    return false;
                }
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout mPullRefreshLayout) {
                // Set before the background work starts so that a new pull is blocked at once.
                isPullRefresh = true;
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Haptic feedback and the fetch both run on the executor, not inside the
                        // refresh callback.
                        VibrationUtil.vibrate(VibrationUtil.HAPTIC_FEEDBACK_TIME);
                        requestData();
                    }
                });

                //下拉超时时间
                TaskExecutor.getInstance().submitDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the refresh after 2000ms whether or not data has arrived; the null
                        // check covers a view that no longer exists.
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
                // The header animation JSON is read from a compressed file at the path given by
                // the header.
                return DeflaterUtils.readZipJsonFile(path, MilavanApplication.getInstance());
            }

        });

        mPtrFrameLayout.setUiPositionChangeListener(new BirdWithSecondFloorHeader.UIPositionChangeListener() {
            @Override
            public void onUIPositionChange(int currentPos, float percent) {
                // alpha = 1 - currentPos / PULL_REFRESH_LIST_MARGIN, with 0 at or past the margin.
                // With a 100px margin, position 25 gives 0.75 and position 100 or more gives 0.
                float alpha = currentPos >= PULL_REFRESH_LIST_MARGIN ? 0 : 1 - (float) ((currentPos * 1.0) / PULL_REFRESH_LIST_MARGIN);
                // Near-zero alpha hides the header outright instead of drawing a fully transparent
                // view.
                if (Math.abs(alpha) < 0.0001f) {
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
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                // Clearing the flag here lets checkCanDoRefresh accept the next pull.
                isPullRefresh = false;
                // Binds the held list one second after the refresh completes rather than during
                // the header animation.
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
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, RefreshPositionInfo mOffsetToRefresh) {

            }

            @Override
            public void onUIReset(PtrFrameLayout frame) {

            }
        });

        mPackageListAdapter = new GlobalHomepageRecycleAdapter(getActivity());
        mPackageListAdapter.setPresenter(mPresent);
        mRecycleView.setAdapter(mPackageListAdapter);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the header the item under its bottom edge, not the first partially
                // visible item.
                int firstVisibleItem = getPackageListRealFirstVisibleIndex();
                if (mHomeActionBarFloat != null) {
                    mHomeActionBarFloat.updateScrollState(firstVisibleItem);
                }
            }
        });

    }

    /**
     * Finds the adapter index of the item at the floating header's bottom edge, which is the
     * search bar height plus the anchor height when the anchor is visible. Children are walked top
     * to bottom. A child whose top equals that edge is chosen; otherwise the child before the
     * first one below the edge is chosen. Example: first visible 3, edge 120, tops -50, 60, 180
     * gives 3 + 2 - 1 = 4.
     */
    private int getPackageListRealFirstVisibleIndex() {
        int firstVisibleIndex = mLinearLayoutManager.findFirstVisibleItemPosition();
        // falls back to the child count when no child reaches the search bar
        int exactIndex = mRecycleView.getChildCount();
        for (int i = 0; i < mRecycleView.getChildCount(); i++) {
            View child = mRecycleView.getChildAt(i);
            if (child == null) {
                continue;
            }

            int targetTop = mHomeActionBarFloat.getSearchBarViewHeight();
            if (mHomeActionBarFloat.getAnchorVisibility() == View.VISIBLE) {
                targetTop += mHomeActionBarFloat.getAnchorViewHeight();
            }

            if (child.getTop() == targetTop) {
                exactIndex = firstVisibleIndex + i;
                break;
            }

            // When the very first child is already below the edge, this gives firstVisibleIndex -
            // 1, which the final clamp raises back to firstVisibleIndex.
            if (child.getTop() > targetTop) {
                exactIndex = firstVisibleIndex + i - 1;
                break;
            }
        }

        // Never returns an index above the first visible position.
        return exactIndex >= firstVisibleIndex ? exactIndex : firstVisibleIndex;
    }

    private void swapMessageListData(List<PackageETADynamicDTO> packageListVO) {
        // While refreshing, the list is held and the refresh is ended; onUIRefreshComplete then
        // binds it after its delay.
        if (mPtrFrameLayout.isRefreshing()) {
            mCacheRefreshData = packageListVO;
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }
        } else {
            mPackageListAdapter.bindData(packageListVO);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEvent handlers receive events
        // for that span.
        EventBus.getDefault().register(this);
        Activity mActivity = getActivity();
        // The window background is cleared because the root view draws its own gradient from
        // setPageBackGround.
        mActivity.getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the entry stored in onCreateView before the presenter is destroyed.
        JsObjectCache.remove(mPresent.getDxCardManger().getDxEngine().getEngineContext().getEngineId());
        mPresent.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each debug event reconnects to its server URL, reusing one socket handler created on first
     * use.
     */
    public void onEvent(DebugWebSocketData event) {
        connectWs(event.ws);
    }

    private void connectWs(String debugServerUrl) {
        if (mWebSocketHandler == null) {
            mWebSocketHandler = new WebSocketHandler();
        }
        mWebSocketHandler.connect(debugServerUrl);
    }

    public void onEvent(HomeJsLogEvent event) {
        if (mWebSocketHandler != null) {
            // JS logs are dropped until a debug socket has been created.
            mWebSocketHandler.sendMessage(event.transformToLog());
        }
    }

    public void onEvent(RouterJumpEvent routerJumpEvent) {
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        // Posts the jump notification only when this home fragment is the current fragment of the
        // foreground home activity.
        if (currentActivity instanceof GlobalHomePageActivity && ((GlobalHomePageActivity) currentActivity).getCurrentFragment() instanceof
                GlobalHomepageFragment) {
            EventBus.getDefault().post(new EventMessage("homeViewControllerJumpNotification"));
        }

    }

    public void onEvent(DebugJsPlayInfo debugJSPlayInfo) {
        if (mPresent != null) {
            // Passes replayed JS content and its debug flag straight to the presenter.
            mPresent.onDebugJSReceive(debugJSPlayInfo.jsContent, debugJSPlayInfo.debug);
        }
    }

    @Override
    public void packageListSmoothScrollTo(final int position) {
        if (position < 0) {
            return;
        }
        // The offset is the anchor height plus the search bar height minus 1dp, so the target item
        // settles just under the floating header.
        final int offset = (int) getActivity().getResources().getDimension(R.dimen.global_homepage_anchor_height) + mHomeActionBarFloat.getSearchBarViewHeight() - DensityUtil.dip2px(getActivity(), 1);
        // Stops any fling in progress so that it does not fight the smooth scroll.
        mRecycleView.stopScroll();
        mLinearLayoutManager.smoothScrollToPositionWithOffset(position, offset);
        // For the first item, the same smooth scroll is issued a second time after 200ms.
        if (position == 0) {
            mRecycleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLinearLayoutManager.smoothScrollToPositionWithOffset(position, offset);
                }
            }, 200);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Fixed scene name for this page.
     */
    public String getSceneName() {
        return "GlobalHomePage";
    }

}
