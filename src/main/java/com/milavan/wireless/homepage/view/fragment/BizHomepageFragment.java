/*
 * Hosts a pull-to-refresh home feed on top of CubeXFragment and keeps a floating image button in
 * step with the feed data. Reloads go through getData on resume, when the fragment is shown again,
 * on pull-to-refresh, and on three pickup events received through EventBus. EventBus registration
 * happens in onCreate and is undone in onDestroy. Every feed list passes through processData,
 * which looks for a "home_customer_service" cell and then shows, updates or tears down
 * mFloatingView. The popup request in requestPopupData fires once until hasRequestedData is reset
 * by the event of type i.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.b;
import com.milavan.wireless.components.event.PickupEnterLineupEvent;
import com.milavan.wireless.components.event.PickupLineupChangeEvent;
import com.milavan.wireless.components.event.PickupSuccessEvent;
import com.milavan.wireless.components.event.i;
import com.milavan.wireless.concurrent.e;
import com.milavan.wireless.cubex.loadmore.EndlessRecyclerOnScrollListener;
import com.milavan.wireless.cubex.mvvm.view.CubeXFragment;
import com.milavan.wireless.cubex.pullrefresh.CubeXPtrFrameLayout;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.homepage.view.mvp.iview.IIntlHomePageFragmentInterface;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;
import com.milavan.wireless.msg.manager.MessageTipManager;
import com.milavan.wireless.popup.a_2;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.CubexCacheWrapper;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.widget.view.FloatingView;

import de.greenrobot.event.EventBus;

import unnamed.kp;
import unnamed.me_2;

public class BizHomepageFragment extends CubeXFragment implements IIntlHomePageFragmentInterface {

    private static final String TAG = "BizHomepageFragment";
    private me_2 mPresent;

    private boolean mCanLoadMore;
    private FloatingView mFloatingView;
    private CubeXPtrFrameLayout mPtrFrameLayout;


    /**
     * Time of the last refresh recorded by myRefreshData; it starts at construction time, so the
     * first unforced check measures from fragment creation.
     */
    private long lastRefreshTime = System.currentTimeMillis();
    /**
     * Minimum milliseconds between unforced refreshes in myRefreshData; at 0, the elapsed-time
     * check never holds a refresh back.
     */
    private long Refresh_Interval = 0L;

    public static final String STATUS_BAR_HEIGHT = "status_bar_height";
    public static final int TOP_REFRESH_CORNER_HEIGHT = 12;

    /**
     * Set once requestPopupData has gone through; only onEventMainThread(i) clears it.
     */
    private boolean hasRequestedData = false;

    /**
     * Packs a fixed scene name, the action-bar fill flag and the status bar height (under
     * STATUS_BAR_HEIGHT) into the fragment's arguments.
     */
    public static BizHomepageFragment newInstance(boolean isNeedFillActionBar, int statusBarHeight) {
        BizHomepageFragment fragment = new BizHomepageFragment();
        Bundle b = new Bundle();
        b.putString("sceneName", "pegasus_1615031");
        b.putBoolean("is_need_fill_action_bar", isNeedFillActionBar);
        b.putInt(STATUS_BAR_HEIGHT, statusBarHeight);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresent = new me_2();
        mPresent.setContext(getActivity());
        mPresent.a(this);

        mCubeXEngine.a(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (mCanLoadMore) {
                }
            }
        });
        // Registration must stay paired with the guarded unregister in onDestroy; the onEvent and
        // onEventMainThread methods below are the subscribers.
        EventBus.getDefault().register(this);
    }

    private boolean canChildScrollUp() {
        return mCubeXEngine.canChildScrollUp();
    }

    private void resetFlag() {
        mCanLoadMore = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned view must contain R.id.cubex_ptr; otherwise the cast yields null and
        // setHeaderView on the next line throws.
        mPtrFrameLayout = (CubeXPtrFrameLayout) view.findViewById(R.id.cubex_ptr);
        mPtrFrameLayout.setHeaderView(inflater.inflate(R.layout.biz_cubex_ptr_loading, container, false));
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // A pull only starts a refresh when the list cannot scroll further up, i.e. it is
                // already at the top.
                return !canChildScrollUp();
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Resets the load-more flag, reloads through getData, then calls
                // MessageTipManager's hw.
                e.a().a(new Runnable() {
                    @Override
                    public void run() {
                        resetFlag();
                        getData();
                        MessageTipManager.a().hw();
                    }
                });
                // Submitted separately, with a 2000 argument. It null-checks mPtrFrameLayout
                // because onDestroy nulls the field and this task can still run afterwards.
                e.a().a(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrFrameLayout != null) {
                            mPtrFrameLayout.iV();
                        }
                    }
                }, 2000);
            }
        });
        mRecyclerView.setBackgroundResource(R.drawable.home_recycleview_bakcground);
        return view;
    }

    /**
     * Returns the first item of the "home_customer_service" cell, which
     * describes the floating view, or null if there is none.
     */

    private JSONObject getFloatData(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        // A matching cell without bizData or with empty items is skipped, so a later matching cell
        // can still win. Example: [A(type home_customer_service, no bizData), B(type
        // home_customer_service, items [x, y])] returns x.
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject cellData = jsonArray.getJSONObject(i);
            if (cellData == null) continue;
            if (TextUtils.equals(cellData.getString("type"), "home_customer_service")) {
                JSONObject bizData = cellData.getJSONObject("bizData");
                if (bizData == null) continue;
                if (bizData.getJSONArray("items") == null || bizData.getJSONArray("items").isEmpty()) continue;
                return bizData.getJSONArray("items").getJSONObject(0);
            }
        }
        return null;
    }

    @Override
    public JSONArray processData(JSONArray originDataList) {
        // The floating-view check is a side effect here; the list is returned unchanged.
        checkIfShowFloatView(originDataList);
        return originDataList;
    }

    private void checkIfShowFloatView(JSONArray originDataList) {
        // Three outcomes follow. An item with a non-empty url creates or updates the view, and an
        // item with an empty url leaves any existing view untouched. No item at all calls ju and
        // drops the reference, so a later item builds a fresh view.
        JSONObject floatData = getFloatData(originDataList);
        if (floatData != null) {
            final Activity activity = getActivity();
            String imgUrl = floatData.getString("url");
            final String linkUrl = floatData.getString("linkUrl");
            if (!TextUtils.isEmpty(imgUrl)) {
                // Created once and reused, so later lists only replace its image and click
                // handler.
                if (mFloatingView == null) {
                    mFloatingView = new FloatingView(activity, new RelativeLayout(activity));
                }
                mFloatingView.cv(imgUrl);
                // A new handler is set on each pass and captures that pass's linkUrl, so a click
                // routes to the latest link.
                mFloatingView.a(new FloatingView.FloatingViewEvent() {
                    @Override
                    public void clickEvent() {
                        Router.from(activity).toUri(linkUrl);
                    }
                });
                // jr is skipped when there is no activity or it is finishing.
                if (activity != null && !activity.isFinishing()) {
                    mFloatingView.jr();
                }
            }
        } else if (mFloatingView != null) {
            mFloatingView.ju();
            mFloatingView = null;
        }
    }

    private void queryData() {
        mPresent.ha();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible runs an unforced refresh subject to Refresh_Interval, calls hw and
        // re-shows the floating view; hiding only hides that view.
        if (!hidden) {
            myRefreshData(false);
            MessageTipManager.a().hw();
            if (mFloatingView != null) {
                mFloatingView.show();
            }
        } else {
            if (mFloatingView != null) {
                mFloatingView.hide();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        kp.D("Page_CNIntl", "home_show");
        // Resuming always forces a reload.
        myRefreshData(true);
        MessageTipManager.a().hw();
    }

    /**
     * When isForceCheck is true, getData runs and lastRefreshTime is reset first, so the following
     * check measures almost no elapsed time. Example with a 30000 ms interval: a forced call gives
     * one load, an unforced call 10 s later gives none, and one 40 s later loads and resets the
     * timestamp.
     */
    private void myRefreshData(boolean isForceCheck) {
        if (isForceCheck) {
            getData();
            lastRefreshTime = System.currentTimeMillis();
        }

        if (System.currentTimeMillis() - lastRefreshTime < Refresh_Interval) {
            //时间不够，不需要刷新
        } else {
            getData();
            lastRefreshTime = System.currentTimeMillis();
        }

        // Runs on every call, forced or not; requestPopupData's own guard limits it.
        requestPopupData();
    }

    /**
     * Runs on the main thread per EventBus's onEventMainThread naming. It clears hasRequestedData
     * so the next myRefreshData can request the popup again, and it empties the CubexCacheWrapper
     * data.
     */
    @Keep
    public void onEventMainThread(i loginSuccessEvent) {
        hasRequestedData = false;
        CubexCacheWrapper.clearAllData();
    }

    /**
     * Each of the three pickup events reloads at once, bypassing Refresh_Interval and without
     * updating lastRefreshTime; plain onEvent handlers run on the posting thread.
     */
    public void onEvent(PickupLineupChangeEvent pickLineupChangeEvent) {
        getData();
    }

    public void onEvent(PickupSuccessEvent pickupinfo) {
        getData();
    }

    public void onEvent(PickupEnterLineupEvent pickupinfo) {
        getData();
    }

    /**
     * Proceeds only when logged in and not yet requested; otherwise it logs both values and
     * returns. The flag is set before the call, so the request is not repeated until the flag is
     * reset.
     */
    private void requestPopupData() {
        boolean loginStatus = RuntimeUtils.isLogin();
        if (!loginStatus || this.hasRequestedData) {
            b.i(TAG, "requestPopupData loginStatus=" + RuntimeUtils.isLogin() + " requested=" + hasRequestedData);
            return;
        }
        this.hasRequestedData = true;
        a_2.a().c(getActivity());
    }

    @Override
    public void onDestroy() {
        // Clearing and nulling mPtrFrameLayout is what the delayed task in onRefreshBegin checks
        // for; the isRegistered guard keeps unregister from running for a subscriber that is not
        // registered.
        super.onDestroy();
        mPtrFrameLayout.clear();
        mPtrFrameLayout = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View customLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.biz_cubex_ptr_fragment_layout, container, false);
    }

    @Override
    public int customRvResId() {
        return R.id.cubex_biz_home;
    }

    @Override
    public int customLoadingResId() {
        return R.id.loading_status_biz_home;
    }

    @Override
    public int customEmptyLoadingLayoutId() {
        return R.id.emtpy_cubex_layout_custom;
    }

    @Override
    public com.milavan.wireless.mvp.presenter.base.a_2 getPresenter() {
        return null;
    }

    @Override
    public void swapHomepageData(HomepageRenderModel data) {

    }

    @Override
    public void packageListSmoothScrollTo(int position) {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void refreshGeneralData() {

    }

    @Override
    public void swapTodoData(DynamicCellInfo pickUpCode) {

    }

}
