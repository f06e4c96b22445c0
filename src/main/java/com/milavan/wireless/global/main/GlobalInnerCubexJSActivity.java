/*
 * Variant of CubeXJSActivity that colours the status bar and title bar and sets the window
 * background from this module's resources.
 */
package com.milavan.wireless.global.main;

import android.os.Bundle;

import com.milavan.cnintl.biz_global.R;
import com.milavan.wireless.cubex.mvvm.view.CubeXJSActivity;
import com.milavan.wireless.cubex.utils.TitleBarUtils;

public class GlobalInnerCubexJSActivity extends CubeXJSActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.global_all_package_title_bg));
        getWindow().getDecorView()
                   .setBackground(getResources().getDrawable(R.drawable.global_bg_all_package));
        // Styles the title bar once with a null title; every later initTitleBar call reapplies the
        // background and left icon after the superclass setup.
        initTitleBar(null);
    }

    @Override
    public void initTitleBar(String title) {
        super.initTitleBar(title);
        mTitleBarView.getRootContent()
                     .setBackgroundColor(getResources().getColor(R.color.global_all_package_title_bg));
        TitleBarUtils.setLeftIcon(mTitleBarView);
    }
}
