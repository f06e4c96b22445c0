/*
 * Hosts a single fragment for a script-driven page and styles the window from intent extras.
 * onCreate copies the extras into the string fields, then applies the status-bar fill, status-bar
 * tint, navigation-bar color and icon light mode before adding the fragment. The fragment receives
 * the activity's own extras as its arguments, and subclasses can swap it through instanceFragment
 * and setFragmentArguments. The title bar can later be restyled from a JSON object, and activity
 * results are passed on to the attached fragments.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cubex.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.res.ResUtil;

import unnamed.ColorUtil;
import com.milavan.wireless.cubex.utils.CubeXKeys;

public class CubeXJSActivity extends BaseFragmentActivity {
    public static final String STATUS_BAR_GONE = "gone";
    public String mSceneName;
    public String mStatusBar;
    public String mStatusBarColor;
    public String mBottomBarColor;
    public String mStatusBarLightMode;
    protected TitleBarView mTitleBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read and the fill flag is set before the base class's onCreate runs, because
        // setStatusBarVisibility depends on mStatusBar already being populated.
        getIntentData();
        setStatusBarVisibility();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cubex_js_activity);
        mTitleBarView = (TitleBarView) findViewById(R.id.js_title_bar);
        // These styling calls run after setContentView and depend on the same extras, and each one
        // returns early when its value is missing.
        setActionBarColor();
        setBottomBarColor();
        setStatusBarLightMode();
        //设置statusbar图标的颜色模式
        if (getSupportFragmentManager().findFragmentById(R.id.js_fragment_container) == null) {
            // The fragment is added only when the container is empty, because after recreation the
            // fragment manager restores the earlier fragment and a second add would stack two.
            addFragment(instanceFragment());
        }
    }

    /**
     * Subclasses override this to host a different fragment, which is still added through
     * addFragment with the same arguments.
     */
    protected Fragment instanceFragment() {
        return new DefaultCubeXJSFragment();
    }

    private void setStatusBarLightMode() {
        try {
            if (TextUtils.isEmpty(mStatusBarLightMode)) {
                return;
            }

            // Only the exact values "light" and "dark" change the mode, and any other non-empty
            // value leaves it as it was.
            if (TextUtils.equals("light", mStatusBarLightMode)) {
                setActionBarMode(true);
            } else if (TextUtils.equals("dark", mStatusBarLightMode)) {
                setActionBarMode(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBottomBarColor() {
        try {
            if (StringUtil.isEmpty(mBottomBarColor))
                return;
            // The value is normalized to the form Color.parseColor accepts, so "0x336699" and
            // "336699" both become "#336699". If the string still fails to parse, the exception is
            // caught and the bar keeps its color.
            if (mBottomBarColor.startsWith("0x")) {
                mBottomBarColor = mBottomBarColor.replace("0x", "#");
            }

            if (!mBottomBarColor.startsWith("#")) {
                mBottomBarColor = "#" + mBottomBarColor;
            }

            int color = Color.parseColor(mBottomBarColor);
            setNavBarColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void getIntentData() {
        // Without extras every field stays null, so each styling step skips its work and the
        // fragment receives null arguments.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        mSceneName = getIntent().getExtras().getString("sceneName");
        mStatusBar = getIntent().getExtras().getString("statusBar");
        mStatusBarColor = getIntent().getExtras().getString("statusBarColor");
        // The navigation-bar color comes from the "bottomSafeColor" key, not from a key named
        // after the field.
        mBottomBarColor = getIntent().getExtras().getString("bottomSafeColor");
        mStatusBarLightMode = getIntent().getExtras().getString("statusBarLightMode");
    }

    public void initTitleBar(String title) {
        if (mTitleBarView != null) {
            mTitleBarView.updateTitle(title);
            // Setting a title also makes the close button visible.
            mTitleBarView.setCloseButtonVisible(true);
        }
    }

    private void setStatusBarVisibility() {
        // The comparison is exact and case-sensitive, and a null value counts as not gone.
        if (STATUS_BAR_GONE.equals(mStatusBar)) {
            setNeedFillActionBar(true);
        }
    }

    private void setActionBarColor() {
        try {
            if (StringUtil.isEmpty(mStatusBarColor))
                return;
            int color = -1;

            //尝试当成token color来解析
            String tokenColor = getTokenColor(mStatusBarColor);
            // The value is first tried as the name of a color resource, whose hex string is then
            // parsed. Otherwise it is normalized the same way as the bottom bar color.
            if (!TextUtils.isEmpty(tokenColor)) {
                color = Color.parseColor(tokenColor);
            } else {
                if (mStatusBarColor.startsWith("0x")) {
                    mStatusBarColor = mStatusBarColor.replace("0x", "#");
                }

                if (!mStatusBarColor.startsWith("#")) {
                    mStatusBarColor = "#" + mStatusBarColor;
                }

                color = Color.parseColor(mStatusBarColor);
            }
            mSystemBarTintManager.setStatusBarTintColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getTokenColor(String name) {
        int resourceId = ResUtil.getResourceId(ResUtil.ResType.Color, name);

        // An empty string means no color resource has this name, and the caller then treats the
        // value as a literal color.
        if (resourceId == 0)
            return "";

        return ColorUtil.toHexString(getResources().getColor(resourceId));
    }

    private void setStatusBarColor(int color) {
        Window window = getWindow();
        // Android applies setStatusBarColor only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
        // and the translucent-status flag is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    private void addFragment(Fragment fragment) {
        try {
            setFragmentArguments(fragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.js_fragment_container, fragment);
            // Committing with allowed state loss avoids an exception if state has already been
            // saved. Any failure is logged and not rethrown, leaving the container empty.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            MilavanLogger.e("CubeXJSActivity", "addFragment error. ", e);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    protected void setFragmentArguments(Fragment fragment) {
        // The fragment shares the launch extras, so it can read keys such as "sceneName" as well.
        fragment.setArguments(getIntent().getExtras());
    }

    public void setTextSize(JSONObject jo) {
        try {
            if (mTitleBarView == null || !(mTitleBarView.getTitleTV() instanceof TextView)) {
                return;
            }
            // When the hidden flag is "true", the bar is hidden and no styling is applied.
            if ("true".equals(jo.getString(CubeXKeys.NAV_HIDDEN))) {
                mTitleBarView.setVisibility(jo.getString(CubeXKeys.NAV_HIDDEN).equals("true") ? View.GONE : View.VISIBLE);
                return;
            }
            // If the size or bold value is missing, the unboxing fails and the error is only
            // logged.
            int titleSize = jo.getInteger(CubeXKeys.TITLE_SIZE);
            boolean isBold = jo.getBoolean(CubeXKeys.IS_BOLD);
            String titleColor = jo.getString(CubeXKeys.TITLE_COLOR);
            if (!TextUtils.isEmpty(titleColor) && !titleColor.startsWith("#")) {
                titleColor = "#" + titleColor;
            }
            TextView titleTV = (TextView) mTitleBarView.getTitleTV();
            titleTV.setTextSize(titleSize);
            // The size is applied before the color is parsed, so an empty or invalid color leaves
            // the new size in place but skips the bold typeface.
            titleTV.setTextColor(Color.parseColor(titleColor));
            if (isBold) {
                titleTV.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } catch (Exception e) {
            MilavanLogger.e("CubeXJSActivity", "setTextSize error " + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment registered with the activity's manager receives the result after the base
        // class has handled it.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
