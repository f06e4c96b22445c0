/*
 * Acts as the home screen's activity proxy. On creation it chains the popups, registers a debug
 * entry, installs a navigation proxy that decides which fragment each bottom tab shows, refreshes
 * message tips and subscribes to EventBus; onDestroy unsubscribes. EventBus events update the
 * message tab's red dot and report the WebView core state. NavigationTabProxy maps tab keys to
 * fragments, reusing an instance already in the support fragment manager or building one sized by
 * the status bar height; the homepage tab picks one of two homepage classes from the tab's action
 * URL.
 */
package com.milavan.wireless.homepage.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.taobao.windvane.extra.core.WVCore;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.commonlibrary.navigation.NavigationTabView;
import com.milavan.commonlibrary.navigation.SystemBarTintManager;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;
import com.milavan.commonlibrary.navigation.entity.NavigationTabRenderEntity;
import com.milavan.commonlibrary.navigation.proxy.INavigationProxy;
import com.milavan.commonlibrary.navigation.proxy.NavigationProxyManager;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.event.WebViewInitEvent;
import com.milavan.wireless.components.hybrid.windvane.monitor.H5PerformanceMonitor;
import com.milavan.wireless.homepage.view.activity.proxy.AbstractActivityProxy;
import com.milavan.wireless.homepage.view.fragment.BizAiAgentFragment;
import com.milavan.wireless.homepage.view.fragment.BizMessageFragment;
import com.milavan.wireless.homepage.view.fragment.BizPersonalCenterCubxJsFragment;
import com.milavan.wireless.homepagev2.HomepageFragment;
import com.milavan.wireless.homepagev2.HomepageFragmentV3;
import com.milavan.wireless.msg.event.MsgReadStateRefreshEvent;
import com.milavan.wireless.msg.manager.MessageTipManager;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.popup.OpenDoorGuideBizMgr;
import com.milavan.wireless.popup.PopupBizMgr;
import com.milavan.wireless.popup.PushGuideBizMgr;
import com.milavan.wireless.popup.PushGuideFallbackMgr;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.URLUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CubeXDebugEntry;

public class MainHomeActivity extends AbstractActivityProxy {

    @Override
    public boolean onCreate(@Nullable Bundle savedInstanceState, Context context) {
        // If the base proxy returns false, no setup runs and false is passed back; after full
        // setup the method itself returns false.
        boolean tag;
        tag = super.onCreate(savedInstanceState, context);
        if (!tag) return tag;
        showPopups();
        CubeXDebugEntry.getInstance().register(context);
        // The context comes from the base class reference; every fragment helper in the proxy
        // returns null if that context is null or is not a FragmentActivity.
        NavigationProxyManager.getInstance().setProxy(new NavigationTabProxy(mContextRef.get()));
        initMessageTip();
        // The isRegistered check keeps the same instance from being registered twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return false;
    }

