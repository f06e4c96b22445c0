/*
 * Shows the package list page, whose card content is produced by a JS bundle that the presenter
 * runs. Each time the view is created, it replaces any earlier presenter, files the new one in
 * JsObjectCache under its DX engine id, and builds the RecyclerView and adapter. It then shows the
 * render model cached for the user, if there is one. Scrolling to the last row asks the presenter
 * to load more, and the presenter pushes fresh models back through swapHomepageData. EventBus
 * events open a debug websocket, forward JS log lines to it, and hand debug JS scenes to the
 * presenter.
 */
package com.milavan.wireless.homepagev2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.components.event.HomeJsLogEvent;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.cubex.js.JsObjectCache;
import com.milavan.wireless.global.main.fragment.home.GlobalHomePageLinearLayoutManager;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;
import com.milavan.wireless.homepagev2.entity.PackageETADynamicDTO;
import com.milavan.wireless.homepagev2.view.HomepageRVItemDecoration;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.debug.DebugWebSocketData;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.SceneRequest;

public class AllPackageListFragment extends BaseFragment implements IAllPackageListView {
    private final String TAG = AllPackageListFragment.class.getSimpleName();
    private RecyclerView mRecycleView;
    private HomepageRecycleAdapter mPackageListAdapter;
    private GlobalHomePageLinearLayoutManager mLinearLayoutManager;
    private WebSocketHandler mWebSocketHandler;
    private List<PackageETADynamicDTO> mCacheRefreshData;

    private int mStatusBarHeight;
    private AllPackageListPresenter mPresent;
    private View mRootView;

    /**
     * Both values go into the arguments Bundle so they survive fragment re-creation; initArguments
     * reads back only status_bar_height.
     */
    public static AllPackageListFragment newInstance(boolean isNeedFillActionBar, int statusBarHeight) {
        AllPackageListFragment fragment = new AllPackageListFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_need_fill_action_bar", isNeedFillActionBar);
        args.putInt("status_bar_height", statusBarHeight);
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
            mStatusBarHeight = getArguments().getInt("status_bar_height");
        }
        // Set after the arguments are read, on every onCreate; EventBus unregistration for this
        // fragment happens in onDestroy.
        needUnregisteOnPause = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allpackagelist_fragment_layout, container, false);

        // onCreateView can run again on the same fragment instance, so the previous presenter's
        // cache entry is removed and its JS bridge destroyed first. This must happen before
        // mPresent is reassigned, because the entry is looked up through the old presenter's
        // engine id.
        if (mPresent != null) {
            JsObjectCache.remove(mPresent.getDxCardManger().getEngineRouter().getEngine().getEngineId());
            mPresent.destroy();
        }
        // The presenter constructor starts resolving and downloading the JS bundle right away.
        mPresent = new AllPackageListPresenter(getActivity());
        // The view must be attached before JS data arrives, since the presenter's onDataChange
        // calls swapHomepageData on it without a null check.
        mPresent.setStationMasterView(this);

        // 按DX引擎id缓存presenter
        JsObjectCache.storeObject(mPresent.getDxCardManger().getEngineRouter().getEngine().getEngineId(), mPresent);
        // initView must come before initData because swapHomepageData uses mPackageListAdapter,
        // which is created in initView.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Null when the cache is switched off by config, there is no user id, or the stored JSON
        // fails to parse; the list then stays empty until JS sends data.
        HomepageRenderModel cachedModel = mPresent.getCachePackageListRenderData();
        if (cachedModel != null) {
            swapHomepageData(cachedModel);
        }
    }

    @Override
    public void swapHomepageData(HomepageRenderModel data) {
        // data is null when the presenter could not parse the JSON from JS, and the current list
        // is kept.
        if (data != null) {
            mPackageListAdapter.bindData(data.items);
        }
    }

    private void requestData() {
        mPresent.fetchViewModel();
    }

    private void initView(View view) {
        mRootView = view;
        mRecycleView = (RecyclerView) mRootView.findViewById(R.id.message_recycle_view);
        TitleBarView mTitleBarView = (TitleBarView) mRootView.findViewById(R.id.titlebar_view);

        mTitleBarView.updateTitle(getResources().getString(R.string.cn_intl_allpackage_page_title_key));

        mLinearLayoutManager = new GlobalHomePageLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // Stops rows and their children from taking focus.
        mRecycleView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        mRecycleView.addItemDecoration(new HomepageRVItemDecoration());
        mPackageListAdapter = new HomepageRecycleAdapter(getActivity());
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
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // With 10 items, a last visible position of 9 satisfies 9 >= 9 and triggers
                    // onLoadMore. This fires on every scroll callback while the last row is
                    // visible. With no items, findLastVisibleItemPosition gives -1 and -1 >= -1
                    // also triggers.
                    if (lastVisibleItem >= totalItemCount - 1) {
                        mPresent.onLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs for every view creation, while unregister happens only in onDestroy,
        // so the check keeps the fragment from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getActivity().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter lives in mPresent and is managed here, not through the base class.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache entry is removed while the engine id is still reachable, and then the bridge
        // is torn down.
        JsObjectCache.remove(mPresent.getDxCardManger().getEngineRouter().getEngine().getEngineId());
        mPresent.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus handler: an empty ws address is ignored, and only updateType "1" opens a
     * connection.
     */
    public void onEvent(DebugWebSocketData data) {
        if (StringUtil.isEmpty(data.ws)) {
            return;
        }
        if (TextUtils.equals("1", data.updateType)) {
            connectWs(data.ws);
        }
    }

    private void connectWs(String ws) {
        // One handler is kept and reused, so a later event reconnects that same handler to the new
        // address.
        if (mWebSocketHandler == null) {
            mWebSocketHandler = new WebSocketHandler();
        }
        mWebSocketHandler.connect(ws);
    }

    public void onEvent(HomeJsLogEvent event) {
        // Log events are dropped until a websocket connection has been requested.
        if (mWebSocketHandler != null) {
            mWebSocketHandler.sendMessage(event.transformToLog());
        }
    }

    public void onEvent(SceneRequest event) {
        // Only type 1 scenes in debug mode are handled: keyValue becomes the JS url to load and
        // debug switches on JS debugging.
        if (event.type == 1 && AppUtils.isDebugMode) {
            if (mPresent != null) {
                mPresent.onDebugJSReceive(event.keyValue, event.debug);
            }
        }
    }


}
