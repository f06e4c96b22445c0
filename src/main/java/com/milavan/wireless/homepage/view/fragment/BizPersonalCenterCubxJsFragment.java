package com.milavan.wireless.homepage.view.fragment;

import android.os.Bundle;

import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXJSFragment;

/**
 * The "my" tab: the personal center page (BizPersonalCenterFragment's scene) run as a CubeX JS
 * page, below the status bar.
 */
public class BizPersonalCenterCubxJsFragment extends DefaultCubeXJSFragment {

    public static BizPersonalCenterCubxJsFragment newInstance(boolean needFillActionBar, int statusBarHeight) {
        BizPersonalCenterCubxJsFragment fragment = new BizPersonalCenterCubxJsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sceneName", "pegasus_1628090");
        // Each call builds fresh arguments, so a fragment made here carries only these three
        // values.
        bundle.putBoolean("is_need_fill_action_bar", needFillActionBar);
        // Stored under BizPersonalCenterFragment's key, so both personal center fragments read the
        // status bar height from the same argument.
        bundle.putInt(BizPersonalCenterFragment.STATUS_BAR_HEIGHT, statusBarHeight);
        fragment.setArguments(bundle);
        return fragment;
    }
}
