/*
 * Shows the home page login screen. It reads an optional status bar height to pad the top image,
 * then sets up the login view according to whether Taobao is installed and a remote config switch
 * is on. Otherwise it posts a login start event and asks CnmOneKeyLogin for one-key login info,
 * passing the result to the view. A ViewModel supplies a login bean whose head image, when
 * present, is loaded into the top image, and each resume asks it for fresh data. A registered
 * scroll listener is told this page cannot scroll.
 */
package com.milavan.wireless.homepage.mvvm.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.milavan.cnloginsdk.customer.sdk.CnmOneKeyLogin;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.app.IPageScrollMonitor;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.core.R;
import com.milavan.wireless.homepage.event.LoginProcessFinishEvent;
import com.milavan.wireless.homepage.mvvm.data.HomePageLoginBean;
import com.milavan.wireless.homepage.mvvm.viewmodel.HomePageLoginViewModel;
import com.milavan.wireless.homepage.view.widget.HomePageLoginView;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Map;

import unnamed.ExposureUtil;
import unnamed.PageNameConstants;

public class ASHomePageLoginFragment extends BaseLoginFragment implements IPageScrollMonitor {

    /**
     * Bundle key under which newInstance stores the status bar height.
     */
    private static final String ACTION_BAR_HEIGHT = "action_bar_height";

    private final ExitHandler mExitHandler = new ExitHandler(getActivity());
    private static Boolean isExit = false;

    private int mStatusBarHeight;
    private ImageView mTopBg;
    private View mSpaceTopView;
    private HomePageLoginView mHomePageLoginView;
    private IPageScrollStatusListener mPageScrollStatusListener;
    private HomePageLoginViewModel mHomePageLoginViewModel;

    public static ASHomePageLoginFragment newInstance(){
        return newInstance(0);
    }

