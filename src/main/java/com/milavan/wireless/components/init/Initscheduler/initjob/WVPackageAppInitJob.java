/*
 * Sets up WindVane offline packages. It stores freshly built app params, registers a config
 * interface that overrides nothing, sets GlobalConfig.zType, initializes WVPackageAppManager and
 * adds the package-app WebView filter as a forward-event listener.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.config.WVAppParamsManager;
import android.taobao.windvane.packageapp.WVPackageAppConfigInterface;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.packageapp.WVPackageAppWebViewClientFilter;
import android.taobao.windvane.service.WVEventService;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;

public class WVPackageAppInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {
        // The params are rebuilt and stored here rather than taken from WVInitJob, so this job
        // gets the same values whether or not WVInitJob has already run.
        WVAppParams wvAppParams=WVInitJob.buildWVAppParams();
        WVAppParamsManager.getInstance().setParams(wvAppParams);
        // 1、initialize WVPackageAppConfigInterface interface
        WVPackageAppConfigInterface configInterface=new WVPackageAppConfigInterface() {};
        WVPackageAppService.registerWvPackageAppConfig(configInterface);
        GlobalConfig.zType = "3";
        // 2、初始化WindVane离线包
        WVPackageAppManager.getInstance().init(MilavanApplication.getInstance(), true);
        // 3、register the webview event filter with the callback filter interface
        WVEventService.getInstance().addEventListener(WVPackageAppWebViewClientFilter.getInstance(), WVEventService.WV_FORWARD_EVENT);
    }
}
