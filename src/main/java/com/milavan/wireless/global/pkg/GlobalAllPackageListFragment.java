/*
 * Shows the package list through the homepage adapter and a presenter, and routes debug events to
 * a WebSocket channel. onCreateView creates the presenter, registers it in JsObjectCache under its
 * engine id, builds the list and binds any cached render data at once. onDestroy removes that
 * cache entry and destroys the presenter. The fragment registers with EventBus in onViewCreated
 * and unregisters in onDestroy; in between, debug socket addresses, JS log events and debug script
 * events reach the socket handler or the presenter.
 */
package com.milavan.wireless.global.pkg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.cnintl.biz_global.R;
import com.milavan.wireless.components.event.HomeJsLogEvent;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.cubex.js.JsObjectCache;
import com.milavan.wireless.global.main.fragment.home.GlobalHomePageLinearLayoutManager;
import com.milavan.wireless.global.main.fragment.home.GlobalHomepageRecycleAdapter;
import com.milavan.wireless.global.main.fragment.home.view.GlobalHomepageRVItemDecoration;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;
import com.milavan.wireless.homepagev2.entity.PackageETADynamicDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.debug.DebugWebSocketData;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.DebugJsPlayInfo;

@Deprecated
public class GlobalAllPackageListFragment extends BaseFragment implements IGlobalAllPackageListView {

    private final String TAG = "AllPackageListFragment";
    private RecyclerView mRecycleView;
    private GlobalHomepageRecycleAdapter mPackageListAdapter;
    private View mRootView;
    private GlobalHomePageLinearLayoutManager mLinearLayoutManager;
    private int mStatusBarHeight;
    private GlobalAllPackageListPresenter mPresent;
    private List<PackageETADynamicDTO> mCacheRefreshData;


    /**
     * Created lazily by the first debug event that carries an address. Log events that arrive
     * before then are dropped.
     */
    private WebSocketHandler mWebSocketHandler;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment GlobalAllPackageListFragment.
     */
    public static GlobalAllPackageListFragment newInstance(boolean needFillActionBar, int statusBarHeight) {
        GlobalAllPackageListFragment fragment = new GlobalAllPackageListFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_need_fill_action_bar", needFillActionBar);
        args.putInt("statusBarHeight", statusBarHeight);
        fragment.setArguments(args);
        return fragment;
    }

    public GlobalAllPackageListFragment() {
        // Required empty public constructor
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.global_allpackagelist_fragment_layout, container, false);
        // A new presenter is made for each created view and given this fragment as its view
        // interface.
        mPresent = new GlobalAllPackageListPresenter(getActivity());
        mPresent.setStationMasterView(this);
        // Registered under the card engine's id. onDestroy removes the entry under the same id.
        JsObjectCache.storeObject(mPresent.getDxCardManger().getDxEngine().getEngineContext().getEngineId(), mPresent);
        initView(root);
        // initView must run first, because initData binds through the adapter that initView
        // creates.
        initData();
        return root;
    }

    private void initData() {
        // Cached data, when present, is shown immediately. When there is none, the list stays
        // empty at this point.
        HomepageRenderModel cacheData = mPresent.getCachePackageListRenderData();
        if (cacheData != null) {
            swapHomepageData(cacheData);
        }
    }

    @Override
    public void swapHomepageData(HomepageRenderModel data) {
        // A null model is ignored and the current rows stay.
        if (data != null) {
            mPackageListAdapter.bindData(data.items);
        }
    }

    private void requestData() {
        mPresent.fetchViewModel();
    }



    private void initView(View root) {
        mRootView = root;
        mRecycleView = mRootView.findViewById(R.id.message_recycle_view);
        TitleBarView titleBarView = (TitleBarView) mRootView.findViewById(R.id.titlebar_view);
        titleBarView.updateTitle(getResources().getString(R.string.cn_intl_allpackage_page_title_key));
        mLinearLayoutManager = new GlobalHomePageLinearLayoutManager(getActivity(), GlobalHomePageLinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        // 隐藏边界阴影部分
        mRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list takes focus ahead of its descendants, so item views do not take focus.
        mRecycleView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecycleView.addItemDecoration(new GlobalHomepageRVItemDecoration());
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
            }
        });

    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Removes the window's background drawable, so only the fragment's own layout is drawn
        // behind the list.
        getActivity().getWindow().setBackgroundDrawable(null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache entry is removed before destroy, while the engine id can still be read through
        // the presenter.
        JsObjectCache.remove(mPresent.getDxCardManger().getDxEngine().getEngineContext().getEngineId());
        mPresent.destroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus delivers events to this method by parameter type. An empty address is ignored.
     */
    public void onEvent(DebugWebSocketData data) {
        if (!StringUtil.isEmpty(data.ws)) {
            connectWs(data.ws);
        }
    }

    private void connectWs(String url) {
        // One handler is reused, and each new address calls connect on it again.
        if (mWebSocketHandler == null) {
            mWebSocketHandler = new WebSocketHandler();
        }

        mWebSocketHandler.connect(url);
    }

    public void onEvent(HomeJsLogEvent homeJsLogEvent) {
        if (mWebSocketHandler != null) {
            // Log events are sent only once a socket handler exists.
            mWebSocketHandler.sendMessage(homeJsLogEvent.transformToLog());
        }
    }

    public void onEvent(DebugJsPlayInfo jsDebugEvent) {
        if (mPresent != null) {
            // Forwards the debug script content and the debug flag to the presenter.
            mPresent.onDebugJSReceive(jsDebugEvent.jsContent, jsDebugEvent.debug);
        }
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public String getSceneName() {
        // Fixed scene name for this page.
        return "pegasus_3416853";
    }
}
