/*
 * Hosts a single DefaultCubeXFragment and applies window styling taken from the launching intent's
 * extras. onCreate first reads those extras into the status-bar fields and applies the hide flag.
 * It then builds the layout and refreshes the static degrade flag from the Orange key
 * cubex_config/layout_degraded. After that it colors the status and navigation bars, sets light or
 * dark mode and attaches the fragment, which gets the same extras as its arguments. Callers such
 * as CubeXBottomSheet's protocol observer then adjust the title bar through initTitleBar,
 * updateTitle and setTextSize.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cubex.R;
import com.milavan.wireless.cubex.utils.TitleBarUtils;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.res.ResUtil;
import com.taobao.orange.OrangeConfig;

import unnamed.ColorUtil;
import com.milavan.wireless.cubex.utils.CubeXKeys;

/**
 * 此Activity，只提供Fragment的容器，即只提供跳转入参的转接，其他功能将由对应的Fragment来提供,跳转传参参考Fragment
 */
public class CubeXActivity extends BaseFragmentActivity {
    //由orange配置cubex_config/layout_degraded决定
    public static boolean CUBEX_API_DEGRADED = false;
    /**
     * Raw extra "statusBar"; only the exact value "gone" has any effect, in
     * setStatusBarVisibility.
     */
    public String mStatusBar;
    /**
     * Raw extra "statusBarColor": either a color resource name or a hex string, with or without a
     * leading "0x" or "#"; setActionBarColor may rewrite it in place.
     */
    public String mStatusBarColor;
    /**
     * Raw extra "bottomSafeColor", rewritten in place by setBottomBarColor into a "#" form.
     */
    public String mBottomBarColor;
    //状态栏模式[light, dark]
    public String mStatusBarLightMode;

    /**
     * Null until onCreate looks it up; the title methods check for null, so they do nothing if
     * called earlier.
     */
    protected TitleBarView mTitleBarView;
    /**
     * The fragment shown in fragment_container, either restored by the fragment manager or created
     * in pushFragment.
     */
    protected DefaultCubeXFragment fragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Extras are read and the hide flag applied before super.onCreate, so these values are
        // already in place when the base class's onCreate runs.
        getIntentData();

