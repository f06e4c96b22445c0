/*
 * Initializes Wpk by passing a settings map to WpkUtils.initWpk. The map holds the application
 * context, ids, gateways and timing taken from wpkConstants. It is normally started from
 * WVInitJob's UC core callback, and the name argument is ignored.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.uc.webview.export.extension.WpkUtils;

import java.util.HashMap;

public class WpkInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        HashMap<String, Object> settings = new HashMap<>();
        settings.put("context", MilavanApplication.getInstance());
        settings.put("appid", MilavanApplication.getInstance().getAppConstants().wpkConstants.appId);
        settings.put("app_secret", MilavanApplication.getInstance().getAppConstants().wpkConstants.app_secret);
        // Debug is always false, and every other value comes from app constants.
        settings.put("debug", false);
        settings.put("record_accumulation_time", MilavanApplication.getInstance().getAppConstants().wpkConstants.record_accumulation_time);
        settings.put("gate_way", MilavanApplication.getInstance().getAppConstants().wpkConstants.gate_way);
        settings.put("gate_way_https", MilavanApplication.getInstance().getAppConstants().wpkConstants.gate_way_https);
        WpkUtils.initWpk(settings);
    }
}
