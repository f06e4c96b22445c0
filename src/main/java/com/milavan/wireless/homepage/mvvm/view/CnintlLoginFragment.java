/*
 * Runs the login screen on top of the login SDK's BaseLoginFragment. onCreate makes the status bar
 * translucent, may remove a guide login fragment the SDK adds, sets up the tint manager and
 * records the login start. onCreateView inflates the layout and shows either a global background
 * image or a paged image guide with dots. While the fragment is visible it keeps the soft keyboard
 * hidden and logs a page view on each resume. Back presses share a static isExit flag with
 * ExitHandler: a second press within 2000 ms sends the task to the background.
 */
package com.milavan.wireless.homepage.mvvm.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.commonlibrary.navigation.SystemBarTintManager;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.core.R;
import com.milavan.wireless.phenix.intf.ImageLoaderService;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.visitor.VisitorModeManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigManager2;
import unnamed.PageNameConstants;
import unnamed.UtAnalyticsHelper;

public class CnintlLoginFragment extends BaseLoginFragment {

    /**
     * Created in onCreate from the host activity; its status bar tint is switched off right after.
     */
    public SystemBarTintManager mSystemBarTintManager;

    /**
     * Page name for the page_display analytics event sent from onResume.
     */
    private static final String PAGE_NAME = "Page_login";
    private static final boolean IS_SLIDE_INTO_APP = false;     //是否滑入APP
    private static final boolean IS_SHOW_DOT = true;            //滑入APP时是否显示ViewPager的点
    private static final boolean IS_LAST_PAGE_SHOW_PROTOCOL = false;
    /**
     * Static, so the back-press state is shared by every instance and outlives any one fragment;
     * true means the quit hint is showing and the next back press leaves.
     */
    private static Boolean isExit = false;
    private boolean needFillActionBar = false;
    /**
     * Guide pages built by addImageContentView; the pager adapter and the dot row both read this
     * same list, so dots match pages one to one.
     */
    private List<View> mViews = new ArrayList<>();
    /**
     * Clears isExit 2000 ms after the first back press.
     */
    private CnintlLoginFragment.ExitHandler mExitHandler;

    public CnintlLoginFragment() {
        System.out.println();
    }

    /**
     * Removes the fragment tagged aliuser_guide_login from the activity's support fragment manager
     * when it is added; if it is not found or not added, nothing changes.
     */
    private void fixLoginSDKTwoFragment() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("aliuser_guide_login");
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            // commitAllowingStateLoss does not throw after the activity has saved its state, as
            // commit would, but the removal may then be lost when that state is restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Static, with only a weak reference to the activity, so a pending delayed message does not
     * keep the activity alive; it resets isExit only while the activity still exists.
     */
    private static class ExitHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        private ExitHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                isExit = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is only attached from here on, so the handler is created here
        mExitHandler = new CnintlLoginFragment.ExitHandler(getActivity());
        // FLAG_TRANSLUCENT_STATUS exists from API 19, which matches the TargetApi(19) on
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // Remote config switch with default "true": the guide fragment is removed unless the
        // common group returns another string, such as "false".
        boolean fix = TextUtils.equals(ConfigManager2.getInstance().getConfig("common", "open_login_sdk_two_fragment_fix", "true"), "true");
        if (fix)
            fixLoginSDKTwoFragment();
        try {
            mSystemBarTintManager = new SystemBarTintManager(getActivity());
        } catch (Exception e) {
            Log.e("system bar", "new mSystemBarTintManager error", e);
        }
        mSystemBarTintManager.setStatusBarTintEnabled(false);

