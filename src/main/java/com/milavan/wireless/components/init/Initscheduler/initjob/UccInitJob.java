/*
 * Initializes the account SDK's auth setup. It fills a CnmAliSDKInitInfo with the stage-derived
 * environment, the application context, fixed key indexes and a tenant chosen from
 * AccountSiteManager.isGraySite. It then calls CnmAuthConfig.init followed by initTaobaoAuthLogin.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cnloginsdk.customer.sdk.config.CnmAliSDKInitInfo;
import com.milavan.cnloginsdk.customer.sdk.config.CnmAuthConfig;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.components.init.Stage;

public class UccInitJob implements IInitJob {

    private static final String TAG = "ucc_init_tag";

    @Override
    public void execute(String jobName) {
        MilavanApplication context = MilavanApplication.getInstance();
        CnmcEnvEnum envEnum = resolveEnv();
        CnmAliSDKInitInfo cnmAliSDKInitInfo = new CnmAliSDKInitInfo();
        cnmAliSDKInitInfo.setEnvEnum(envEnum);
        cnmAliSDKInitInfo.setContext(context);
        cnmAliSDKInitInfo.setAppKeyIndex(0);
        //日常环境使用
        cnmAliSDKInitInfo.setDailyAppKeyIndex(2);
        // Uses the same tenant choice as LoginInitJob: the gray site gets MILAVAN_C and every
        // other site gets MILAVAN_C_OVERSEA.
        if (AccountSiteManager.isGraySite()) {
            cnmAliSDKInitInfo.setTenantEnum(CnmTenantEnum.MILAVAN_C);
        } else {
            cnmAliSDKInitInfo.setTenantEnum(CnmTenantEnum.MILAVAN_C_OVERSEA);
        }
        //用户账户体系所需初始化
        CnmAuthConfig.init(cnmAliSDKInitInfo);
        CnmAuthConfig.initTaobaoAuthLogin();
    }

    /**
     * TEST maps to DEV and PRE maps to PRE. Any other Stage, including null, keeps the ONLINE
     * default, matching the mapping in LoginInitJob.
     */
    private CnmcEnvEnum resolveEnv() {
        Stage stage = MilavanApplication.getInstance().getStage();
        CnmcEnvEnum envEnum = CnmcEnvEnum.ONLINE;
        if (Stage.TEST == stage) {
            envEnum = CnmcEnvEnum.DEV;
        } else if (Stage.PRE == stage) {
            envEnum = CnmcEnvEnum.PRE;
        }
        return envEnum;
    }
}