    private void initMessageTip() {
        MessageTipManager.getInstance().refreshAllTabs();
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        // A new intent whose original_page extra is login is consumed here with true and never
        // reaches the base class.
        if ("login".equals(intent.getStringExtra("original_page"))) {
            return true;
        }
        return super.onNewIntent(intent);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        return super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 依次尝试各类弹窗，前一个没有弹窗数据时才尝试下一个
     */
    private void showPopups() {
        // Popup managers need a FragmentActivity; with any other context no popup is tried at all.
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        final FragmentActivity activity = (FragmentActivity) getContext();
        // The nesting fixes the order: open-door guide, then push-guide fallback, then push-guide
        // request, then the general popup. Each step runs only from the previous manager's no-data
        // callback.
        OpenDoorGuideBizMgr.getInstance().showOpenDoorGuide(activity, new PopupBizMgr.NoPopupCallBack() {
            @Override
            public void noPopupData() {
                PushGuideFallbackMgr.getInstance().handleNoPopup(activity, new PopupBizMgr.NoPopupCallBack() {
                    @Override
                    public void noPopupData() {
                        PushGuideBizMgr.getInstance().requestPushGuide(activity, new PopupBizMgr.NoPopupCallBack() {
                            @Override
                            public void noPopupData() {
                                PopupBizMgr.getInstance().showPopup(activity);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread. Once the WebView is
     * initialized, this starts the H5 performance monitor and reports the core state.
     */
    public void onEventMainThread(WebViewInitEvent event) {
        H5PerformanceMonitor.init();
        reportUcCoreState();
    }

    public void onEventMainThread(MsgReadStateRefreshEvent msgReadStateRefreshEvent) {
        MilavanLogger.i("CNINTL.msgTip", "onEventMainThread: 收到刷新ReadState事件");
        // The red dot reflects unread state across all tabs. It is posted sticky, so a navigation
        // bar that subscribes later still gets the latest value.
        if (MessageTipManager.getInstance().hasAnyUnread()) {
            EventBus.getDefault().postSticky(new NavigationBarTipRedPointEvent("cnintl_message_page", true));
        } else {
            EventBus.getDefault().postSticky(new NavigationBarTipRedPointEvent("cnintl_message_page", false));
        }
    }

    @Override
    public boolean onDestroy() {
        // Mirrors the guarded registration in onCreate, so destroying an instance that never
        // registered does not fail.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        return super.onDestroy();
    }

    private void reportUcCoreState() {
        // Records success when UC support is reported and failure otherwise, under the same module
        // and monitor point.
        boolean result = WVCore.getInstance().isUCSupport();
        MilavanLogger.i("CNContainer.cyclone.UCCoreInitState", "uc core init result:" + result);
        if (result) {
            AppMonitor.Alarm.commitSuccess("cn_muti_terminal", "app_uc_core_inited");
        } else {
            AppMonitor.Alarm.commitFail("cn_muti_terminal", "app_uc_core_inited", "0", "error");
        }
    }

    /**
     * Navigation proxy that holds the context given at construction. It resolves every fragment
     * lookup through that context's support fragment manager.
     */
    static class NavigationTabProxy implements INavigationProxy {

        private Context mContext;

        public NavigationTabProxy(Context context) {
            this.mContext = context;
        }

        @Override
        public boolean preClickTab(NavigationTabView tabView) {
            // Only a logged-out user gets true, after login is started and a toast is shown;
            // logged-in users get false.
            if (!RuntimeUtils.isLogin()) {
                RuntimeUtils.login();
                ToastUtil.show(tabView.getContext(), "请先登录哦");
                return true;
            }
            return false;
        }

        @Override
        public boolean onClickTab(NavigationTabView tabView) {
            return true;
        }

        @Override
        public Fragment switchFragment(NavigationTabView tabView, Fragment originFragment) {
            // With no tab view, the fragment already supplied is kept. If there is none,
            // homeFragment(null) runs, and a null entity always selects the older
            // HomepageFragment.
            if (tabView == null) {
                if (originFragment == null) {
                    return homeFragment(null);
                }
                return originFragment;
            }

            Fragment toLoadFragment;
            String key = tabView.getKey();
            switch (key) {
                case "cnintl_home_page": {
                    // The home tab ignores originFragment and always resolves through
                    // homeFragment, so the homepage class follows the tab's current action URL.
                    toLoadFragment = homeFragment(tabView.getTabItemEntity());
                }
                break;
                case "cnintl_message_page": {

                    // The message, AI agent and personal tabs keep a fragment the navigation
                    // already supplies. Only when none is passed do their helpers search the
                    // fragment manager or build a new one.
                    if (originFragment == null) {
                        toLoadFragment = messageFragment();
                    } else {
                        toLoadFragment = originFragment;
                    }
                }
                break;

                case "cnintl_ai_agent": {

                    if (originFragment == null) {
                        // This tab must carry an entity, because its action URL becomes the agent
                        // fragment's URL argument.
                        toLoadFragment = aiAgentFragment(tabView.getTabItemEntity().actionUrl);
                    } else {
                        toLoadFragment = originFragment;
                    }
                }
                break;

                case "cnintl_my_tab": {
                    if (originFragment == null) {
                        toLoadFragment = personalCenterFragment();
                    } else {
                        toLoadFragment = originFragment;
                    }
                }
                break;

                default: {
                    // For any other key, a tab whose entity has action URL type H5 and action type
                    // embed gets a new web view fragment. Example: key unknown, H5, embed, no
                    // originFragment gives a BaseUCWebViewFragment on actionUrl plus the area
                    // code.
                    if (originFragment == null && tabView.getTabItemEntity() != null) {
                        NavigationTabRenderEntity tabItemEntity = tabView.getTabItemEntity();
                        if (TextUtils.equals("H5", tabItemEntity.getActionUrlType())
                                && TextUtils.equals(tabItemEntity.actionType, "embed")) {
                            originFragment = newWebViewFragment(tabView.getTabItemEntity().actionUrl);
                        }
                    }
                    // Covers a missing entity, a non-H5 or non-embed action and any other
                    // unmatched case; these fall back to the homepage.
                    if (originFragment == null) {
                        originFragment = homeFragment(tabView.getTabItemEntity());
                    }
                    toLoadFragment = originFragment;
                }
            }
            return toLoadFragment;
        }

        /**
         * Returns the first attached BizPersonalCenterCubxJsFragment. If none is attached, it
         * creates one with the status bar height.
         */
        private Fragment personalCenterFragment() {
            if (mContext != null && mContext instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) mContext;
                List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
                for (Fragment tempFragment : fragments) {
                    if (tempFragment instanceof BizPersonalCenterCubxJsFragment) {
                        return tempFragment;
                    }
                }
                SystemBarTintManager mTintManager = null;
                try {
                    // Building the tint manager can throw. The error is logged and the height
                    // becomes 0, so the tab still gets a fragment.
                    mTintManager = new SystemBarTintManager(fragmentActivity);
                } catch (Exception e) {
                    Log.e("system bar", "new mSystemBarTintManager error", e);
                }
                int statusBarHeight = mTintManager != null ? mTintManager.getConfig().getStatusBarHeight() : 0;
                Fragment homepageFragment = BizPersonalCenterCubxJsFragment.newInstance(true, statusBarHeight);
                return homepageFragment;
            }
            return null;
        }

        /**
         * Same lookup-then-create steps as personalCenterFragment, here for BizMessageFragment,
         * also with a status bar height of 0 when the tint manager fails.
         */
        private Fragment messageFragment() {
            if (mContext != null && mContext instanceof FragmentActivity) {
                FragmentActivity bizMsgFragmentActivity = (FragmentActivity) mContext;
                List<Fragment> fragments1 = bizMsgFragmentActivity.getSupportFragmentManager().getFragments();
                for (Fragment tempFragment : fragments1) {
                    if (tempFragment instanceof BizMessageFragment) {
                        return tempFragment;
                    }
                }
                SystemBarTintManager mTintManager = null;
                try {
                    mTintManager = new SystemBarTintManager(bizMsgFragmentActivity);
                } catch (Exception e) {
                    Log.e("system bar", "new mSystemBarTintManager error", e);
                }
                int statusBarHeight1 = mTintManager != null ? mTintManager.getConfig().getStatusBarHeight() : 0;
                Fragment msgFragment = BizMessageFragment.newInstance(true, statusBarHeight1);
                return msgFragment;
            }
            return null;
        }

        /**
         * An attached BizAiAgentFragment is reused as is, ignoring sourceUrl. A new one gets the
         * URL and a from_tab flag as arguments and no status bar height.
         */
        private Fragment aiAgentFragment(String sourceUrl) {
            if (mContext != null && mContext instanceof FragmentActivity) {
                FragmentActivity aiFragmentActivity = (FragmentActivity) mContext;
                List<Fragment> fragments = aiFragmentActivity.getSupportFragmentManager().getFragments();
                for (Fragment tempFragment : fragments) {
                    if (tempFragment instanceof BizAiAgentFragment) {
                        return tempFragment;
                    }
                }
                BizAiAgentFragment aiAgentFragment = new BizAiAgentFragment();
                Bundle bundle = new Bundle();
                bundle.putString(WVWebViewFragment.URL, sourceUrl);
                bundle.putBoolean("from_tab", true);
                aiAgentFragment.setArguments(bundle);
                return aiAgentFragment;
            }
            return null;
        }

        /**
         * Searches attached fragments for the class the entity asks for: HomepageFragmentV3 when
         * the action URL is the v3 route, otherwise exactly HomepageFragment.
         */
        private Fragment homeFragment(NavigationTabRenderEntity tabItemEntity) {
            if (mContext != null && mContext instanceof FragmentActivity) {
                FragmentActivity homepageActivity = ((FragmentActivity) mContext);
                List<Fragment> fragments = homepageActivity.getSupportFragmentManager().getFragments();
                for (Fragment tempFragment : fragments) {
                    if (isHomeV3Entity(tabItemEntity)) {
                        if (tempFragment instanceof HomepageFragmentV3) {
                            return tempFragment;
                        }
                    } else {
                        if (isHomeFragment(tempFragment)) {
                            return tempFragment;
                        }
                    }
                }
                SystemBarTintManager mTintManager = null;
                try {
                    mTintManager = new SystemBarTintManager(homepageActivity);
                } catch (Exception e) {
                    Log.e("system bar", "new mSystemBarTintManager error", e);
                }
                int statusBarHeight = mTintManager != null ? mTintManager.getConfig().getStatusBarHeight() : 0;
                if (isHomeV3Entity(tabItemEntity)) {
                    //新首页
                    removeOldHomeFragment(homepageActivity);
                    return HomepageFragmentV3.newInstance(true, statusBarHeight);
                } else {
                    //老首页
                    removeOldHomeFragment(homepageActivity);
                    return HomepageFragment.newInstance(true, statusBarHeight);
                }
            }
            return null;
        }

        private boolean isHomeFragment(Fragment fragment) {
            // Compares exact class names instead of using instanceof, so a subclass of
            // HomepageFragment never matches.
            return TextUtils.equals(fragment.getClass().getName(), HomepageFragment.class.getName());
        }

        /**
         * 移除已存在的老首页Fragment
         */
        private void removeOldHomeFragment(FragmentActivity mContext) {
            List<Fragment> fragments = mContext.getSupportFragmentManager().getFragments();
            for (Fragment t : fragments) {
                if (isHomeFragment(t)) {
                    // Each match gets its own transaction, committed at once with
                    // commitNowAllowingStateLoss. The removal is done before this method returns,
                    // even if state has already been saved.
                    FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
                    transaction.remove(t);
                    transaction.commitNowAllowingStateLoss();
                    MilavanLogger.i("CNINTL.homepage", "destroyOldHomeFragment");
                }
            }
        }

        /**
         * 判断tab是否指向新首页
         */
        private boolean isHomeV3Entity(NavigationTabRenderEntity renderEntity) {
            if (renderEntity == null) {
                return false;
            }
            // Only an exact match of the action URL counts. The same route with an added query
            // parameter would select the old homepage.
            return TextUtils.equals(renderEntity.actionUrl, "guoguo://go/homepage_v_third");
        }

        private Fragment newWebViewFragment(String url) {
            // Creates a new fragment on every call; its area map holds only the areaCode taken
            // from the current area setting.
            Fragment fragment = new BaseUCWebViewFragment();
            Bundle bundle = new Bundle();
            Map<String,String> areaConfigMap = new HashMap<>();
            areaConfigMap.put("areaCode", AreaLanguageUtil.getInstance().getCurrentAreaCode());
            // The URL stored in the bundle is the url argument with the area code appended.
            url = URLUtils.appendParameters(url, areaConfigMap);
            bundle.putString(WVWebViewFragment.URL, url);
            bundle.putBoolean("from_tab", true);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
