/*
 * Home page variant that inflates homepage_fragment_layoutv3 and builds a HomepagePresenterV3,
 * keeping all of the parent's view wiring, refresh and event handling; its factory fills the same
 * argument bundle as the parent's.
 */
package com.milavan.wireless.homepagev2;

import android.os.Bundle;

import com.milavan.cnintl.biz.R;

public class HomepageFragmentV3 extends HomepageFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_layoutv3;
    }

    @Override
    protected HomepagePresenter initPresent() {
        return new HomepagePresenterV3(getActivity());
    }

    public static HomepageFragment newInstance(boolean isNeedFillActionbar, int statusBarHeight) {
        HomepageFragment fragment = new HomepageFragmentV3();
        Bundle args = new Bundle();
        args.putBoolean("is_need_fill_action_bar", isNeedFillActionbar);
        args.putInt(STATUS_BAR_HEIGHT, statusBarHeight);
        fragment.setArguments(args);
        return fragment;
    }
}
