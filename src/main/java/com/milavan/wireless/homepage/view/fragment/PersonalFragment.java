/*
 * Fragment for the personal tab. newInstance stores an action-bar flag and the status bar height
 * in its arguments under the same keys HomePageFragment uses. onCreateView only inflates
 * fragment_personal, and getPresenter supplies no presenter.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.core.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class PersonalFragment extends BaseFragment {
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";
    public static final int TOP_REFRESH_CORNER_HEIGHT = 12;

    private View rootView;

    public static PersonalFragment newInstance(boolean isNeedFillActionBar, int statusBarHeight) {
        PersonalFragment personalFragment = new PersonalFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_need_fill_action_bar", isNeedFillActionBar);
        bundle.putInt(STATUS_BAR_HEIGHT, statusBarHeight);
        personalFragment.setArguments(bundle);

        return personalFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_personal, container, false);

        return rootView;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
