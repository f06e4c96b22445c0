/*
 * Receives app-link intents, forwards each to an in-app route and always finishes itself. onCreate
 * first adjusts the restored state's class loader, creates the progress dialog and hands over to
 * handleIntent. handleIntent checks privacy consent, loads the open-url config and picks a target
 * URL. The target comes from the link's __linkOptions__ parameter when it passes isValidUrl.
 * Otherwise it is a home or welcome route with the incoming link's parameters appended. isValidUrl
 * reads remote block and allow host lists on every call.
 */
package com.milavan.wireless.thirdroute

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.ali.user.mobile.app.dataprovider.DataProviderFactory
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLogger
import com.milavan.wireless.mvp.model.orange.HomePageOpenUrlConfig
import com.milavan.wireless.utils.JsonSaveUtil
import com.milavan.wireless.utils.SimpleLaunchSP
import com.milavan.wireless.utils.UrlParamUtil
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import unnamed.ConfigManager2
import unnamed.SingletonProgressDialog
import unnamed.UtAnalyticsHelper
import unnamed.PageNameConstants

@Suppress("LocalVariableName")
class AppLinksOpenUrlActivity : Activity() {

    /**
     * Created in onCreate and released in onDestroy; outside that span it is null, so
     * showProgressMask does nothing.
     */
    private var mProgressDialog: SingletonProgressDialog? = null

    /**
     * The raw incoming link, set only after privacy consent is confirmed; read for the
     * link-options parameter and for the query appended to the fallback route.
     */
    private var mIntentDataString: String? = null

    companion object {

        private const val LINK_OPTION = "__linkOptions__"

    }

    private fun tryFixCrash(savedInstanceState: Bundle?) {
        // Only restored instances are touched, and only on API level 29 when the remote flag is
        // "1" (its default). Running before super.onCreate puts the loader in place before the
        // superclass reads the bundle.
        if (savedInstanceState == null) return
        val isAndroid10 = Build.VERSION.SDK_INT == 29
        if (isAndroid10 && TextUtils.equals("1", ConfigManager2.getInstance()
                        .getConfig("common", "fix_android_10_crash", "1"))) {
            savedInstanceState.classLoader = this.classLoader
            // kpi 统计
            UtAnalyticsHelper.sendControlClickWithSpm(PageNameConstants.PAGE_HOME, "fix_android_10_crash")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        tryFixCrash(savedInstanceState)
        super.onCreate(savedInstanceState)
        mProgressDialog = SingletonProgressDialog(this)
        handleIntent()
    }

    private fun handleIntent() {
        val intent = intent
        // An intent without data has nothing to route, so the activity closes at once.
        if (intent?.data == null) {
            finish()
            return
        }
        // Each class lookup sits in its own try, so a failure in one block still lets the other
        // run; errors are only printed.
        try {
            intent.setExtrasClassLoader(javaClass.classLoader)
            Class.forName("android.support.v4.app.FragmentManagerState")
        } catch (tr: Throwable) {
            tr.printStackTrace()
        }

        try {
            intent.setExtrasClassLoader(javaClass.classLoader)
            Class.forName("android.support.v7.widget.RecyclerView")
            Class.forName("android.support.v7.widget.RecyclerView.SavedState")
        } catch (tr: Throwable) {
            tr.printStackTrace()
        }

        val hasPrivacyAgreed = SimpleLaunchSP.hasPrivacyAgreed()
        val WELCOME_PAGE_URI = "guoguo://go/welcome_oversea"
        // Without consent, the original extras plus the raw link under "outer_data_string" go to
        // the welcome page, which therefore receives the link.
        if (!hasPrivacyAgreed) {
            //跳转欢迎页后，关闭当前页面
            var bundle = intent.extras
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle.putString("outer_data_string", intent.dataString)
            val launchIntent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(WELCOME_PAGE_URI))
            launchIntent.putExtras(bundle)
            startActivity(launchIntent)
            finish()
            return
        }

        mIntentDataString = intent.dataString
        // Remote config is filtered through getNeedJson; if that yields empty, the bundled file is
        // used, and the result is filtered once more before parsing. A null parse ends the
        // activity without routing.
        var originJson = ConfigManager2.getInstance().getConfig("home", "homepage_openurl_config", "")
        originJson = ChooseNeedJsonUtils.getInstance().getNeedJson(originJson)
        if (TextUtils.isEmpty(originJson)) {
            originJson = JsonSaveUtil.getJsonFromFile("open_guoguo_url_config.json")
        }
        val json = ChooseNeedJsonUtils.getInstance()
                .getNeedJson(originJson)
        val config = JSONObject.parseObject(json, HomePageOpenUrlConfig::class.java)
        if (config == null) {
            finish()
            return
        }
        if (intent.data != null) {
            //有拆包协议的直接跳转__linkOptions__中的URL
            var jumpUrl = UrlParamUtil.getBundleParam(mIntentDataString, LINK_OPTION)
            // A decode failure is logged and the undecoded value is kept.
            try {
                jumpUrl = URLDecoder.decode(jumpUrl, StandardCharsets.UTF_8.toString())
            } catch (e: Exception) {
                MilavanLogger.w("ComponentCallable", e.message)
            }
            // A link-options URL rejected by isValidUrl is dropped, so control falls through to
            // the default route.
            if (!TextUtils.isEmpty(jumpUrl) && !isValidUrl(jumpUrl)) {
                jumpUrl = ""
            }
            if (TextUtils.isEmpty(jumpUrl)) {
                val dataProvider = DataProviderFactory.getDataProvider()
                // With a current region the home page is chosen, otherwise the welcome page;
                // either way the incoming link's parameters are appended.
                val dest = if (dataProvider.currentRegion != null) {
                    "guoguo://go/home_page_oversea"
                } else {
                    WELCOME_PAGE_URI
                }
                //无拆包协议的，新建一个url后跳转
                jumpUrl = UrlParamUtil.appendUri(dest, UrlParamUtil.saxURLRequest(mIntentDataString))
            }
            UtAnalyticsHelper.sendControlHitMap("cn_app_link", "router", hashMapOf("url" to jumpUrl))
            Router.from(this).toUri(jumpUrl)
        }
        finish()
    }

