/*
 * Tracks which account site, 78 or 84, the app should use, and logs the user out or re-runs
 * account setup when that site changes. requestGrayCheck asks the server whether this user is a
 * gray user. It stores 78 for a gray user and 84 otherwise in shared preferences, then reports the
 * value to a listener. Separately, setLastLoginSite keeps the site in memory and
 * saveLastLoginSuccessInfo persists it, so setLastLoginSite has to be called before saving. The
 * check methods compare the stored gray site with the stored last-login site, and both reads fall
 * back to 84 when nothing is stored. checkSiteChangeAndInit also compares the stored site with the
 * login SDK tenant and re-runs the account init jobs on a mismatch.
 */
package com.milavan.wireless.account;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.LoginInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.UccInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.MtopInitializer;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.core.R;
import com.milavan.wireless.mtop.request.MtopMilavanGlobalCngcfGrayCheckRequest;
import com.milavan.wireless.mtop.response.MtopMilavanGlobalCngcfGrayCheckResponse;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class AccountSiteManager {
    private static final String TAG = "AccountSiteManager";

    /**
     * These are the two values written under ACCOUNT_SITE_GRAY_RESULT and
     * LAST_LOGIN_SUCCESS_ACCOUNT_INFO: 78 marks a gray user and 84 marks everyone else, and 84 is
     * also the default.
     */
    public static String graySiteType78 =  "GRAY_SITE_TYPE_78";
    public static String graySiteType84 =  "GRAY_SITE_TYPE_84";

    public static String lastLoginSiteType78 = "LAST_LOGIN_SITE_TYPE_78";
    public static String lastLoginSiteType84 = "LAST_LOGIN_SITE_TYPE_84";

    /**
     * Sends the gray check for the given area code with a fixed app name and scene. The progress
     * mask is shown before the request and hidden in each of the three callbacks. The listener is
     * called only on success, and the context is also used to load the error toast strings.
     */
    public static void requestGrayCheck(final Context activity, String areaCode, final GrayResultListener listener ) {
        MtopMilavanGlobalCngcfGrayCheckRequest request = new MtopMilavanGlobalCngcfGrayCheckRequest();
        request.setAppName("milavanApp");
        request.setGrayScene("CN_TENANT_MERGE_84_TO_78");
        request.setAreaCode(areaCode);
        showProgressMask(activity,true);
        MtopBusiness business = CNMtopBusinessUtils.buildBusiness(request);
        business.registerListener(new IRemoteBaseListener() {

            @Override
            public void onSystemError(int code, MtopResponse msg, Object arg) {
                showProgressMask(activity,false);
                // A non-empty server message picks the network-crashed toast and anything else
                // picks the system-exception toast; the server's message text is never displayed.
                if (msg != null && !TextUtils.isEmpty(msg.getRetMsg())) {
                    ToastUtil.show(MilavanApplication.getInstance(), activity.getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(MilavanApplication.getInstance(), activity.getResources().getString(R.string.cnintl_phone_manager_SYS_EXCEPTION), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object arg) {
                showProgressMask(activity,false);
                if (baseOutDo instanceof MtopMilavanGlobalCngcfGrayCheckResponse){
                    MtopMilavanGlobalCngcfGrayCheckResponse grayResponse = (MtopMilavanGlobalCngcfGrayCheckResponse) baseOutDo;
                    // Nothing is saved when the data is missing, and also when no listener was
                    // passed, so calling with a null listener never updates the stored site.
                    if (grayResponse.getData() != null && listener != null){
                        String siteType = null;
                        if (grayResponse.getData().result){
                            //灰度用户
                            siteType = graySiteType78;
                        }else {
                            //非灰度用户
                            siteType = graySiteType84;
                        }
                        // The result is saved before the listener runs, so a listener that calls
                        // getGrayResult or isGraySite already sees the new value.
                        saveGrayResult(siteType);
                        listener.onResult(siteType);
                    }
                }

            }

            @Override
            public void onError(int code, MtopResponse msg, Object arg) {
                showProgressMask(activity,false);
                if (msg != null && !TextUtils.isEmpty(msg.getRetMsg())) {
                    ToastUtil.show(MilavanApplication.getInstance(), activity.getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(MilavanApplication.getInstance(), activity.getResources().getString(R.string.cnintl_phone_manager_SYS_EXCEPTION), Toast.LENGTH_SHORT);
                }
            }
        });
        business.useWua();
        business.startRequest(MtopMilavanGlobalCngcfGrayCheckResponse.class);
    }
    /**
     * Only the two base activity types have a mask; for any other context this does nothing.
     */
    private static void showProgressMask(Context context, boolean show) {
        if (context instanceof BaseFragmentActivity){
            ((BaseFragmentActivity) context).showProgressMask(show);
        }else if(context instanceof BaseActivity){
            ((BaseActivity) context).showProgressMask(show);
        }
    }

    public static void saveGrayResult(String graySiteType) {
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.ACCOUNT_SITE_GRAY_RESULT, graySiteType);
    }

    /**
     * Both null and empty stored values fall back to 84, so a user never checked counts as
     * non-gray.
     */
    public static String getGrayResult() {
        String result = SharedPreUtils.getInstance().getStringStorage(SharedPreUtils.ACCOUNT_SITE_GRAY_RESULT);
        if(TextUtils.isEmpty(result)) {
            result = graySiteType84; // default to the 84 site
        }
        return result;
    }

    /**
     * This is true only when the stored value is exactly 78, so it is false before any successful
     * gray check.
     */
    public static boolean isGraySite() {
        return TextUtils.equals(getGrayResult(), graySiteType78);
    }

    /**
     * Persists the in-memory lastLoginSite. If setLastLoginSite has not been called in this
     * process, null is passed, and a later getLastLoginSuccessInfo then reads as 84 if the storage
     * returns it empty.
     */
    public static void saveLastLoginSuccessInfo() {
        MilavanLogger.i(TAG,"saveLastLoginSuccessInfo----"+lastLoginSite);
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.LAST_LOGIN_SUCCESS_ACCOUNT_INFO, lastLoginSite);
    }
    /**
     * This lives only in memory and is lost on process restart; isLastLoginGraySite reads it, not
     * the persisted copy.
     */
    private static String lastLoginSite;

    /**
     * When nothing is stored, this returns graySiteType84. That matches the default of
     * getGrayResult(), so comparing them reports no site change.
     */
    private static String getLastLoginSuccessInfo() {
        String result = SharedPreUtils.getInstance().getStringStorage(SharedPreUtils.LAST_LOGIN_SUCCESS_ACCOUNT_INFO);
        if (TextUtils.isEmpty(result)) {
            result = graySiteType84;
        }

        return result;
    }

    /**
     * Because this reads the in-memory field, it returns false after a restart until
     * setLastLoginSite is called again.
     */
    public static boolean isLastLoginGraySite() {
        return TextUtils.equals(lastLoginSite, graySiteType78);
    }

    public static void setLastLoginSite(boolean isGraySite) {
        lastLoginSite = isGraySite ? graySiteType78 : graySiteType84;
    }

    /**
     * Initialises the network layer first, then starts the login and UCC init jobs, each with an
     * empty argument.
     */
    public static void initAccountJobs() {
        MtopInitializer.init();
        new LoginInitJob().execute("");
        new UccInitJob().execute("");
    }

    /**
     * This is the same check without navigating home.
     */
    public static void checkLoginSiteChanged() {
        logoutIfSiteChanged(false);
    }

    /**
     * Example: the last login is stored as 84 and the gray result is 78, so they differ, the app
     * optionally routes to the overseas home page and then logs out. On a fresh install both reads
     * default to 84, so no logout happens.
     */
    public static void logoutIfSiteChanged(boolean backHome) {
        String lastSite = getLastLoginSuccessInfo();
        String currentSite = getGrayResult();
        if (TextUtils.equals(lastSite, currentSite)) {
            return;
        }

        if (backHome) {
            Router.from(ActivityTracker.getInstance().getCurrentActivity())
                    .toUri(GuoGuoRouterUrls.HOME_PAGE_OVERSEA);
        }
        RuntimeUtils.logout(MilavanApplication.getInstance());
        return;
    }

    /**
     * This checks the site without navigating home on logout.
     */
    public static void checkSiteAndInit() {
        checkSiteChangeAndInit(false);
    }

    /**
     * 1. if the current site differs from the last login's, logout
     * 2. if the configured tenant doesn't match the current site, init account jobs
     */
    public static void checkSiteChangeAndInit(boolean backHome) {
        // The first step is the same logout check as logoutIfSiteChanged, but it does not return
        // afterwards, so the tenant check below runs even after a logout.
        String currentSite = getGrayResult();
        String lastSite = getLastLoginSuccessInfo();

        if (!TextUtils.equals(lastSite, currentSite)) { // for logout
            if (backHome) {
                Router.from(ActivityTracker.getInstance().getCurrentActivity())
                        .toUri(GuoGuoRouterUrls.HOME_PAGE_OVERSEA);
            }
            RuntimeUtils.logout(MilavanApplication.getInstance());
        }

        String expectSite;
        // A MILAVAN_C tenant means the login SDK is configured for the 78 site. Any other tenant,
        // or no config at all, means the 84 site.
        if (CnmcConfig.getConfigInfo() != null && CnmcConfig.getConfigInfo().getTenant() != null
                && CnmcConfig.getConfigInfo().getTenant() == CnmTenantEnum.MILAVAN_C) {
            expectSite = graySiteType78;
        } else {
            expectSite = graySiteType84;
        }

        // Example: the tenant is MILAVAN_C, so 78 is expected, while the stored site is 84, so the
        // init jobs run again; when expected and stored agree, nothing is re-initialised.
        if (TextUtils.equals(expectSite, currentSite)) {
            return;
        }

        initAccountJobs();
    }

    /**
     * The listener receives either graySiteType78 or graySiteType84, and only after the value has
     * been saved.
     */
    public interface GrayResultListener{
        public void onResult(String graySiteType);
    }
}
