/*
 * Fragment for the home page tab implementing IHomePageView. newInstance stores an action-bar flag
 * and the status bar height in its arguments. onCreateView inflates fragment_homepage and then
 * runs the setup steps in order; of these, only initNumericalValue sets any state, reading the
 * anchor heights and pull corner height into fields. The view setup, data setup and every
 * IHomePageView and refresh callback shown do nothing when called.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.core.R;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import com.milavan.wireless.utils.DensityUtil;

public class HomePageFragment extends BaseFragment implements IHomePageView {
    /**
     * Argument key with the same string value as PersonalFragment's constant, so both fragments
     * store the height under one key.
     */
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";
    /**
     * Given in dp, and turned into pixels for pullCornerHeight in initNumericalValue.
     */
    public static final int TOP_REFRESH_CORNER_HEIGHT = 12;

    private View rootView;

    private int pullCornerHeight;
    private int mAnchorHeight;
    private int mParentAnchorHeight;
    private int mActionBarHeight;


    public static HomePageFragment newInstance(boolean isNeedFillActionBar, int statusBarHeight) {
        HomePageFragment homePageFragment = new HomePageFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_need_fill_action_bar", isNeedFillActionBar);
        bundle.putInt(STATUS_BAR_HEIGHT, statusBarHeight);
        homePageFragment.setArguments(bundle);

        return homePageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homepage, container, false);

        // Runs after inflation so the later steps can work with rootView and the measured values.
        initNumericalValue();
        initViews();
        initData();

        return rootView;
    }

    private void initNumericalValue() {
        // getDimension returns a float pixel value; the int cast drops the fraction, so 40.7
        // becomes 40.
        mAnchorHeight = (int) getResources().getDimension(R.dimen.homepage_package_archor_height);
        mParentAnchorHeight = (int) getResources().getDimension(R.dimen.homepage_package_archor_parent_height);
        // Pixel height obtained from DensityUtil for the 12 dp constant, using the current
        // context.
        pullCornerHeight = DensityUtil.dip2px(getContext(), (float) TOP_REFRESH_CORNER_HEIGHT);
    }

    private void initViews() {

    }

    private void initData() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public void onLoginStatusChanged(boolean loginFlag) {

    }

    public void refreshFixedBackground(ThemeAdEntity themeAdEntity) {

    }

    public void onPullRefreshComplete() {

    }

    @Override
    public void refreshGeneralData() {

    }

    public void refreshHeader() {

    }

    public void refreshRecommendData() {

    }

    @Override
    public void swapTodoData(DynamicCellInfo dynamicCellInfo) {

    }

    @Override
    public void swapHomepageData(HomepageRenderModel homepageBizModule) {

    }

    @Override
    public void packageListSmoothScrollTo(int position) {

    }
}
