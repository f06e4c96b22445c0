/*
 * Shows the personal center page as a CubeX fragment. newInstance stores a scene name, the
 * fill-action-bar flag and the status bar height in the arguments. onCreate creates an
 * IntlHomePagePresenter bound to the activity. Every resume queries the presenter and refreshes
 * all message tabs; becoming visible calls getData and refreshes them too. The hidden flag decides
 * whether the base class refreshes on resume.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.milavan.cnintl.biz.R;
import com.milavan.wireless.cubex.mvvm.view.CubeXFragment;
import com.milavan.wireless.msg.manager.MessageTipManager;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.CNResourceUtils;

import unnamed.IntlHomePagePresenter;

public class BizPersonalCenterFragment extends CubeXFragment {
    private IntlHomePagePresenter mPresent;
    public static final int TOP_REFRESH_CORNER_HEIGHT = 12;
    /**
     * Public so that code reading the arguments can use the same key for the status bar height.
     */
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";

    public static BizPersonalCenterFragment newInstance(boolean needFillActionBar, int statusBarHeight) {
        BizPersonalCenterFragment fragment = new BizPersonalCenterFragment();
        fragment.setLoadingText(CNResourceUtils.getString(R.string.loading_tips));

        Bundle bundle = new Bundle();
        bundle.putString("sceneName", "pegasus_1628090");
        bundle.putBoolean("is_need_fill_action_bar", needFillActionBar);
        bundle.putInt(STATUS_BAR_HEIGHT, statusBarHeight);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresent = new IntlHomePagePresenter();
        // Inside onCreate the fragment is attached, so getActivity gives the hosting activity to
        // the presenter.
        mPresent.setContext(getActivity());
    }

    private void queryData() {
        mPresent.onViewShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The recorded state is read by onResume.
        this.mHidden = hidden;

        if (!hidden) { //当前可见
            getData();
            MessageTipManager.getInstance().refreshAllTabs();
        }
    }

    private boolean mHidden;

    @Override
    public void onResume() {
        // isNeedRefresh is set before super.onResume so the base class sees it. A fragment resumed
        // while hidden gets false, and one resumed while shown gets true.
        if (this.mHidden) {
            this.isNeedRefresh = false;
        } else {
            this.isNeedRefresh = true;
        }

        super.onResume();
        // This runs on every resume, whether the fragment is hidden or not.
        queryData();
        MessageTipManager.getInstance().refreshAllTabs();
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is handed to the base class; data work goes through mPresent instead.
        return null;
    }

    @Override
    public View customLayout(LayoutInflater inflater, ViewGroup inflaterParent) {
        return null;
    }

    @Override
    public int customLoadingResId() {
        return 0;
    }

    @Override
    public int customRvResId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public JSONArray processData(JSONArray items) {
        // Items are passed through unchanged.
        return items;
    }
}