        VisitorModeManager.getInstance().recordLoginStart();
        VisitorModeManager.getInstance().logPageEvent("login_page_display");
    }

    /**
     * Sets or clears the translucent status flag on the host window's attributes, then on API 21
     * and up replaces it with a transparent status bar drawn by the app.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
            Window win = getActivity().getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);

        // On Lollipop and later the translucent flag is cleared whatever on was, so the end state
        // there is a transparent bar color, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and a
        // layout-fullscreen decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_cnintl_login, container, false);
        initViews(root);

        // In global business mode a static background replaces the guide pager; otherwise the
        // pager and its dots are built.
        if (ServiceLocator.instance.getGlobalBizService().isInGlobalBiz()) {
            setGlobalBackground(root);
        } else {
            showImageGuide(root);
        }

        initData();
        return root;
    }

    /**
     * Hides the pager and the default background view and shows the global background image; the
     * dots container keeps its visibility from the layout.
     */
    private void setGlobalBackground(View root) {
        root.findViewById(R.id.guide_pager).setVisibility(View.GONE);
        root.findViewById(R.id.iv_global_gb).setVisibility(View.VISIBLE);
        root.findViewById(R.id.home_login_view_background).setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing this fragment closes any open keyboard.
        hideSoftInput();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSoftInput();
        // A second attempt 300 ms later covers a keyboard that is shown after the first call
        // returns.
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                CnintlLoginFragment.this.hideSoftInput();
            }
        }, 300);
        // Sent on every resume, with the region code arguments attached.
        UtAnalyticsHelper.sendFieldEventMap(PAGE_NAME, "page_display", AreaLanguageUtil.getInstance().getRegionCodeArgs());
    }

    /**
     * Returns early while the fragment is detached or the window has no decor view, and hides the
     * keyboard only when the input method is active; any exception is logged, not thrown.
     */
    public void hideSoftInput() {
        if (getActivity() == null || getActivity().getWindow() == null || getActivity().getWindow().getDecorView() == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }catch (Exception exception){
            MilavanLogger.e("cnintllogin","exception:"+exception.getMessage());
        }
    }

    @Override
    public void initViews(View parent) {
        mAttachedActivity.setContainerBackground(R.drawable.welcome_bg);
        if (getSupportActionBar() != null){
            getSupportActionBar().setBackgroundDrawable(null);
        }

    }

    /**
     * Builds the pages before the dots so the dot count equals the page count, then sets the
     * adapter and a listener that keeps the dot selection in step with the current page.
     */
    private void showImageGuide(View parent) {
        LinearLayout ll_dots_contain = (LinearLayout) parent.findViewById(R.id.guide_dots_container);
        ViewPager pager = (ViewPager) parent.findViewById(R.id.guide_pager);
        parent.findViewById(R.id.iv_global_gb).setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        ll_dots_contain.setVisibility(View.VISIBLE);
        LayoutInflater lf = LayoutInflater.from(getContext());
        addImageContentView(lf);
        addImageDotsView(ll_dots_contain, lf);
        ViewPagerAdapter vpa = new ViewPagerAdapter(mViews);
        pager.setAdapter(vpa);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            float lastPositionOffsetPixels = 0;
            boolean shouldExit = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == mViews.size() - 1 && lastPositionOffsetPixels == positionOffsetPixels) {
                    shouldExit = true;
                } else {
                    shouldExit = false;
                }
                lastPositionOffsetPixels = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot is selected, the one whose index equals the page position; with
                // three dots and position 1, dots 0 and 2 are cleared.
                for (int i = 0; i < ll_dots_contain.getChildCount(); i++) {
                    ll_dots_contain.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adds one dot per page and preselects the first to match page 0; with one page or none the
     * container is hidden, so the single page built by addImageContentView shows no dots.
     */
    private void addImageDotsView(LinearLayout ll_dots_contain, LayoutInflater lf) {
        for (int i = 0; i < mViews.size(); i++) {
            View dotsView = lf.inflate(R.layout.item_guide_dot, null);
            if (i == 0) {
                dotsView.setSelected(true);
            }
            ll_dots_contain.addView(dotsView);
        }
        if (mViews.size() <= 1) {
            ll_dots_contain.setVisibility(View.GONE);
        }
    }

    private void addImageContentView(LayoutInflater lf) {
        // The three arrays are parallel, one entry per page and indexed by the same i, so they
        // must have equal length; the image entry is a string resource naming a file in the app's
        // assets.
        String[] imageUrls = new String[]{getResources().getString(R.string.login_guide_welcome)};
        String[] titles = new String[]{getResources().getString(R.string.login_guide_title)};
        String[] contexts = new String[]{getResources().getString(R.string.login_guide_subtitle)};


        for (int i = 0; i < imageUrls.length; i++) {
            View view = lf.inflate(R.layout.item_guide, null);
            ImageView iv = (ImageView) view.findViewById(R.id.guide_image);
            TextView title = (TextView) view.findViewById(R.id.login_pager_title);
            TextView context = (TextView) view.findViewById(R.id.login_pager_subtitle);
            Drawable drawable = null;
            try {
                // If the asset cannot be opened, the IOException is printed and the page keeps no
                // image but still gets its title and subtitle.
                drawable = ImageLoaderService.getInstance().loadDrawable(getContext().getAssets().open(imageUrls[i]));
                if (iv != null && drawable != null) {
                    iv.setImageDrawable(drawable);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            title.setText(titles[i]);
            context.setText(contexts[i]);
            // Pages are appended to mViews, which nothing in this class clears.
            mViews.add(view);
        }
    }


    private synchronized void jumpToHomePage() {
        LoginManager.getInstance().resetIsLogin();
        SharedPreUtils.getInstance().saveStorage("show_guide_260", 1);
		realGoHomeActivity();
    }



    /**
     * Serves the prebuilt page views directly: instantiateItem adds the view at a position and
     * returns that same view as its key, which is why isViewFromObject compares by identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        List<View> views;

        ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list and is added again if the page is
            // instantiated again.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    private void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            default:
                break;


        }
    }

    @Override
    public boolean onBackPressed() {
        exit();
        return true;
    }

    /**
     * The first press sets isExit, shows the quit hint and schedules its reset; a second press
     * before the reset logs the leave event and moves the whole task to the background without
     * finishing the activity. Presses at 0 s and 1.5 s leave the app, while presses at 0 s and 2.5
     * s only show the hint again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtil.show(getContext(), getResources().getString(R.string.press_back_quit_hint, getResources().getString(R.string.cn_app_name)), Toast.LENGTH_SHORT);
            mExitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // Failures from analytics, or from getActivity returning null once detached, are
            // printed and swallowed.
            try {
                UtAnalyticsHelper.sendControlHitNoCheck(PageNameConstants.PAGE_HOME, "leave_app_with_backbtn");
                getActivity().moveTaskToBack(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	private void realGoHomeActivity() {
		String targetUrl = GuoGuoRouterUrls.getHomePageUrl();
		Intent newIntent = (new Intent("android.intent.action.VIEW", Uri.parse(targetUrl)));
		newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		//添加原始页面
		newIntent.putExtra("original_page", "login");
		startActivity(newIntent);
		//设置切换动画，从右边进入，左边退出
		getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		getActivity().finish();
	}
}
