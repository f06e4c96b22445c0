/*
 * Configures the login SDK for the current build stage and account site. execute maps the app
 * Stage to an SDK environment and builds a CnmcConfigInfo whose tenant, provider and instance id
 * all come from the same domestic flag. It then calls CnmcConfig.init, aligns the login filters of
 * the two tenants, sets the login language, passes the payment keys from app constants to
 * CnmAuthConfig, registers the login broadcast receiver and applies custom login screens. Any
 * Throwable is logged and reported rather than rethrown, so a failed step ends the job silently.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.app.Application;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.filter.LoginFilter;
import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cnloginsdk.broadcast.LoginBroadcastHelper;
import com.milavan.cnloginsdk.config.LoginLanguageConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmAlipayInitInfo;
import com.milavan.cnloginsdk.customer.sdk.config.CnmAuthConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfigInfo;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.components.login.CNLoginBroadcastReceiver;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LanguageUtil;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

import java.util.Locale;

import unnamed.RegionProvider;

public class LoginInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {
        try {
            Application context = MilavanApplication.getInstance();
            Stage stage = MilavanApplication.getInstance().getStage();
            // Starts at ONLINE, so a null Stage or any value other than TEST or PRE also gives
            // ONLINE. TEST maps to DEV and PRE maps to PRE.
            CnmcEnvEnum envMode = CnmcEnvEnum.ONLINE;
            if (Stage.TEST == stage) {
                envMode = CnmcEnvEnum.DEV;
            } else if (Stage.PRE == stage) {
                envMode = CnmcEnvEnum.PRE;
            } else if (Stage.ONLINE == stage) {
                envMode = CnmcEnvEnum.ONLINE;
            }

            CnmcConfigInfo config = new CnmcConfigInfo();
            config.setContext(context.getApplicationContext());
            config.setEnvEnum(envMode);
            config.setTtid(AppUtils.getTTID(MilavanApplication.getInstance()));
            config.setProductVersion("1.0.0");

            // One flag drives everything below. setLastLoginSite stores it before
            // checkLoginSiteChanged runs near the end of the method.
            boolean isDomestic = AccountSiteManager.isGraySite();
            AccountSiteManager.setLastLoginSite(isDomestic);
            // If the current data provider is already a RegionProvider, only its flag is updated
            // and config gets no provider. Otherwise a new RegionProvider is attached to config
            // instead.
            if (DataProviderFactory.getDataProvider() != null && DataProviderFactory
                    .getDataProvider() instanceof RegionProvider) {
                ((RegionProvider)DataProviderFactory.getDataProvider()).setDomestic(isDomestic);
            } else {
                RegionProvider regionProvider = new RegionProvider();
                regionProvider.setDomestic(isDomestic);
                config.setAppProvider(regionProvider);
            }

            // true gives MILAVAN_C with "milavan2c", and false gives MILAVAN_C_OVERSEA with
            // "milavan2c_oversea". Tenant and instance id must change together.
            config.setTenant(isDomestic ? CnmTenantEnum.MILAVAN_C : CnmTenantEnum.MILAVAN_C_OVERSEA);
            config.setCnMtopInstantId(isDomestic ? "milavan2c" : "milavan2c_oversea");

            // Every config field is set above this call.
            CnmcConfig.init(config);

            LoginFilter loginFilterInland = AliUserLogin.getLoginFilter(CnmTenantEnum.MILAVAN_C.getTenantId());
            LoginFilter loginFilterOversea = AliUserLogin.getLoginFilter(CnmTenantEnum.MILAVAN_C_OVERSEA.getTenantId());
            // Copies whichever tenant's filter exists onto the tenant that has none, so both
            // tenant ids share one filter. If the inland filter exists, nothing is changed for it.
            if (loginFilterInland == null) {
                AliUserLogin.setLoginFilter(CnmTenantEnum.MILAVAN_C.getTenantId(), loginFilterOversea);
            } else if (loginFilterOversea == null) {
                AliUserLogin.setLoginFilter(CnmTenantEnum.MILAVAN_C_OVERSEA.getTenantId(), loginFilterInland);
            }
            configureLanguage();
            AccountSiteManager.checkLoginSiteChanged();

            // The same info object is passed to both initAlipayInfoForLogin and initAlipayInfo, so
            // the two calls get identical values.
            CnmAlipayInitInfo cnmAlipayInitInfoForLogin = new CnmAlipayInitInfo();
            cnmAlipayInitInfoForLogin.setAppKey(MilavanApplication.getInstance().getAppConstants().alipayConstants.appKey);
            cnmAlipayInitInfoForLogin.setPid(MilavanApplication.getInstance().getAppConstants().alipayConstants.pid);
            cnmAlipayInitInfoForLogin.setSignType(MilavanApplication.getInstance().getAppConstants().alipayConstants.signType);
            cnmAlipayInitInfoForLogin.setTargetId(MilavanApplication.getInstance().getAppConstants().alipayConstants.targetId);
            CnmAuthConfig.initAlipayInfoForLogin(cnmAlipayInitInfoForLogin);
            CnmAuthConfig.initAlipayInfo(cnmAlipayInitInfoForLogin);

            // register broadcast
            CNLoginBroadcastReceiver broadcastReceiver = new CNLoginBroadcastReceiver();
            LoginBroadcastHelper.registerLoginReceiver(context.getApplicationContext(), broadcastReceiver);

            LoginApprearanceExtensions loginApprearanceExtensions = new LoginApprearanceExtensions();
            try {
                loginApprearanceExtensions.setNeedLoginToolbar(false);
                loginApprearanceExtensions.setFullyCustomizedSNSToSMSLoginFragment(Class.forName(MilavanApplication.getInstance()
                        .getAppConstants().loginConstants.snsToSmsFragmentName));
                loginApprearanceExtensions.setFullyCustomizeGuideFragment(Class.forName(MilavanApplication.getInstance()
                        .getAppConstants().loginConstants.customGuideFragmentName));
                loginApprearanceExtensions.setDialogHelper(Class.forName(MilavanApplication.getInstance()
                        .getAppConstants().loginConstants.dialogHelperName));
                loginApprearanceExtensions.setFullyCustomizeLoginFragment(Class
                        .forName("com.milavan.wireless.login.CNPasswordLoginFragment"));
                loginApprearanceExtensions.setFullyCustomizedEmailRegFragment(Class
                        .forName("com.milavan.wireless.login.CNEmailRegFragment"));
                loginApprearanceExtensions.setFullyCustomizeMobileRegisterFragment(Class
                        .forName("com.milavan.wireless.login.CNPasswordRegFragment"));
                loginApprearanceExtensions.setNeedToolbar(false);
            } catch (Throwable e) {
                MilavanLogger.e("INIT_SCHEDULER", "LoginInitJob setCustomFragment error:" + e.getMessage());
            }
            CnmcConfig.configLoginApprearanceExtensions(loginApprearanceExtensions);
        } catch (Throwable e) {
            MilavanLogger.e("INIT_SCHEDULER", "LoginInitJob exception=" + e.getMessage());
            CnintlSLSManager.getInstance().commitWithModule("INIT_SCHEDULER", "exception", e.getMessage(), null);
        }
    }

    /**
     * Uses the current locale unless it is null or its country is TW or HK. Those cases become
     * Locale.TRADITIONAL_CHINESE, so zh_HK turns into zh_TW while en_US passes through unchanged.
     */
    public static void configureLanguage() {
        Locale locale = LanguageUtil.getCurrentLangLocal();
        if (locale == null || TextUtils.equals("TW", locale.getCountry()) || TextUtils
                .equals("HK", locale.getCountry())) {
            locale = Locale.TRADITIONAL_CHINESE;
        }
        LoginLanguageConfig.setLanguage(locale);
    }
}
