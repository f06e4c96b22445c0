/*
 * Runs the app's global home screen: a bottom NavigationView whose tab keys pick fragments shown
 * in one container, and a back key that returns to the origin tab or exits on a double press.
 * Lifecycle calls, new intents, activity results and key presses go first to an optional
 * IActivityProxy through proxyActivityLife, and a NavigationProxyManager proxy, when present, can
 * veto tab clicks and supply the fragment to show. mTabKey is the shared state: tab clicks, the
 * launch URI and new intents set it, and switchFragment reads it to find the fragment tagged with
 * it and stores the result in mCurrentFragment. EventBus events, registered in onCreate and
 * unregistered in onDestroy, drive red dots, login follow-ups and tab resets, while a local
 * broadcast receiver times how long the page takes to report itself visible.
 */
package com.milavan.wireless.global.main

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.taobao.windvane.fragment.WVWebViewFragment
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.milavan.cnintl.biz_global.R
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin
import com.milavan.commonlibrary.navigation.NavigationTabView
import com.milavan.commonlibrary.navigation.NavigationView
import com.milavan.commonlibrary.navigation.entity.NavigationBarRedDotChangeEvent
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent
import com.milavan.commonlibrary.navigation.proxy.NavigationProxyManager
import com.milavan.commonlibrary.router.Router
import com.milavan.commonlibrary.utils.DeviceUtils2
import com.milavan.log.MilavanLogger
import com.milavan.wireless.AppStartInfo
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.PerfStats
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.ScreenReceiver
import com.milavan.wireless.components.event.GenericEvent
import com.milavan.wireless.components.event.HomeRefreshEvent
import com.milavan.wireless.components.event.HomeResetEvent
import com.milavan.wireless.components.event.IdentityRefreshEvent
import com.milavan.wireless.components.event.LoginEvent
import com.milavan.wireless.components.event.LoginSuccessEvent
import com.milavan.wireless.components.event.EventMessage
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils
import com.milavan.wireless.concurrent.TaskExecutor
import com.milavan.wireless.global.main.fragment.home.IGlobalHomePageView
import com.milavan.wireless.homepage.IHomepageActivityView
import com.milavan.wireless.homepage.view.activity.proxy.ActivityProxyManager
import com.milavan.wireless.homepage.view.activity.proxy.IActivityProxy
import com.milavan.wireless.homepage.view.util.HomePageUrlUtils
import com.milavan.wireless.homepage.view.util.RouterWhenFirstStartup
import com.milavan.wireless.identity_code.service.IdentityCodeService
import com.milavan.wireless.mtop.request.MtopMilavanGlobalCngcfAcquisitionSaveRequest
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType
import com.milavan.wireless.mvp.presenter.base.BasePresenter
import com.milavan.wireless.utils.NotificationUtil
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.SimpleLaunchSP
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.widget.view.PrivacyProtectDialog
import com.taobao.tao.remotebusiness.IRemoteListener

import de.greenrobot.event.EventBus

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

import unnamed.ChannelUtils
import unnamed.HomepagePresenter
import unnamed.IdentityShowScheduler
import unnamed.TrackingUtil
import unnamed.UtAnalyticsHelper
import unnamed.PageNameConstants

class GlobalHomePageActivity : BaseFragmentActivity(), IHomepageActivityView {
    private val TAG: String = "CNINTL.GlobalHomePageActivity"
    private lateinit var mNavigationView: NavigationView
    private var mParentContainer: View? = null
    /**
     * Key of the selected tab, starting at the app's origin tab key; switchFragment also uses it
     * as the fragment tag and the back-stack entry name.
     */
    private var mTabKey = MilavanApplication.getInstance().appConstants.navigationTabConstants.originTabKey
    /**
     * Fragment last shown by switchFragment; while it is null the next switch adds a fragment
     * instead of hiding one and showing another.
     */
    private var mCurrentFragment: Fragment? = null
    /**
     * Set by setCurrentFragment() only when the current fragment implements IBaseWebviewInterface;
     * it keeps its old value when a non-web fragment becomes current.
     */
    private var mBaseWebviewFragment: IBaseWebviewInterface? = null
    /**
     * Wall-clock time in ms of the last full-screen tab click checked by judgeTooFastClick; it
     * starts at 0, so the first click always passes.
     */
    private var mLastClickTabTime: Long = 0

