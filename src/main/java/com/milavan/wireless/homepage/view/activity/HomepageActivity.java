/*
 * Hosts the bottom-tab home screen: it builds the navigation bar, picks the starting tab from the
 * launch intent, and swaps tab fragments above the bar with hide/show transactions tagged by the
 * tab key. Lifecycle callbacks are also passed to an activity proxy registered under the home-page
 * key, and on a new intent the proxy's answer decides whether the built-in pickup and open-door
 * handling runs. Intents can carry a second-jump URL that is routed onward, scan or one-key pickup
 * flags, and door-opening parameters. EventBus events drive tab badges, tab resets and follow-up
 * work after login, and a local broadcast marks when the home page has finished its first render.
 * On the origin tab, back needs two presses within two seconds to send the task to the background.
 */
package com.milavan.wireless.homepage.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.commonlibrary.navigation.NavigationTabView;
import com.milavan.commonlibrary.navigation.NavigationView;
import com.milavan.commonlibrary.navigation.callback.NavigationRenderCallback;
import com.milavan.commonlibrary.navigation.entity.NavigationBarRedDotChangeEvent;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;
import com.milavan.commonlibrary.navigation.entity.NavigationTabRenderEntity;
import com.milavan.commonlibrary.navigation.proxy.NavigationProxyManager;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.DeviceUtils;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.event.HomeRefreshEvent;
import com.milavan.wireless.components.event.HomeResetEvent;
import com.milavan.wireless.components.event.GenericEvent;
import com.milavan.wireless.components.event.LoginEvent;
import com.milavan.wireless.components.event.LoginSuccessEvent;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.imageloader.ImageLoadListener;
import com.milavan.wireless.components.init.Initscheduler.initjob.AppsFlyerInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.components.ocr.view.ScanFragmentInner;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.core.R;
import com.milavan.wireless.AppStartInfo;
import com.milavan.wireless.PerfStats;
import com.milavan.wireless.homepage.IHomepageActivityView;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.util.HomePageUrlUtils;
import com.milavan.wireless.homepage.view.util.HomepageLoginHelper;
import com.milavan.wireless.homepage.view.activity.proxy.IActivityProxy;
import com.milavan.wireless.homepage.view.activity.proxy.ActivityProxyManager;
import com.milavan.wireless.homepage.view.util.RouterWhenFirstStartup;
import com.milavan.wireless.mtop.request.MtopMilavanGlobalCngcfAcquisitionSaveRequest;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.pickup.PickupManager;
import com.milavan.wireless.pickup.OpenDoorManager;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SimpleLaunchSP;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.milavan.wireless.widget.view.bottomtip.HomepageBottomTipManager;
import com.milavan.wireless.widget.view.bottomtip.mtop.dto.BottomTipItemDto;
import com.milavan.wireless.widget.view.PrivacyProtectDialog;
import com.facebook.drawee.drawable.ScalingUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.ChannelUtils;
import unnamed.TrackingUtil;
import unnamed.UtAnalyticsHelper;
import unnamed.HomepagePresenter;
import unnamed.PageNameConstants;