    /**
     * Does nothing once the activity is finishing.
     */
    fun showProgressMask(show: Boolean) {
        if (mProgressDialog != null) {
            if (!isFinishing) {
                if (show) {
                    mProgressDialog!!.showDialog()
                } else {
                    mProgressDialog!!.dismissDialog()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mProgressDialog != null) {
            mProgressDialog!!.destroy()
            mProgressDialog = null
        }
    }

    fun isValidUrl(urlString: String?): Boolean {
        // When the switch is anything other than "1", every URL passes, even an empty one.
        val switch = ConfigManager2.getInstance().getConfig("home", "entrust_jump_urls_2_switch", "1")
        if (!TextUtils.equals("1", switch)) {
            return true
        }
        if (TextUtils.isEmpty(urlString)) {
            return false
        }
        try {
            val uri = Uri.parse(urlString)
            val host: String = uri.host ?: ""
            if (TextUtils.isEmpty(host)) {
                return false
            }
            // Blacklist entries match as plain host suffixes and are checked before the whitelist,
            // so a blacklisted host fails even if it is also whitelisted.
            val blackList = ConfigManager2.getInstance().getConfig("home", "black_jump_urls_2", "")
            if (!TextUtils.isEmpty(blackList)) {
                val sites = JSON.parseArray(blackList, String::class.java)
                for (site in sites) {
                    if (host.endsWith(site)) {
                        return false
                    }
                }
            }
            val whiteList = ConfigManager2.getInstance().getConfig("home", "entrust_jump_urls_2", "")
            // An empty whitelist admits any host that is not blacklisted.
            if (TextUtils.isEmpty(whiteList)) {
                return true
            }
            val sites = JSON.parseArray(whiteList, String::class.java)
            for (site in sites) {
                // A site matches the exact host or a dot-bounded suffix: "example.com" admits
                // "m.example.com" but not "badexample.com", while ".example.com" admits only
                // subdomains.
                if (host == site || host.endsWith(if (site.startsWith(".")) site else ".$site")) {
                    return true
                }
            }
        } catch (ignored: Exception) {

        }
        // Reached when no whitelist entry matched or any step threw, such as on a malformed list,
        // so errors reject the URL.
        return false
    }
}