        setStatusBarVisibility();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.cubex_activity);

        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);

        // The config defaults to "false"; any value other than exactly "true" or "false" leaves
        // the flag as it was, and because the flag is static it carries over to later instances.
        String orangeFullProtocol = OrangeConfig.getInstance().getConfig("cubex_config", "layout_degraded", "false");
        if("false".equals(orangeFullProtocol)){
            CUBEX_API_DEGRADED = false;
        }else if("true".equals(orangeFullProtocol)){
            CUBEX_API_DEGRADED = true;
        }

        // These styling steps run after setContentView, and each returns early when its extra is
        // absent.
        setActionBarColor();

        setBottomBarColor();

        setStatusBarLightMode();

        pushFragment();
    }

    /**
     * Maps "light" to setActionBarMode(true) and "dark" to setActionBarMode(false); an empty or
     * any other value leaves the mode untouched.
     */
    private void setStatusBarLightMode() {
        try {
             if(TextUtils.isEmpty(mStatusBarLightMode)){
                 return;
             }

             if(TextUtils.equals("light",mStatusBarLightMode)){
                 setActionBarMode(true);
             }else if(TextUtils.equals("dark",mStatusBarLightMode)){
                 setActionBarMode(false);
             }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void getIntentData() {
        // Without extras all four fields stay null, so every styling step is skipped.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mStatusBar = getIntent().getExtras().getString("statusBar");
            mStatusBarColor = getIntent().getExtras().getString("statusBarColor");
            mBottomBarColor = getIntent().getExtras().getString("bottomSafeColor");
            mStatusBarLightMode = getIntent().getExtras().getString("statusBarLightMode");
        }
    }

    private void setBottomBarColor() {
        try {
            if (StringUtil.isEmpty(mBottomBarColor)) {
                return;
            }

            // Normalizes to a form Color.parseColor accepts: "0xFF0000" and "FF0000" both become
            // "#FF0000"; an unparseable value throws and is only printed, leaving the navigation
            // bar as it was.
            if (mBottomBarColor.startsWith("0x")) {
                mBottomBarColor = mBottomBarColor.replace("0x", "#");
            }

            if (!mBottomBarColor.startsWith("#")) {
                mBottomBarColor = "#" + mBottomBarColor;
            }

            setNavBarColor(Color.parseColor(mBottomBarColor));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setActionBarColor() {
        try {

            if (StringUtil.isEmpty(mStatusBarColor)) {
                return;
            }

            // A color resource with the extra's name wins; only when none is found is the extra
            // parsed as hex, with the same 0x/# normalization as the bottom bar.
            String statusBarColor = getTokenColor(mStatusBarColor);
            int color;

            if(!TextUtils.isEmpty(statusBarColor)) {
                color = Color.parseColor(statusBarColor);
            }else{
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

    private String getTokenColor(String mStatusBarColor) {
         // An id of 0 means no color resource has that name; this is reported as an empty string
         // so the caller falls back to hex parsing.
         int id = ResUtil.getResourceId(ResUtil.ResType.Color, mStatusBarColor);
         if(id == 0){
             return "";
         }
         return ColorUtil.toHexString(getResources().getColor(id));
    }


    private void setStatusBarVisibility() {
        // Only the exact value "gone" sets the fill flag; null or any other value leaves the
        // default.
        if ("gone".equals(mStatusBar)) {
            //隐藏状态栏
            setNeedFillActionBar(true);
        }
    }


    public void initTitleBar(String title) {
        if (mTitleBarView != null) {
            updateTitle(title);
            mTitleBarView.setLeftButtonVisible(true);
            // The back button finishes whichever Activity the clicked view's context is; the
            // instanceof check skips contexts that are not activities.
            mTitleBarView.setLeftButton(R.drawable.cnintl_titlebar_left_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getContext() instanceof Activity) {
                        ((Activity) v.getContext()).finish();
                    }
                }
            });
            TitleBarUtils.setLeftIcon(mTitleBarView);
        }
    }

    protected void updateTitle(String title) {
        if (mTitleBarView != null) {
            mTitleBarView.updateTitle(title);
        }
    }

    /**
     * Either hides the whole title bar, or applies size, boldness and color to the title text.
     */
    public void setTextSize(JSONObject jsonObject) {
        try {
            if (mTitleBarView != null && mTitleBarView.getTitleTV() instanceof TextView) {
                //隐藏Title
                if("true".equals(jsonObject.getString(CubeXKeys.NAV_HIDDEN))){
                    mTitleBarView.setVisibility(jsonObject.getString(CubeXKeys.NAV_HIDDEN).equals("true") ? View.GONE : View.VISIBLE);
                }else {
                    // getInteger and getBoolean return null for missing keys, and unboxing null
                    // throws; as with an unparseable color, the exception is logged, later steps
                    // are skipped and steps already applied stay.
                    int titleSize = jsonObject.getInteger(CubeXKeys.TITLE_SIZE);
                    boolean isBold = jsonObject.getBoolean(CubeXKeys.IS_BOLD);
                    String titleColor = jsonObject.getString(CubeXKeys.TITLE_COLOR);
                    // A bare hex such as "333333" becomes "#333333"; a null or empty color is
                    // passed on and fails in parseColor.
                    if(!TextUtils.isEmpty(titleColor) && !titleColor.startsWith("#")){
                        titleColor = "#" + titleColor;
                    }
                    TextView textView = (TextView) mTitleBarView.getTitleTV();
                    textView.setTextSize(titleSize);
                    textView.setTextColor(Color.parseColor(titleColor));
                    if (isBold) {
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
            }
        } catch (Exception e) {
            MilavanLogger.e("CubeXActivity", "setTextSize error " + e.getMessage());
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // This container uses no presenter.
        return null;
    }

    protected void pushFragment() {
        // After recreation the fragment manager has already restored the fragment into the
        // container, so it is reused instead of adding a second one on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored instanceof DefaultCubeXFragment) {
            fragment = (DefaultCubeXFragment) restored;
            return;
        }
        fragment = getContainerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        // commitAllowingStateLoss does not throw if the activity's state is already saved, but the
        // add may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public DefaultCubeXFragment getContainerFragment() {
        DefaultCubeXFragment fragment = new DefaultCubeXFragment();
        // The whole extras bundle, styling keys included, becomes the fragment's arguments; with
        // no extras the arguments are null.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    /**
     * Returns the fragment set by pushFragment; null before onCreate reaches that step.
     */
    public DefaultCubeXFragment getCurrentFragment(){
        return this.fragment;
    }


}