public class HomepageActivity extends BaseFragmentActivity implements IHomepageActivityView {
    /**
     * Keys that proxyActivityLife switches on to pick which proxy callback to run; only their
     * distinctness matters, not their text.
     */
    private static final String LIFE_NEWINTENT = "onNewIntent";
    private static final String LIFE_ONCREATE = "onCreate";
    private static final String LIFE_ONDESTORY = "onDestory";
    private static final String LIFE_ONKEYDOWN = "onKeydown";
    private static final String LIFE_ONPAUSE = "onPause";
    private static final String LIFE_ONRESULT = "onResult";
    private static final String LIFE_ONRESUME = "onResume";
    private static final String LIFE_ONSTART = "onStart";
    private static final String LIFE_ONSTOP = "onStop";
    /**
     * Extra key whose value is a URL routed onward after the home page opens; handleSecondJump
     * reads it.
     */
    public static final String NEED_HOMEPAGE_SECOND_JUMP_URL = "NEED_HOMEPAGE_SECOND_JUMP_URL";
    public static final String NEED_NAVIGATE_HOME = "needNavigateHome";
    /**
     * Read both as a URI query parameter, where it must equal "true", and as a boolean extra;
     * either one starts the door-opening flow.
     */
    public static final String NEED_OPEN_DOOR = "od";
    public static final String NEED_REQUEST_ONEKEY_PICKUP = "needRequestOneKeyPickup";
    public static final String NEED_REQUEST_SCAN_PICKUP = "needRequestScanPickup";
    /**
     * Station id and auth token keys for opening a door; the URI query value wins and the extra is
     * the fallback when the query value is empty.
     */
    public static final String OPEN_DOOR_AUTH_TOKEN = "d";
    public static final String OPEN_DOOR_STATIONID = "i";
    /**
     * Tab to open, read first from the string extra and then from the URI query; initTab accepts
     * it only if the navigation bar has that tab.
     */
    private static final String PAGE_PARAM_TAB = "tab";
    public static final String PICKUP_STATION_ID = "stationId";
    private static final String TAG = "CNINTL.HomepageActivity";
    /**
     * Key of the tab being shown; switchFragment also uses it as the fragment tag and back-stack
     * name, so a fragment is found again by this key.
     */
    public String mTabKey = MilavanApplication.getInstance().getAppConstants().navigationTabConstants.originTabKey;
    /**
     * Fragment classes that get every onActivityResult call, on top of the delivery to the current
     * fragment.
     */
    private ArrayList whiteListActivityClass;
    public NavigationView mNavigationView;
    /**
     * Time in milliseconds of the last full-screen tab click, compared against
     * MIN_CLICK_DELAY_TIME (800 ms) by judgeTooFastClick.
     */
    public long mLastClickTabTime = 0;
    public final int MIN_CLICK_DELAY_TIME = 800;
    private View mParentContainer;
    private HomepagePresenter mPresenter;
    private View mNavigationBarLayout;
    /**
     * Fragment now shown above the tabs; null until the first switchFragment call that gets a
     * non-null fragment.
     */
    private Fragment mCurrentFragment;
    /**
     * Static, so it outlives a recreated activity in the same process and the ScreenReceiver
     * refresh in onResume runs once per process.
     */
    private static boolean isFirstEnter = true;
    private static final boolean needShowNewUserGuide = false;
    private ViewGroup bottomTipLayout;
    private TextView bottomTipContent;
    private TextView bottomTipAction;
    private ImageView bottomTipClose;
    /**
     * Static back-press flag: set by the first press in exit() and cleared by ExitHandler two
     * seconds later.
     */
    private static Boolean isExit = false;
    /**
     * Handler that clears isExit; it holds the activity only weakly, so a pending delayed message
     * does not keep it in memory.
     */
    private final ExitHandler mExitHandler = new ExitHandler(this);
    private AnyImageView aiAgentGuideView;
    private View aiAgentGuideClickViewLayout;
    private View aiAgentGuideViewLayout;
    /**
     * Receiver for the fragment-visible broadcast set up in startCalculate; it unregisters itself
     * once the matching broadcast arrives.
     */
    private BroadcastReceiver mCalculateReceiver;

