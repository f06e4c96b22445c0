/*
 * Hosts the station info page. getFragment builds its fragment from the launching intent's extras,
 * and onCreate lays a transparent title bar with a back icon over the window.
 */
package com.milavan.wireless.global.main.fragment.station;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.cnintl.biz_global.R;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXActivity;
import com.milavan.wireless.cubex.utils.TitleBarUtils;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class StationInfoActivity extends LocalCubeXActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base class creates
        // the activity.
        this.setNeedFillActionBar(true);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackground(getResources().getDrawable(R.drawable.global_bg_all_package));
        TitleBarView titleBarView = new TitleBarView(this);
        // #00000000 is fully transparent in ARGB, so the page background set above shows through
        // the bar.
        titleBarView.getRootContent().setBackgroundColor(Color.parseColor("#00000000"));
        // The bar is added straight to the decor view, so it overlays the content. The top margin
        // of one status-bar height places it just below the status bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(R.dimen.title_bar_height));
        layoutParams.topMargin = this.mSystemBarTintManager.getConfig().getStatusBarHeight();
        ((FrameLayout) this.getWindow().getDecorView()).addView(titleBarView, layoutParams);
        TitleBarUtils.setLeftIcon(titleBarView);
    }

    @Override
    protected DefaultCubeXFragment getFragment() {
        // Passes the intent extras through as the fragment's arguments.
        StationInfoFragment stationInfoFragment = StationInfoFragment.newInstance(getIntent().getExtras());
        return stationInfoFragment;
    }
}