    //当在其他页面直接跳入“我的”tab时，在退出app时直接退出，不回退到首页
    private var mOuterDirectToOtherTab = false
    /**
     * Built by startCalculate; it unregisters itself after the first matching visibility
     * broadcast.
     */
    private var mCalculateReceiver: BroadcastReceiver? = null
    /**
     * Full-screen tab clicks 800 ms or less apart count as too fast.
     */
    private val MIN_CLICK_DELAY_TIME = 800
    private val IS_NEED_FILL_ACTIONBAR = "is_need_fill_action_bar"
    /**
     * Lets onResume refresh ScreenReceiver only once for each activity instance.
     */
    private var isFirstEnter = true

    /***********************--------------Life cycle-------------************************/
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Any error during setup is logged and the activity finishes instead of crashing.
        try {
            //proxy
            proxyActivityLife(LIFE_ONCREATE, savedInstanceState)
            //startCalculate
            startCalculate()
            AppStartInfo.homeFragmentStartTime = SystemClock.elapsedRealtime()
            // Saved fragment state is dropped before super.onCreate, so the fragment manager
            // restores no old tab fragments.
            if (savedInstanceState != null) {
                discardOldFragments(savedInstanceState)
            }
            setNeedFillActionBar(true)
            super.onCreate(savedInstanceState)
            // 第一次进入重新登录
            if (!CnmcLogin.checkSessionValid()) {
                RuntimeUtils.login()
            }
            checkIfShowProtocolUpdateDialog()

            setContentView(R.layout.global_activity_main)
            // initTab must run before initView, because initView selects the navigation index from
            // mTabKey, which initTab may change to the my tab.
            initTab(intent)
            initView()
            window.setBackgroundDrawable(null)
            // First tab display. With no fragment tagged mTabKey and no navigation proxy, nothing
            // is added.
            switchFragment()
            EventBus.getDefault().register(this)
            // Notification permission is asked for here only when already logged in; otherwise the
            // LoginSuccessEvent handler asks later.
            if (RuntimeUtils.isLogin()) {
                tryToPermissionPush()
            }
            //如果是从二跳链接进入主页时，重定向
            handleSecondJump(intent)
        }catch (e:Throwable){
            MilavanLogger.e("HOME_PAGE","start error",e)
            finish()
        }


    }

    /**
     * Routes to the URL in the NEED_HOMEPAGE_SECOND_JUMP_URL extra and forwards all extras. It
     * returns true only when the router was started; empty, invalid or home-page URLs are skipped
     * and return false.
     */
    private fun handleSecondJump(intent: Intent?): Boolean {
        if (intent == null || intent.extras == null) {
            return false
        }
        val bundle = intent.extras
        val url = bundle.getString("NEED_HOMEPAGE_SECOND_JUMP_URL")
        if (TextUtils.isEmpty(url)) {
            return false
        }
        MilavanLogger.i(TAG, "url = $url")
        if (!HomePageUrlUtils.isValidUrl(url)) {
            return false
        }
        MilavanLogger.i(TAG, "isValidUrl")
        if (jumpToHomePage(url)) {
            return false
        }
        MilavanLogger.i(TAG, "start Router")
        Router.from(this)
                .withExtras(bundle)
                .toUri(Uri.parse(url))
        return true
    }

    /**
     * A null URL counts as a home-page URL. Otherwise the result is true when the URL starts with
     * the global home router URL from ServiceLocator or with the oversea inner home scheme.
     */
    private fun jumpToHomePage(url: String?): Boolean {
        return if (url == null) {
            true
        } else url.startsWith(ServiceLocator.getInstance().getGlobalHomeActivityRouterUrl()) || url.startsWith("guoguo://go/home_page_oversea_inner")
    }
    
    override fun finish() {
        super.finish()
    }

    /**
     * Shows PrivacyProtectDialog only when neither the startup flag nor the old-user flag is
     * stored as true. Missing keys default to false, so a first launch with no stored flags shows
     * the dialog.
     */
    private fun checkIfShowProtocolUpdateDialog() {
        val isDialogShowed = SimpleLaunchSP.getInstance().getBooleanStorage("privacy_protect_startup", false)
        if (isDialogShowed) {
            return
        }
        val isOldUserLaunched = SimpleLaunchSP.getInstance().getBooleanStorage("privacy_protect_old_ueser", false)
        if (isOldUserLaunched) {
            return
        }
        val dialog = PrivacyProtectDialog(this)
        dialog.show()
    }

    /**
     * Sends a field tracking event for the home page and uses an empty map when the parameters are
     * null.
     */
    private fun handleBuryBottomtip(point: String, buryParam: HashMap<String, String>?) {
        var buryParam = buryParam
        if (buryParam == null) {
            buryParam = HashMap()
        }
        TrackingUtil.sendFieldEventWithMap(PageNameConstants.PAGE_HOME, point, buryParam)
    }

    /**
     * Binds the navigation bar to mTabKey. preOnClick returns true when it starts a login, routes
     * a full-screen tab, or the clicked tab is already selected. postOnClick stores the clicked
     * key and switches fragment.
     */
    private fun initView() {
        mParentContainer = findViewById(R.id.content_container)
        mNavigationView = findViewById<NavigationView>(R.id.navigation_tab_view)
        mNavigationView.setNavigationIndex(mTabKey)
        mNavigationView.setTabClickListener(object : NavigationView.TabClickListener {
            override fun preOnClick(view: NavigationTabView): Boolean {
                // A navigation proxy fully replaces the login and full-screen checks below.
                if (NavigationProxyManager.getInstance().hasProxy()) {
                    return NavigationProxyManager.getInstance().proxy.preClickTab(view)
                }
                return if (!RuntimeUtils.isLogin()) {
                    CnmcLogin.login()
                    true
                } else {
                    // The number badge is cleared for every logged-in click before any other
                    // check.
                    clearNumRedPoint(view)
                    // A fullScreen tab opens its actionUrl through the Router instead of being
                    // selected. Example: a click at T routes, but a click at T+500 is within 800
                    // ms, so it falls through to the already-selected test below.
                    if (shouldTabJumpAd(view) && RuntimeUtils.isLogin()) {
                        if (!judgeTooFastClick()) {
                            val entity = view.tabItemEntity
                            if (entity != null) {
                                Router.from(this@GlobalHomePageActivity).toUri(entity.actionUrl)
                                return true
                            }
                        }
                    }
                    // True when the clicked tab is already selected, false for a different tab.
                    mTabKey == view.key
                }
            }

            // Both branches store the key and switch fragment; only the branch without a proxy
            // posts the home-appear message for cnintl_home_page.
            override fun postOnClick(view: NavigationTabView): Boolean {
                if (NavigationProxyManager.getInstance().hasProxy()) {
                    val ret = NavigationProxyManager.getInstance().proxy.onClickTab(view)
                    mTabKey = view.key
                    switchFragment()
                    return ret
                }
                mTabKey = view.key
                switchFragment()
                if ("cnintl_home_page" == view.key) {
                    EventBus.getDefault().post(EventMessage("homeViewControllerWillAppearNotification"))
                }
                return false
            }
        })
    }

    /**
     * Every call resets mLastClickTabTime, so a burst keeps extending the window. Clicks at T,
     * T+700 and T+1400 are each within 800 ms of the one before, so only the first one passes.
     */
    private fun judgeTooFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val delayTime = now - mLastClickTabTime
        if (delayTime <= MIN_CLICK_DELAY_TIME) {
            MilavanLogger.i(TAG, "judgeTooFastClick and delayTime:$delayTime")
            mLastClickTabTime = now
            return true
        }
        mLastClickTabTime = now
        return false
    }

    /**
     * True only for a tab entity whose actionType equals fullScreen; a null view or a null entity
     * gives false.
     */
    private fun shouldTabJumpAd(tabItemView: NavigationTabView?): Boolean {
        if (tabItemView == null) {
            return false
        }
        val entity = tabItemView.tabItemEntity
        if (entity != null) {
            return TextUtils.equals(entity.actionType, "fullScreen")
        }
        return false
    }

    private fun clearRedPoint(tabItemView: NavigationTabView?) {
        if (tabItemView == null) {
            return
        }
        tabItemView.showTipRedPoint(false)
    }

    /**
     * Clears the number badge by setting an empty string.
     */
    private fun clearNumRedPoint(tabItemView: NavigationTabView?) {
        if (tabItemView == null) {
            return
        }
        tabItemView.setNumberRedDot("")
    }

    /**
     * Looks up the fragment tagged with the current tab key; the result may be null.
     */
    private fun switchFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(mTabKey)
        switchFragment(fragment)
    }

    private fun switchFragment(fragment: Fragment?) {
        var fragment = fragment
        // An empty tab key leaves the display unchanged.
        if (TextUtils.isEmpty(mTabKey)) {
            return
        }
        // While nothing has been shown yet, a fragment found by its tag is a leftover. The back
        // stack is popped immediately and the lookup result is discarded, so only the proxy can
        // supply the first fragment.
        if (mCurrentFragment == null && fragment != null) {
            // 当前fragment为空时丢弃找到的旧fragment
            supportFragmentManager.popBackStackImmediate()
            fragment = null
        }
        // The proxy gets the target tab view and the candidate fragment and returns the fragment
        // to show; without a proxy the candidate is used as it is.
        if (NavigationProxyManager.getInstance().hasProxy()) {
            fragment = NavigationProxyManager.getInstance().proxy.switchFragment(mNavigationView.getTargetTabView(mTabKey), fragment)
        }
        // No fragment to show: the current fragment and the bar's selection stay as they were.
        if (fragment == null) {
            return
        }
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The first fragment is added. A later, different fragment hides the current one and is
        // then added or shown, depending on isAdded. The same fragment gets no operation, but the
        // transaction is still pushed.
        if (mCurrentFragment == null) {
            fragmentTransaction.add(R.id.above_tab_container, fragment, mTabKey)
        } else if (mCurrentFragment !== fragment) {
            // 执行切换操作
            if (!fragment.isAdded) {
                fragmentTransaction.hide(mCurrentFragment!!)
                fragmentTransaction.add(R.id.above_tab_container, fragment, mTabKey)
            } else {
                fragmentTransaction.hide(mCurrentFragment!!)
                fragmentTransaction.show(fragment)
            }
        }
        // Each switch pushes a back-stack entry named by the tab key. commitAllowingStateLoss lets
        // a switch after onSaveInstanceState commit without throwing.
        fragmentTransaction.addToBackStack(mTabKey)
        fragmentTransaction.commitAllowingStateLoss()
        // The current fragment, the bar selection and the web-view reference are updated only
        // after the transaction is committed.
        mCurrentFragment = fragment
        mNavigationView.setNavigationIndex(mTabKey)
        mNavigationView.updateSelectState()
        setCurrentFragment()
    }

    /**
     * Points mBaseWebviewFragment at the current fragment when that fragment is a web view
     * fragment.
     */
    private fun setCurrentFragment() {
        if (mCurrentFragment == null) {
            return
        }
        if (mCurrentFragment is IBaseWebviewInterface) {
            mBaseWebviewFragment = mCurrentFragment as IBaseWebviewInterface
        }
    }

    fun getCurrentFragment(): Fragment? {
        return mCurrentFragment
    }

    /**
     * Replaces the current fragment without touching mBaseWebviewFragment or the navigation bar.
     */
    fun setCurrentFragment(currentFragment: Fragment?) {
        mCurrentFragment = currentFragment
    }

    /**
     * Builds a BaseUCWebViewFragment with the URL argument plus the fill-action-bar and from_tab
     * flags set to true.
     */
    private fun newWebViewFragment(url: String): Fragment {
        val fragment = BaseUCWebViewFragment()
        val bundle = Bundle()
        bundle.putString(WVWebViewFragment.URL, url)
        bundle.putBoolean(IS_NEED_FILL_ACTIONBAR, true)
        bundle.putBoolean("from_tab", true)
        fragment.setArguments(bundle)
        return fragment
    }

    /**
     * Removes both keys under which saved fragment state may be kept, the support library's and
     * the platform's, so neither one restores fragments.
     */
    private fun discardOldFragments(savedInstanceState: Bundle) {
        //INFO savedInstanceState的fragment保存在两个值中，童鞋要在源码中找下细节，这里提个醒
        savedInstanceState.remove("android:support:fragments")
        savedInstanceState.remove("android:fragments")
    }

    /**
     * A launch URI containing cnintl_my_tab selects the my tab and sets mOuterDirectToOtherTab, so
     * back exits straight away. Any other URI keeps the tab and clears the flag, and no URI leaves
     * both unchanged.
     */
    private fun initTab(intent: Intent?) {
        if (intent == null) {
            return
        }
        if (!TextUtils.isEmpty(intent.dataString)) {
            val url = intent.dataString
            mOuterDirectToOtherTab = true
            if (url != null && url.contains("cnintl_my_tab")) {
                mTabKey = "cnintl_my_tab"
            } else {
                mOuterDirectToOtherTab = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        proxyActivityLife(LIFE_ONSTART)
    }

    override fun onResume() {
        super.onResume()
        proxyActivityLife(LIFE_ONRESUME)
        if (isFirstEnter) {
            ScreenReceiver.getInstance().refresh()
            isFirstEnter = false
        }
        // Posted on every resume, unlike the one-time ScreenReceiver refresh above.
        EventBus.getDefault().post(EventMessage("homeViewControllerDidAppearNotification"))
    }

    override fun onPause() {
        super.onPause()
        proxyActivityLife(LIFE_ONPAUSE)
    }

    override fun onStop() {
        super.onStop()
        proxyActivityLife(LIFE_ONSTOP)
        EventBus.getDefault().post(EventMessage("homeViewControllerDidDisappearNotification"))
    }

    /**
     * Fragments whose exact class is in this list also receive every activity result. The match
     * uses javaClass, so subclasses do not match.
     */
    private val whiteListActivityClass: ArrayList<*> = object : ArrayList<Class<*>>() {}
    /**
     * Results go first to the activity proxy, whose return value is ignored, then to listed
     * fragments, then to the current fragment; super runs only when there is no current fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        proxyActivityLife(LIFE_ONRESULT, requestCode, resultCode, data)
        invokeWhiteListActivityResult(requestCode, resultCode, data)
        if (mCurrentFragment != null) {
            mCurrentFragment!!.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun invokeWhiteListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val supportFragmentManager = supportFragmentManager
        val fragmentList = supportFragmentManager.fragments
        if (fragmentList != null && fragmentList.size > 0) {
            for (fragment in fragmentList) {
                if (whiteListActivityClass.contains(fragment.javaClass)) {
                    fragment.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * The current tab is refreshed first. A proxy returning true ends handling; otherwise a
     * logged-out user is sent to login.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleRefreshAfterStartByNewIntent()
        if (proxyActivityLife(LIFE_NEWINTENT, intent!!)) {
            return
        }
        if (!RuntimeUtils.isLogin()) {
            CnmcLogin.login()
        }
    }

    /**
     * Goes back to the origin tab when the current fragment is not a home page view, then asks the
     * current fragment to refresh its general data.
     */
    private fun handleRefreshAfterStartByNewIntent() {
        if (mCurrentFragment == null) {
            return
        }
        if (mCurrentFragment !is IGlobalHomePageView) {
            var tabKey = MilavanApplication.getInstance().appConstants.navigationTabConstants.originTabKey
            mTabKey = tabKey
            switchFragment()
            mNavigationView.setNavigationIndex(mTabKey)
            mNavigationView.updateSelectState()
        }
        (mCurrentFragment as IGlobalHomePageView).refreshGeneralData()
    }

    /**
     * Back on a non-origin tab reached by tapping resets the tab bar instead of leaving. On the
     * origin tab, or after launching straight into the my tab, back goes to exit()'s double-press
     * logic. Back returns false in both cases, and other keys go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        proxyActivityLife(LIFE_ONKEYDOWN, keyCode, event!!)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTabKey != MilavanApplication.getInstance().appConstants.navigationTabConstants.originTabKey && !mOuterDirectToOtherTab) {
                resetTab()
                setCurrentFragment()
                return false
            }
            exit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun onDestroy() {
        // The proxy is told first, EventBus is unregistered before super, and the presenter is
        // destroyed last.
        proxyActivityLife(LIFE_ONDESTORY)
        SharedPreUtils.getInstance().cleanNewVersion()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        mPresenter.destroy()
    }

    /**
     * Badge counts and tip dots are applied per tab key on the main thread.
     */
    fun onEventMainThread(event: NavigationBarRedDotChangeEvent) {
        mNavigationView.setMessageCount(event.tabKey, event.number)
    }

    fun onEventMainThread(event: NavigationBarTipRedPointEvent) {
        mNavigationView.setTipRedPoint(event.tabKey, event.show)
    }

    /**
     * After a login: web fragments are told, the channel is reported once, first-startup routing
     * runs, notification permission is asked for, and the identity code is refreshed.
     */
    fun onEventMainThread(event: LoginSuccessEvent?) {
        realLoginSuccess()
        reportChannelInfo()
        RouterWhenFirstStartup.getInstance().route(this)
        tryToPermissionPush()
        refreshIdentityCodeInfo()
    }

    fun onEventMainThread(event: IdentityRefreshEvent?) {
        refreshIdentityCodeInfo()
    }

    private fun refreshIdentityCodeInfo() {
        val service = IdentityCodeService.instanceHolder.getInstanceLazy()
        service.refreshIdentityCode()
    }

    private val key_request_notification = "key_request_notification"
    /**
     * On TIRAMISU or later, while the stored flag is still true (its default) and notifications
     * are off, the flag is cleared and POST_NOTIFICATIONS is requested with code 123. Every other
     * path posts the pending identity task at once.
     */
    private fun tryToPermissionPush() {
        if (SharedPreUtils.getInstance().getBooleanStorage(key_request_notification, true) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!NotificationUtil.getInstance().isNotificationEnabled(this)) {
                //避免多次请求权限
                SharedPreUtils.getInstance().saveStorage(key_request_notification, false)
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 123)
            } else {
                tryToRunHomePageUserTask()
            }
        } else {
            tryToRunHomePageUserTask()
        }
    }

    /**
     * The pending task runs after the user answers, whatever the grant result.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 123) {
            tryToRunHomePageUserTask()
        }
    }

    private fun tryToRunHomePageUserTask() {
        IdentityShowScheduler.postPendingTask()
    }

    //上报渠道信息
    private fun reportChannelInfo() {
        // The flag is saved right after the request starts, so the report is sent at most once
        // whatever the request returns. Channels that are skipped never set the flag, so they are
        // checked again on each login.
        val have_report_channel_info = SharedPreUtils.getInstance().getBooleanStorage("HAVE_REPORT_CHANNEL_INFO", false)
        if (have_report_channel_info) {
            return
        }
        val request = MtopMilavanGlobalCngcfAcquisitionSaveRequest()
        val channelName = ChannelUtils.getChannelCode(this)
        MilavanLogger.i("reportChannelInfo", "当前apk的渠道号是：$channelName")
        if (MilavanApplication.getInstance().appConstants.ttidConstants.defaultTtid != channelName &&
                MilavanApplication.getInstance().appConstants.ttidConstants.GooglePlay_ttid != channelName) { //仅对默认渠道和google play进行上报
            return
        }
        // The acquisition channel is fixed to Google with an empty unique id; the device id comes
        // from DeviceUtils2.
        request.setAcquisitionChannel("Google")
        request.setAcquisitionChannelUniqueId("")
        request.setDeviceId(DeviceUtils2.getDeviceId(this))
        val business = CNMtopBusinessUtils.buildBusiness(request)
        business.registerListener(object : IRemoteListener {
            override fun onSuccess(requestType: Int, response: MtopResponse?, pojo: BaseOutDo?, context: Any?) {
            }

            override fun onError(requestType: Int, response: MtopResponse?, context: Any?) {
            }
        })
        // The request type passed is the ordinal of API_REPORT_CHANNEL_INFO.
        business.startRequest(ECNMtopRequestType.API_REPORT_CHANNEL_INFO.ordinal, null)
        SharedPreUtils.getInstance().saveStorage("HAVE_REPORT_CHANNEL_INFO", true)
    }

    //通知H5已登录
    private fun realLoginSuccess() {
        // Notifies every fragment in the manager that implements IBaseWebviewInterface, not just
        // the current one.
        val fm = supportFragmentManager
        val fragments = fm.fragments
        for (fragment in fragments) {
            if (fragment is IBaseWebviewInterface) {
                (fragment as IBaseWebviewInterface).loginSuccess()
            }
        }
    }

    fun onEventMainThread(event: LoginEvent?) {
        CnmcLogin.login()
    }

    fun onEventMainThread(event: HomeRefreshEvent?) {
        resetHomePage()
    }

    fun onEventMainThread(event: HomeResetEvent?) {
        resetHomePage()
    }

    /**
     * Resets tab status only while the navigation view is attached, so events that arrive while it
     * is detached are dropped.
     */
    private fun resetHomePage() {
        if (mNavigationView.isAttachedToWindow) {
            mNavigationView.resetTabStatus()
        }
    }

    fun onEvent(event: GenericEvent?) {}
    private fun resetTab() {
        if (mNavigationView.isAttachedToWindow) {
            mNavigationView.resetTabStatus()
        }
    }
    
    private val needShowNewUserGuide = true
    /**
     * Clears the static isExit flag after the delay set in exit().
     */
    private val mExitHandler = ExitHandler(this)
    private val mPresenter = HomepagePresenter(this)
    /**
     * Stage tags passed to proxyActivityLife to choose which IActivityProxy callback runs.
     */
    private val LIFE_ONCREATE = "onCreate"
    private val LIFE_ONSTART = "onStart"
    private val LIFE_ONRESUME = "onResume"
    private val LIFE_ONPAUSE = "onPause"
    private val LIFE_ONSTOP = "onStop"
    private val LIFE_ONDESTORY = "onDestory"
    private val LIFE_NEWINTENT = "onNewIntent"
    private val LIFE_ONRESULT = "onResult"
    private val LIFE_ONKEYDOWN = "onKeydown"
    /**
     * Once the page reports it is visible, the status bar is switched to light mode.
     */
    private fun homePageLoadComplate() {
        setTopBarImmersion()
    }

    private fun setTopBarImmersion() {   //设置状态栏
        mSystemBarTintManager.StatusBarLightMode(this)
    }

    /**
     * Registers, before super.onCreate, a local receiver for ACTIVITY_FRAGMENT_VISIBLE_ACTION and
     * records the start time. The first broadcast with status 1 whose page_name equals this
     * class's full or simple name logs the elapsed time, runs the completion work and unregisters
     * the receiver; all other broadcasts are ignored.
     */
    private fun startCalculate() {
        val fullClassName = javaClass.name
        val simpleClassName = javaClass.simpleName
        val startTime = SystemClock.elapsedRealtime()
        mCalculateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent != null) {
                    val pageName = intent.getStringExtra("page_name")
                    val type = intent.getStringExtra("type")
                    val status = intent.getIntExtra("status", 0)
                    // A missing status extra reads as 0 and is ignored.
                    if (status == 1) {
                        if (TextUtils.equals(fullClassName, pageName) ||
                                TextUtils.equals(simpleClassName, pageName)) {
                            MilavanLogger.i("INIT_SCHEDULER_HOMEPAGE", fullClassName + " page finish in " + (SystemClock.elapsedRealtime() - startTime))
                            // Runs on TaskExecutor and does nothing if no fragment is current. The
                            // status-bar change is posted back to the UI thread, and the launch
                            // stats get the simple class name of the fragment showing at that
                            // moment.
                            TaskExecutor.getInstance().execute(object : Runnable {
                                override fun run() {
                                    if (mCurrentFragment == null) {
                                        return
                                    }
                                    runOnUiThread { homePageLoadComplate() }
                                    val map = HashMap<String, Any>()
                                    if (mCurrentFragment != null) {
                                        map["stayPageWhenComplate"] = mCurrentFragment!!.javaClass.simpleName
                                    }
                                    PerfStats.onLaunchFinished(map)
                                }
                            })
                            if (mCalculateReceiver != null) {
                                LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).unregisterReceiver(mCalculateReceiver!!)
                            }
                        }
                    }
                }
            }
        }
        // Registered on the application's LocalBroadcastManager, the same one used to unregister
        // it above.
        LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).registerReceiver(mCalculateReceiver!!, IntentFilter("ACTIVITY_FRAGMENT_VISIBLE_ACTION"))
    }

    override fun getPresenter(): BasePresenter? {
        return null
    }

    /**
     * The first back press shows the quit hint and schedules the flag reset after 2000 ms. A
     * second press within that window records the hit and moves the task to the back rather than
     * finishing it; for example, presses at T and T+1500 leave the app, but presses at T and
     * T+2500 only show the hint twice.
     */
    private fun exit() {
        if (!isExit) {
            isExit = true
            val appName = resources.getString(R.string.cn_app_name)
            ToastUtil.show(applicationContext, resources.getString(R.string.press_back_quit_hint, appName), Toast.LENGTH_SHORT)
            //2秒后重置退出标记
            mExitHandler.sendEmptyMessageDelayed(0, 2000)
        } else {
            try {
                UtAnalyticsHelper.sendControlHitNoCheck(PageNameConstants.PAGE_HOME, "leave_app_with_backbtn")
                moveTaskToBack(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Looks up the home activity proxy by the ServiceLocator key and returns its result for the
     * named stage, or false when there is no proxy or the stage is unknown. param must follow each
     * callback's arguments: a Bundle for onCreate, an Intent for onNewIntent, requestCode,
     * resultCode and data for onResult, and keyCode and event for onKeydown.
     */
    private fun proxyActivityLife(life: String, vararg param: Any?): Boolean {
        val proxy: IActivityProxy? = ActivityProxyManager.getInstance().getProxy(ServiceLocator.getInstance().getGlobalHomeActivityProxyKey())
        if (proxy != null) {
            if (life == LIFE_ONCREATE) {
                return proxy.onCreate(param[0] as Bundle?, this)
            } else if (life == LIFE_ONSTART) {
                return proxy.onStart()
            } else if (life == LIFE_ONRESUME) {
                return proxy.onResume()
            } else if (life == LIFE_ONPAUSE) {
                return proxy.onPause()
            } else if (life == LIFE_ONSTOP) {
                return proxy.onStop()
            } else if (life == LIFE_ONDESTORY) {
                return proxy.onDestroy()
            } else if (life == LIFE_NEWINTENT) {
                return proxy.onNewIntent(param[0] as Intent)
            } else if (life == LIFE_ONRESULT) {
                return proxy.onActivityResult(param[0] as Int, param[1] as Int, param[2] as Intent?)
            } else if (life == LIFE_ONKEYDOWN) {
                return proxy.onKeyDown(param[0] as Int, param[1] as KeyEvent)
            }
        }
        return false
    }

    /**
     * Holds the activity weakly so a pending reset message does not keep it alive; the flag is
     * reset only while the activity can still be reached.
     */
    private class ExitHandler(GlobalHomePageActivity: GlobalHomePageActivity) : Handler() {
        private val activityRef: WeakReference<GlobalHomePageActivity> = WeakReference<GlobalHomePageActivity>(GlobalHomePageActivity)
        override fun handleMessage(msg: Message) {
            val globalHomePageActivity = activityRef.get()
            if (globalHomePageActivity != null) {
                isExit = false
            }
        }
    }

    /**
     * isExit lives in the companion object, so all instances share it and it survives recreation
     * within the same process.
     */
    companion object {
        private var isExit = false
    }
}
