/*
 * Sets up user tracking at startup. It turns on the data collector flag and sets the IPv6, tnet
 * and https upload hosts from the app's constants. It then registers the application with
 * UTAnalytics through an IUTApplication that supplies channel, version, logging and auth settings,
 * and finally hooks the default tracker.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.extend.UTExtendSwitch;
import com.ut.mini.internal.UTTeamWork;

import unnamed.UtTrackerHook;

public class UTInitJob implements IInitJob {
    @Override
    public void execute(String key) {
        // The flag is set before any host or application setup below runs.
        UTExtendSwitch.bUTDataCollector = true;
        // The host and port both come from the same utConstants object, as do the tnet and https
        // hosts below.
        UTTeamWork.getInstance().setHostPort4TnetIpv6(
                MilavanApplication.getInstance(),
                MilavanApplication
                        .getInstance()
                        .getAppConstants()
                        .utConstants
                        .utHostIpv6,
                MilavanApplication
                        .getInstance()
                        .getAppConstants()
                        .utConstants
                        .utHostIpv6Port);
        UTTeamWork.getInstance().setHostPort4Tnet(
                MilavanApplication.getInstance(),
                MilavanApplication
                        .getInstance()
                        .getAppConstants()
                        .utConstants
                        .utHost,
                MilavanApplication
                        .getInstance()
                        .getAppConstants()
                        .utConstants
                        .utHostPort);
        UTTeamWork.getInstance()
                .setHost4Https(
                        MilavanApplication.getInstance(),
                        MilavanApplication
                                .getInstance()
                                .getAppConstants()
                                .utConstants
                                .utHostHttps);
        // The channel is the app's ttid, logging is on, and the tracker's own crash handling is
        // disabled with no crash listener.
        UTAnalytics.getInstance().setAppApplicationInstance(
                MilavanApplication.getInstance(),
                new IUTApplication() {

                    @Override
                    public IUTCrashCaughtListner getUTCrashCraughtListener() {
                        return null;
                    }

                    @Override
                    public String getUTChannel() {
                        return AppUtils.getTTID(MilavanApplication.getInstance());
                    }

                    @Override
                    public String getUTAppVersion() {
                        return AppUtils
                                .getAppVerName(MilavanApplication.getInstance());
                    }

                    @Override
                    public boolean isUTLogEnable() {
                        return true;
                    }

                    @Override
                    public boolean isAliyunOsSystem() {
                        return false;
                    }

                    @Override
                    public boolean isUTCrashHandlerDisable() {
                        return true;
                    }

                    @Override
                    public IUTRequestAuthentication getUTRequestAuthInstance() {
                        // A new authentication is built on each call, keyed by the app key of the
                        // current stage.
                        UTSecuritySDKRequestAuthentication authentication = new UTSecuritySDKRequestAuthentication(
                                AppUtils.getAppkey(MilavanApplication
                                        .getInstance().getStage()));
                        return authentication;
                    }
                });
        // The default tracker is hooked only after the application instance has been registered.
        UtTrackerHook.hookDefaultTracker();
    }
}