    public static ASHomePageLoginFragment newInstance(int statusBarHeight){
        ASHomePageLoginFragment fragment = new ASHomePageLoginFragment();
        Bundle args = new Bundle();
        // A height of 0 is not stored; getInt in initArguments then returns its default 0, which
        // has the same effect.
        if (statusBarHeight != 0){
            args.putInt(ACTION_BAR_HEIGHT, statusBarHeight);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void initArguments(){
        if (getArguments() != null){
            mStatusBarHeight = getArguments().getInt(ACTION_BAR_HEIGHT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initViews already sees the height.
        initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_page_login_new, container, false);
        initViews(rootView);
        initData();
        return rootView;
    }

    @Override
    public void initViews(View rootView) {
        mTopBg = rootView.findViewById(R.id.homepage_login_top_bg);
        mSpaceTopView = rootView.findViewById(R.id.homepage_login_space_top_view);
        mHomePageLoginView = rootView.findViewById(R.id.homepage_login_view);

        // Adds the height to the existing top padding: padding 10 with height 24 becomes 34, while
        // left, right and bottom stay unchanged.
        if (mStatusBarHeight != 0){
            mTopBg.setPadding(mTopBg.getPaddingLeft(),
                    mTopBg.getPaddingTop() + mStatusBarHeight,
                    mTopBg.getPaddingRight(),
                    mTopBg.getPaddingBottom());
        }

        boolean debug = AppUtils.isDebugMode;
        // With Taobao installed and the switch on, the switch view is set up at once with no data
        // and the top space shown; no login start event is posted on this path.
        if (isPowerTaoBaoLogin()) {
            //显示顶部空间
            mSpaceTopView.setVisibility(View.VISIBLE);
            mHomePageLoginView.setLoginSwitchViewUI(true,null);
        }else{
            //发送登录事件
            EventBus.getDefault().post(new LoginProcessFinishEvent(LoginProcessFinishEvent.LoginProcessFinishResult.LOGIN_START));
            //对接万能登录
            CnmOneKeyLogin.getOneKeyLoginInfo(3000, new CommonDataCallback() {
                @Override
                public void onSuccess(Map<String, String> data) {
                    //加载成功界面
                    mSpaceTopView.setVisibility(View.GONE);
                    // On success the returned map goes to the view and the top space is removed;
                    // on failure the space stays visible and the view gets null.
                    mHomePageLoginView.setLoginSwitchViewUI(false,data);
                }

                @Override
                public void onFail(int code, String msg) {
                    //显示空间
                    mSpaceTopView.setVisibility(View.VISIBLE);
                    mHomePageLoginView.setLoginSwitchViewUI(false,null);
                }
            });
        }

    }

    private void initData() {
        // Scoped to this fragment, so the same ViewModel instance is returned while the fragment
        // lives.
        mHomePageLoginViewModel = ViewModelProviders.of(this).get(HomePageLoginViewModel.class);
        initViewModel();
    }
    private void initViewModel() {
        if (mHomePageLoginViewModel == null) {
            return;
        }
        // Registered with the fragment as lifecycle owner and removed in onDestroyView;
        // onCreateView registers a new observer each time the view is rebuilt.
        this.mHomePageLoginViewModel.getLoginBean().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object homePageLoginBean) {
                onBeanChanged((HomePageLoginBean) homePageLoginBean);
            }

            public void onBeanChanged(@Nullable HomePageLoginBean bean) {
                // A null bean or one without a head image URL leaves the top image unchanged.
                if (null != bean && !TextUtils
                        .isEmpty(bean.headImageURL)) {
                    ImageLoaderSupport.getInstance().loadImage(bean.headImageURL,
                            new ILoadCallback() {
                        @Override
                        public void onCompleted(final Bitmap bitmap, String uri) {
                            // The bitmap is applied through UIThreadUtil so the view is touched
                            // only on the UI thread.
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTopBg.setImageBitmap(bitmap);
                                }
                            });
                        }

                        // A failed load is ignored and the current top image stays.
                        @Override
                        public void onFailed(Throwable throwable) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.mHomePageLoginViewModel != null) {
            this.mHomePageLoginViewModel.getLoginBean().removeObservers(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests login data on every resume, not only the first; results reach the UI through
        // the observer set up in initViewModel.
        getData();
        ExposureUtil.expose(PageNameConstants.PAGE_HOME, "homepage_login_view_display");
    }

    private void getData() {
        // Null until onCreateView has run initData, in which case nothing is requested.
        if (mHomePageLoginViewModel != null){
            mHomePageLoginViewModel.requestLoginData();
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void addPageScrollListener(IPageScrollStatusListener pageScrollStatusListener) {
        this.mPageScrollStatusListener = pageScrollStatusListener;
        // Reports right away that this page cannot scroll; a null listener only replaces the
        // stored one.
        if (mPageScrollStatusListener != null) {
            mPageScrollStatusListener.canScroll(false);
        }
    }

    @Override
    public void scrollAction(Direction direction) {

    }

    /**
     * Holds the activity through a weak reference so a pending message does not keep it alive;
     * isExit is reset only while the activity still exists.
     */
    private static class ExitHandler extends Handler {
        private final WeakReference<FragmentActivity> activityRef;

        private ExitHandler(FragmentActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                isExit = false;
            }
        }
    }

    /**
     * 淘宝是否安装
     * @return true:安装状态
     */
    private boolean isTaoBaoAvailable() {
        // Detects Taobao by its package name.
        return AppUtils.isAppAvilible(getContext(), "com.taobao.taobao");
    }

    /**
     * 淘宝万能登录
     * @return true:启动万能登录
     */
    private boolean isPowerTaoBaoLogin() {
        // The switch defaults to "true" when the config has no value, so the one-key path then
        // depends only on Taobao being installed; any value other than exactly "true" turns it
        // off.
        String isPowerTaoBaoLogin = OrangeConfig.getInstance().getConfig("onkey_login", "power_taobao_login", "true");
        return isTaoBaoAvailable() && "true".equals(isPowerTaoBaoLogin);
    }

}