    public HomepageActivity() {
        // The presenter is built in the constructor, before onCreate, and destroyed at the end of
        // onDestroy.
        this.mPresenter = new HomepagePresenter(this);
        // The anonymous ArrayList subclass fills the list in its initializer; it holds just
        // ScanFragmentInner.class, matched by exact class in invokeWhiteListActivityResult.
        this.whiteListActivityClass = new ArrayList() {
            {
                add(ScanFragmentInner.class);
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // Any Throwable during setup is logged and the activity finishes instead of staying
        // half-built.
        try {
            proxyActivityLife(LIFE_ONCREATE, bundle);
            // Started before super.onCreate, so the time it later logs covers the whole creation
            // of this screen.
            startCalculate();
            AppStartInfo.homeFragmentStartTime = SystemClock.elapsedRealtime();
            // On recreation the saved fragment state is removed before super.onCreate can restore
            // it, so no old fragments come back and switchFragment adds them anew.
            if (bundle != null) {
                discardOldFragments(bundle);
            }
            setNeedFillActionBar(true);
            super.onCreate(bundle);
            // Starts login right away when the stored session is not valid; the screen is still
            // built behind it.
            if (!CnmcLogin.checkSessionValid()) {
                RuntimeUtils.login();
            }
            checkIfShowProtocolUpdateDialog();
            // initView must run before initTab, because initTab checks the requested key against
            // mNavigationView.
            setContentView(R.layout.activity_main);
            initView();
            initTab(getIntent());
            getWindow().setBackgroundDrawable(null);
            Log.e("wewqewerf", "oncreate触发");
            // May do nothing if no fragment exists yet and no proxy supplies one; the render
            // callback set in initView calls switchFragment again once the bar finishes rendering.
            switchFragment();
            // Registered here and unregistered in onDestroy; the onEvent methods below only run
            // between those two calls.
            EventBus.getDefault().register(this);
            handleBusinessIntent(getIntent());
            handleSecondJump(getIntent());
            if (RuntimeUtils.isLogin()) {
                showNewerGuide();
            }
        } catch (Throwable th) {
            MilavanLogger.e("HOME_PAGE", "start error", th);
            finish();
        }
    }

    private void handleBusinessIntent(Intent intent) {
        checkPickupInfo(intent);
        checkOpenDoorInfo(intent);
    }

    private boolean handleSecondJump(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        String url = extras.getString(NEED_HOMEPAGE_SECOND_JUMP_URL);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        MilavanLogger.i(TAG, "url = " + url);
        if (!HomePageUrlUtils.isValidUrl(url)) {
            return false;
        }
        MilavanLogger.i(TAG, "isValidUrl");
        if (jumpToHomePage(url)) {
            return false;
        }
        MilavanLogger.i(TAG, "start Router");
        // All launch extras go with the routed URL, so the target page sees the same parameters.
        Router.from(this).withExtras(extras).toUri(Uri.parse(url));
        return true;
    }

    private boolean jumpToHomePage(String url) {
        // A null URL counts as a home-page URL, so the caller stops; otherwise it is a plain
        // prefix check on the two home-page schemes.
        return url == null || (url.startsWith("guoguo://go/home_page_oversea") || url.startsWith("guoguo://go/home_page_oversea_inner"));
    }

    /**
     * The scan flag is checked first, so when both flags are set only the scan query runs. Each
     * flag counts when the URI query parameter is "true" or the boolean extra is true, and the
     * station id comes from the URI query when it is non-empty, otherwise from the string extra,
     * which may be null.
     */
    private void checkPickupInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        if ((intent.getData() != null && TextUtils.equals(intent.getData().getQueryParameter(NEED_REQUEST_SCAN_PICKUP), "true")) || intent.getBooleanExtra(NEED_REQUEST_SCAN_PICKUP, false)) {
            if (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getQueryParameter(PICKUP_STATION_ID))) {
                PickupManager.getInstance().queryPackageByScan(this, intent.getData().getQueryParameter(PICKUP_STATION_ID));
            } else {
                PickupManager.getInstance().queryPackageByScan(this, intent.getStringExtra(PICKUP_STATION_ID));
            }
        } else if ((intent.getData() != null && TextUtils.equals(intent.getData().getQueryParameter(NEED_REQUEST_ONEKEY_PICKUP), "true")) || intent.getBooleanExtra(NEED_REQUEST_ONEKEY_PICKUP, false)) {
            if (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getQueryParameter(PICKUP_STATION_ID))) {
                PickupManager.getInstance().showPickupOverlay(this, intent.getData().getQueryParameter(PICKUP_STATION_ID));
            } else {
                PickupManager.getInstance().showPickupOverlay(this, intent.getStringExtra(PICKUP_STATION_ID));
            }
        }
    }

    private void checkOpenDoorInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        // The flag is checked first; both the station id and the auth token must then be
        // non-empty, or an exception event is logged with the URI's string form instead.
        if ((intent.getData() != null && TextUtils.equals(intent.getData().getQueryParameter(NEED_OPEN_DOOR), "true")) || intent.getBooleanExtra(NEED_OPEN_DOOR, false)) {
            String stationId = intent.getData() == null ? null : intent.getData().getQueryParameter(OPEN_DOOR_STATIONID);
            if (TextUtils.isEmpty(stationId)) {
                stationId = intent.getStringExtra(OPEN_DOOR_STATIONID);
            }
            String authToken = intent.getData() == null ? null : intent.getData().getQueryParameter(OPEN_DOOR_AUTH_TOKEN);
            if (TextUtils.isEmpty(authToken)) {
                authToken = intent.getStringExtra(OPEN_DOOR_AUTH_TOKEN);
            }
            if (!TextUtils.isEmpty(stationId) && !TextUtils.isEmpty(authToken)) {
                OpenDoorManager.getInstance().openDoor(this, stationId, authToken);
            } else {
                CnintlSLSManager.getInstance().commitWithModule("CNPickUp", "openDoorParamException", String.valueOf(intent.getData()), null);
            }
        }
    }

    private void checkIfShowProtocolUpdateDialog() {
        // The privacy dialog is shown only when neither stored flag is set, and it is shown from
        // onCreate before the layout is set.
        if (!SimpleLaunchSP.getInstance().getBooleanStorage("privacy_protect_startup", false) && !SimpleLaunchSP.getInstance().getBooleanStorage("privacy_protect_old_ueser", false)) {
            new PrivacyProtectDialog(this).show();
        }
    }

    /**
     * Called on every onResume while logged in; a new manager is created on each call and the tip
     * is loaded with two empty arguments. On success the tip layout is shown and its action and
     * close buttons are wired; on failure the layout is hidden.
     */
    private void initBottomTip() {
        HomepageBottomTipManager homepageBottomTipManager = new HomepageBottomTipManager();
        homepageBottomTipManager.loadBottomTip("", "", new HomepageBottomTipManager.DataCallback() {
            @Override
            public void onResult(boolean isSuccess, final BottomTipItemDto bottomTipItemDto) {
                if (isSuccess) {
                    Log.d(HomepageActivity.TAG, "onResult: query bottom tip success");
                    // One map with the tip text and bizId is shared by the show, click and close
                    // tracking events, so all three carry the same fields.
                    final HashMap buryParams = new HashMap();
                    buryParams.put("content", bottomTipItemDto.text);
                    buryParams.put("bizId", bottomTipItemDto.bizId);
                    HomepageActivity.this.handleBuryBottomtip("tooltips_show", buryParams);
                    HomepageActivity.this.bottomTipLayout.setVisibility(View.VISIBLE);
                    HomepageActivity.this.bottomTipContent.setText(bottomTipItemDto.text);
                    HomepageActivity.this.bottomTipAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Router.from(view.getContext()).toUri(bottomTipItemDto.link);
                            HomepageActivity.this.handleBuryBottomtip("tooltips_clk", buryParams);
                        }
                    });
                    HomepageActivity.this.bottomTipClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HomepageActivity.this.bottomTipLayout.setVisibility(View.GONE);
                            HomepageActivity.this.handleBuryBottomtip("tooltips_cls", buryParams);
                        }
                    });
                    return;
                }
                Log.d(HomepageActivity.TAG, "onResult: query bottom tip false");
                HomepageActivity.this.bottomTipLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A null map is swapped for an empty one before the tracking event is sent under the home page
     * name.
     */
    private void handleBuryBottomtip(String eventName, HashMap<String, String> buryParams) {
        if (buryParams == null) {
            buryParams = new HashMap<>();
        }
        TrackingUtil.sendFieldEventWithMap(PageNameConstants.PAGE_HOME, eventName, buryParams);
    }

    private void initView() {
        this.mParentContainer = findViewById(R.id.content_container);
        this.mNavigationBarLayout = findViewById(R.id.navigation_bar_layout);
        this.mNavigationView = (NavigationView) findViewById(R.id.navigation_tab_view);
        this.bottomTipLayout = (ViewGroup) findViewById(R.id.bottom_tip_layout);
        this.bottomTipContent = (TextView) findViewById(R.id.bottom_tip_content);
        this.bottomTipAction = (TextView) findViewById(R.id.bottom_tip_action);
        this.bottomTipClose = (ImageView) findViewById(R.id.bottom_tip_close);
        this.aiAgentGuideView = (AnyImageView) findViewById(R.id.ai_agent_guide);
        this.aiAgentGuideClickViewLayout = findViewById(R.id.ai_agent_handle_guide_click_view);
        this.aiAgentGuideViewLayout = findViewById(R.id.ai_agent_guide_layout);
        // The listener has two stages: preOnClick runs before the bar's own handling and
        // postOnClick after it; the bar decides what their boolean results mean.
        this.mNavigationView.setTabClickListener(new NavigationView.TabClickListener() {
            @Override
            public boolean preOnClick(NavigationTabView navigationTabView) {
                boolean hasProxy;
                if (navigationTabView == null) {
                    return false;
                }
                if (NavigationProxyManager.getInstance().hasProxy()) {
                    hasProxy = NavigationProxyManager.getInstance().getProxy().preClickTab(navigationTabView);
                } else {
                    hasProxy = false;
                }
                // Only full-screen tabs reach judgeTooFastClick, through short-circuit evaluation,
                // so only their clicks update mLastClickTabTime. A full-screen tab clicked in time
                // opens its action URL through the Router and returns true; a too-fast one falls
                // back to the proxy's answer.
                if (navigationTabView.getTabItemEntity() != null && TextUtils.equals(navigationTabView.getTabItemEntity().actionType, "fullScreen") && !HomepageActivity.this.judgeTooFastClick()) {
                    NavigationTabRenderEntity tabItemEntity = navigationTabView.getTabItemEntity();
                    if (tabItemEntity != null) {
                        Router.from(HomepageActivity.this).toUri(tabItemEntity.actionUrl);
                        return true;
                    }
                    return hasProxy;
                }
                return hasProxy;
            }

            @Override
            public boolean postOnClick(NavigationTabView navigationTabView) {
                if (navigationTabView == null) {
                    return false;
                }
                if (NavigationProxyManager.getInstance().hasProxy()) {
                    // The proxy's onClickTab runs before the fragment switch, and its result is
                    // returned; without a proxy the result is false, but the switch still happens.
                    boolean onClickTab = NavigationProxyManager.getInstance().getProxy().onClickTab(navigationTabView);
                    handleTabSelection(navigationTabView);
                    return onClickTab;
                }
                handleTabSelection(navigationTabView);
                return false;
            }

            private void handleTabSelection(NavigationTabView navigationTabView) {
                // mTabKey must change before switchFragment, because that method looks up and tags
                // fragments by this key.
                HomepageActivity.this.mTabKey = navigationTabView.getKey();
                HomepageActivity.this.switchFragment();
                // The home tab posts an appear notification on EventBus, and the AI agent tab may
                // show its one-time guide.
                if ("cnintl_home_page".equals(navigationTabView.getKey())) {
                    EventBus.getDefault().post(new EventMessage("homeViewControllerWillAppearNotification"));
                } else if ("cnintl_ai_agent".equals(navigationTabView.getKey())) {
                    HomepageActivity.this.checkIfShowAiAgentHandleGuide();
                }
            }
        });
        // Both calls act on static NavigationView state; the render callback captures this
        // activity and calls switchFragment again once the bar's final render is done.
        NavigationView.resetFlag();
        NavigationView.setNavigationRenderCallback(new NavigationRenderCallback() {
            @Override
            public void finallyRender() {
                HomepageActivity.this.switchFragment();
            }
        });
    }

    /**
     * The time is saved whether or not the click is too fast, so a run of quick clicks keeps being
     * rejected. Example: last click at 1000 ms and now at 1700 ms gives 700 ≤ 800, so too fast;
     * the first click compares against 0 and passes.
     */
    private boolean judgeTooFastClick() {
        boolean tooFast = false;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.mLastClickTabTime <= MIN_CLICK_DELAY_TIME) {
            MilavanLogger.i(TAG, "judgeTooFastClick and delayTime:" + (currentTimeMillis - this.mLastClickTabTime));
            tooFast = true;
        }
        this.mLastClickTabTime = currentTimeMillis;
        return tooFast;
    }

    private void switchFragment() {
        // Looks up any fragment already added under the current tab key; it is null when that tab
        // has not been shown yet.
        switchFragment(getSupportFragmentManager().findFragmentByTag(this.mTabKey));
    }

    private void switchFragment(Fragment fragment) {
        if (TextUtils.isEmpty(this.mTabKey)) {
            return;
        }
        // When nothing is shown yet but a fragment with this tag exists, the back stack is popped
        // and that fragment is dropped, so the proxy is asked with null and supplies a fresh one.
        if (this.mCurrentFragment == null && fragment != null) {
            getSupportFragmentManager().popBackStackImmediate();
            fragment = null;
        }
        // The proxy gets the tab view for mTabKey and may return the found fragment, a new one, or
        // null.
        if (NavigationProxyManager.getInstance().hasProxy()) {
            fragment = NavigationProxyManager.getInstance().getProxy().switchFragment(this.mNavigationView.getTargetTabView(this.mTabKey), fragment);
        }
        // Without a proxy returning a fragment nothing is shown, and the navigation selection is
        // left as it was.
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // First fragment: just add it. A different fragment: hide the current one, then add the
        // new one or show it if it is already added. The same fragment: no change to the views,
        // but a back-stack entry is still recorded.
        if (this.mCurrentFragment == null) {
            transaction.add(R.id.above_tab_container, fragment, this.mTabKey);
        } else if (this.mCurrentFragment != fragment) {
            if (!fragment.isAdded()) {
                transaction.hide(this.mCurrentFragment).add(R.id.above_tab_container, fragment, this.mTabKey);
            } else {
                transaction.hide(this.mCurrentFragment).show(fragment);
            }
        }
        transaction.addToBackStack(this.mTabKey);
        // commitAllowingStateLoss lets the switch go through even when it runs after the state has
        // been saved, for example from the render callback.
        transaction.commitAllowingStateLoss();
        this.mCurrentFragment = fragment;
        // The bar's selected tab is set to match mTabKey only after a fragment was committed.
        this.mNavigationView.setNavigationIndex(this.mTabKey);
        this.mNavigationView.updateSelectState();
    }

    public Fragment getCurrentFragment() {
        return this.mCurrentFragment;
    }

    public void setCurrentFragment(Fragment fragment) {
        this.mCurrentFragment = fragment;
    }

    /**
     * These are the saved-state keys under which the framework and the support library keep
     * fragment state; removing them empties what super.onCreate restores.
     */
    private void discardOldFragments(Bundle bundle) {
        bundle.remove("android:support:fragments");
        bundle.remove("android:fragments");
    }

    /**
     * The string extra wins over the URI query. A key is used only if the bar has a tab view for
     * it, otherwise the origin tab is used; for example tab=unknown falls back to the origin key.
     */
    private void initTab(Intent intent) {
        String tabKey = null;
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra(PAGE_PARAM_TAB))) {
                tabKey = intent.getStringExtra(PAGE_PARAM_TAB);
            } else if (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getQueryParameter(PAGE_PARAM_TAB))) {
                tabKey = intent.getData().getQueryParameter(PAGE_PARAM_TAB);
            }
        }
        if (!TextUtils.isEmpty(tabKey) && this.mNavigationView.getTargetTabView(tabKey) != null) {
            this.mTabKey = tabKey;
        } else {
            this.mTabKey = MilavanApplication.getInstance().getAppConstants().navigationTabConstants.originTabKey;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        proxyActivityLife(LIFE_ONSTART);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bottom tip is queried again on each resume while logged in, so a tip closed earlier
        // can come back.
        if (RuntimeUtils.isLogin()) {
            initBottomTip();
        }
        proxyActivityLife(LIFE_ONRESUME);
        if (isFirstEnter) {
            ScreenReceiver.getInstance().refresh();
            isFirstEnter = false;
        }
        // Posted after the proxy's onResume, telling listeners the home screen has appeared.
        EventBus.getDefault().post(new EventMessage("homeViewControllerDidAppearNotification"));
    }

    @Override
    public void onPause() {
        super.onPause();
        proxyActivityLife(LIFE_ONPAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        proxyActivityLife(LIFE_ONSTOP);
        // Posted after the proxy's onStop, pairing with the appear notification sent in onResume.
        EventBus.getDefault().post(new EventMessage("homeViewControllerDidDisappearNotification"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The proxy's answer is ignored here; whitelisted fragments get the result first, then the
        // current fragment, and super only when no fragment is current.
        proxyActivityLife(LIFE_ONRESULT, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data);
        invokeWhiteListActivityResult(requestCode, resultCode, data);
        if (this.mCurrentFragment != null) {
            this.mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void invokeWhiteListActivityResult(int requestCode, int resultCode, Intent data) {
        // getFragments may return null or a list that includes fragments of other tabs; only exact
        // whitelisted classes get the call.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (this.whiteListActivityClass.contains(fragment.getClass())) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The second-jump URL and tab refresh run before the proxy is asked and whatever it
        // answers; only when the proxy returns false does the login check or the pickup and
        // open-door handling run.
        super.onNewIntent(intent);
        handleSecondJump(intent);
        handleRefreshAfterStartByNewIntent(intent);
        if (!proxyActivityLife(LIFE_NEWINTENT, intent)) {
            if (!RuntimeUtils.isLogin()) {
                CnmcLogin.login();
            } else {
                handleBusinessIntent(intent);
            }
        }
    }

    private void handleRefreshAfterStartByNewIntent(Intent intent) {
        // Reuses initTab on the new intent, then moves the bar by hand to that key; if the
        // fragment current at that point is an IHomePageView, its data is refreshed.
        initTab(intent);
        this.mNavigationView.changeTabByHand(this.mTabKey);
        if (this.mCurrentFragment instanceof IHomePageView) {
            ((IHomePageView) this.mCurrentFragment).refreshGeneralData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The proxy's answer is ignored. Back never reaches super.onKeyDown: on the origin tab it
        // goes to exit(), and on any other tab the tabs are reset.
        proxyActivityLife(LIFE_ONKEYDOWN, Integer.valueOf(keyCode), keyEvent);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.mTabKey.equals(MilavanApplication.getInstance().getAppConstants().navigationTabConstants.originTabKey)) {
                exit();
                return false;
            }
            resetTab();
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onDestroy() {
        // EventBus is unregistered before super.onDestroy, and the presenter is destroyed last.
        proxyActivityLife(LIFE_ONDESTORY);
        SharedPreUtils.getInstance().cleanNewVersion();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (this.mPresenter != null) {
            this.mPresenter.destroy();
        }
    }

    /**
     * Sets the badge count on the tab named in the event; onEventMainThread methods are delivered
     * on the main thread.
     */
    public void onEventMainThread(NavigationBarRedDotChangeEvent navigationBarRedDotChangeEvent) {
        this.mNavigationView.setMessageCount(navigationBarRedDotChangeEvent.tabKey, navigationBarRedDotChangeEvent.number);
    }

    public void onEventMainThread(NavigationBarTipRedPointEvent navigationBarTipRedPointEvent) {
        this.mNavigationView.setTipRedPoint(navigationBarTipRedPointEvent.tabKey, navigationBarTipRedPointEvent.show);
    }

    /**
     * After login: tell web fragments, report the install channel once, notify the login helper,
     * try first-start routing, open a deep link held back until now, and reload the bar config if
     * it is attached.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        realLoginSuccess();
        showNewerGuide();
        reportChannelInfo();
        HomepageLoginHelper.getInstance().onLoginSuccess();
        RouterWhenFirstStartup.getInstance().tryRoute(this);
        AppsFlyerInitJob.openPendingDeepLink();
        if (this.mNavigationView != null && this.mNavigationView.isAttachedToWindow()) {
            this.mNavigationView.refreshNavigationsConfig();
        }
    }

    private void reportChannelInfo() {
        // Runs at most once per install once the flag is saved. Channels other than the default
        // ttid and the Play ttid return before the flag is saved, so they are checked again at
        // each login.
        if (!SharedPreUtils.getInstance().getBooleanStorage("HAVE_REPORT_CHANNEL_INFO", false)) {
            MtopMilavanGlobalCngcfAcquisitionSaveRequest mtopMilavanGlobalCngcfAcquisitionSaveRequest = new MtopMilavanGlobalCngcfAcquisitionSaveRequest();
            String channel = ChannelUtils.getChannel(this);
            MilavanLogger.i("reportChannelInfo", "当前apk的渠道号是：" + channel);
            if (!MilavanApplication.getInstance().getAppConstants().ttidConstants.defaultTtid.equals(channel) && !MilavanApplication.getInstance().getAppConstants().ttidConstants.GooglePlay_ttid.equals(channel)) {
                return;
            }
            mtopMilavanGlobalCngcfAcquisitionSaveRequest.setAcquisitionChannel("Google");
            mtopMilavanGlobalCngcfAcquisitionSaveRequest.setAcquisitionChannelUniqueId("");
            mtopMilavanGlobalCngcfAcquisitionSaveRequest.setDeviceId(DeviceUtils.getDeviceId(this));
            MtopBusiness buildBusiness = CNMtopBusinessUtils.buildBusiness(mtopMilavanGlobalCngcfAcquisitionSaveRequest);
            buildBusiness.registerListener(new IRemoteBaseListener() {
                @Override
                public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    MilavanLogger.i("reportChannelInfo", "渠道信息上报失败" + mtopResponse.getRetMsg());
                }

                @Override
                public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                    // Success is logged only when the callback's request type is the
                    // channel-report type passed to startRequest.
                    if (requestType == ECNMtopRequestType.API_REPORT_CHANNEL_INFO.ordinal()) {
                        MilavanLogger.i("reportChannelInfo", "渠道信息上报成功");
                    }
                }

                @Override
                public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    MilavanLogger.i("reportChannelInfo", "渠道信息上报失败" + mtopResponse.getRetMsg());
                }
            });
            buildBusiness.startRequest(ECNMtopRequestType.API_REPORT_CHANNEL_INFO.ordinal(), null);
            // The flag is saved right after the request starts, without waiting for its success or
            // error callback.
            SharedPreUtils.getInstance().saveStorage("HAVE_REPORT_CHANNEL_INFO", true);
        }
    }

    /**
     * Tells every fragment that implements IBaseWebviewInterface about the login, not only the
     * current one.
     */
    private void realLoginSuccess() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof IBaseWebviewInterface) {
                ((IBaseWebviewInterface) fragment).loginSuccess();
            }
        }
    }

    private void showNewerGuide() {
    }

    /**
     * A login request posted on EventBus starts the login flow.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        CnmcLogin.login();
    }

    /**
     * A refresh event and a reset event both reset the bar's tab status.
     */
    public void onEventMainThread(HomeRefreshEvent homeRefreshEvent) {
        resetTab();
    }

    public void onEventMainThread(HomeResetEvent homeResetEvent) {
        resetTab();
    }

    private void resetTab() {
        // Does nothing when the bar is missing or not attached to a window.
        if (this.mNavigationView != null && this.mNavigationView.isAttachedToWindow()) {
            this.mNavigationView.resetTabStatus();
        }
    }

    public void onEvent(GenericEvent genericEvent) {
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Called on the UI thread from the startCalculate task once the home page is first visible; it
     * sets a light status bar through the inherited tint manager.
     */
    private void homePageLoadComplate() {
        setTopBarImmersion();
    }

    private void setTopBarImmersion() {
        this.mSystemBarTintManager.StatusBarLightMode(this);
    }

    public boolean haveAiAgentTab() {
        // True only when the bar exists and has a tab view for the AI agent key.
        return (this.mNavigationView == null || this.mNavigationView.getTargetTabView("cnintl_ai_agent") == null) ? false : true;
    }

    /**
     * The guide layout is shown while the GIF plays and is hidden again when its animation ends.
     */
    public void showAiAgentGuide() {
        this.aiAgentGuideViewLayout.setVisibility(View.VISIBLE);
        Uri guideGif = Uri.parse("asset:///ai_agent_guide.gif");
        this.aiAgentGuideView.setImageURI(guideGif);
        this.aiAgentGuideView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        ImageLoaderSupport.getInstance().loadUriWithListener(this.aiAgentGuideView, guideGif, new ImageLoadListener(this.aiAgentGuideView) {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onImageFailed(String id) {
            }

            @Override
            public void onAnimationEnd() {
                HomepageActivity.this.aiAgentGuideViewLayout.setVisibility(View.GONE);
            }
        });
    }

    public void checkIfShowAiAgentHandleGuide() {
        // The flag is saved before the guide is shown, so it appears at most once per install even
        // if the screen is left halfway through.
        if (SharedPreUtils.getInstance().getBooleanStorage("HAVE_SHOWN_AI_AGENT_HANDLE_GUIDE", false)) {
            return;
        }
        SharedPreUtils.getInstance().saveStorage("HAVE_SHOWN_AI_AGENT_HANDLE_GUIDE", true);
        this.aiAgentGuideViewLayout.setVisibility(View.VISIBLE);
        final List<Uri> guideGifs = new ArrayList<Uri>() {
            {
                add(Uri.parse("asset:///ai_agent/guide_1.gif"));
                add(Uri.parse("asset:///ai_agent/guide_2.gif"));
                add(Uri.parse("asset:///ai_agent/guide_3.gif"));
            }
        };
        this.aiAgentGuideView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        ImageLoaderSupport.getInstance().loadImage(this.aiAgentGuideView, guideGifs.get(0));
        // Consumes clicks on the guide image itself
        this.aiAgentGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Tapping steps through the three GIFs: shownIndex 0 shows guide_1, the first tap loads
        // guide_2, the second tap loads guide_3, and the third tap, with index 2 ≥ size − 1 = 2,
        // hides the layout.
        this.aiAgentGuideClickViewLayout.setOnClickListener(new View.OnClickListener() {
            int shownIndex = 0;

            @Override
            public void onClick(View view) {
                if (this.shownIndex >= guideGifs.size() - 1) {
                    HomepageActivity.this.aiAgentGuideViewLayout.setVisibility(View.GONE);
                    return;
                }
                ImageLoaderSupport.getInstance().loadImage(HomepageActivity.this.aiAgentGuideView, guideGifs.get(++this.shownIndex));
            }
        });
    }

    /**
     * Measures time from creation to the first visible-fragment broadcast for this class. A
     * broadcast whose page_name matches the full or simple class name and whose status is 1 logs
     * the elapsed time; for example a start at 5000 ms and a broadcast at 5800 ms logs 800.
     */
    private void startCalculate() {
        final String name = getClass().getName();
        final String simpleName = getClass().getSimpleName();
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        this.mCalculateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String pageName = intent.getStringExtra("page_name");
                    intent.getStringExtra("type");
                    if (intent.getIntExtra("status", 0) == 1 && (TextUtils.equals(name, pageName) || TextUtils.equals(simpleName, pageName))) {
                        MilavanLogger.i("INIT_SCHEDULER_HOMEPAGE", name + " page finish in " + (SystemClock.elapsedRealtime() - elapsedRealtime));
                        // Runs on a TaskExecutor thread; if no fragment is current it skips both
                        // the status-bar update and the launch report.
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (HomepageActivity.this.mCurrentFragment == null) {
                                    return;
                                }
                                // View work is sent back to the UI thread; the launch report names
                                // the fragment that was current when the page finished.
                                HomepageActivity.this.runOnUiThread(HomepageActivity.this::homePageLoadComplate);
                                HashMap hashMap = new HashMap();
                                hashMap.put("stayPageWhenComplate", HomepageActivity.this.mCurrentFragment.getClass().getSimpleName());
                                PerfStats.onLaunchFinished(hashMap);
                            }
                        });
                        // Unregistered after the first match, so later visible broadcasts are not
                        // timed again.
                        if (HomepageActivity.this.mCalculateReceiver != null) {
                            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).unregisterReceiver(HomepageActivity.this.mCalculateReceiver);
                        }
                    }
                }
            }
        };
        // Registered with the application-level LocalBroadcastManager, so only broadcasts sent
        // inside this app process reach it.
        LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).registerReceiver(this.mCalculateReceiver, new IntentFilter("ACTIVITY_FRAGMENT_VISIBLE_ACTION"));
    }

    private void exit() {
        // First press: show the quit hint and clear the flag after 2000 ms. A second press within
        // that time sends a tracking hit and moves the task to the background without finishing
        // the activity.
        if (!isExit.booleanValue()) {
            isExit = true;
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.press_back_quit_hint, getResources().getString(R.string.cn_app_name)), Toast.LENGTH_SHORT);
            this.mExitHandler.sendEmptyMessageDelayed(0, 2000L);
            return;
        }
        try {
            UtAnalyticsHelper.sendControlHitNoCheck(PageNameConstants.PAGE_HOME, "leave_app_with_backbtn");
            moveTaskToBack(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static nested class with a WeakReference, so delayed messages do not keep the activity
     * alive.
     */
    private static class ExitHandler extends Handler {
        private final WeakReference<HomepageActivity> activityRef;

        private ExitHandler(HomepageActivity homepageActivity) {
            this.activityRef = new WeakReference<>(homepageActivity);
        }

        @Override
        public void handleMessage(Message message) {
            // The shared flag is cleared only while the activity can still be reached through the
            // weak reference.
            if (this.activityRef.get() != null) {
                HomepageActivity.isExit = false;
            }
        }
    }

    /**
     * Looks up the proxy registered under the home-page key, or returns false if there is none.
     * Arguments are cast by position, so callers must pass the types each case expects; an unknown
     * key also returns false. Only onNewIntent uses the result.
     */
    private boolean proxyActivityLife(String lifecycle, Object... args) {
        IActivityProxy proxy = ActivityProxyManager.getInstance().getProxy("cnintl_home_page");
        if (proxy == null) {
            return false;
        }
        switch (lifecycle) {
            case LIFE_ONCREATE:
                return proxy.onCreate((Bundle) args[0], this);
            case LIFE_ONSTART:
                return proxy.onStart();
            case LIFE_ONRESUME:
                return proxy.onResume();
            case LIFE_ONPAUSE:
                return proxy.onPause();
            case LIFE_ONSTOP:
                return proxy.onStop();
            case LIFE_ONDESTORY:
                return proxy.onDestroy();
            case LIFE_NEWINTENT:
                return proxy.onNewIntent((Intent) args[0]);
            case LIFE_ONRESULT:
                return proxy.onActivityResult(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(), (Intent) args[2]);
            case LIFE_ONKEYDOWN:
                return proxy.onKeyDown(((Integer) args[0]).intValue(), (KeyEvent) args[1]);
            default:
                return false;
        }
    }
}
