/*
 * Returns the device security info string, preferring a value cached under a fixed key in the
 * "si_pref" store and asking DevInfoProvider to build a fresh one when that value is blank. The
 * SDK context must already be set; otherwise, or when the server switch "apsec_dev_sec_info_on"
 * (on by default) is off, an APSecException is thrown instead of returning a value.
 */
package com.alipay.alipaysecuritysdk.face;

import android.content.Context;

import com.alipay.alipaysecuritysdk.api.tool.StringTool;
import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.modules.x.DevInfoProvider;
import com.alipay.alipaysecuritysdk.modules.x.PrefHelper;
import com.alipay.alipaysecuritysdk.modules.x.SdkContext;
import com.alipay.alipaysecuritysdk.modules.x.SecLog;

public class APDevSecInfo {
    /**
     * <p>
     * 获取设备安全信息，受服务端开关限制
     */
    public static String getDevSecInfo(String countryFrom, int cType)
            throws APSecException {
        SecLog.info("SEC_SDK-secinfo", "getDevSecInfo IN #1");

        if (!SdkContext.getInstance().hasContext())
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);

        DevInfoProvider devInfoProvider = DevInfoProvider.getInstance();
        long ms1 = System.currentTimeMillis();

        // 服务端开关限制
        if (!GlobalConfig.getGlobalSwitchBoolean("apsec_dev_sec_info_on", true))
            throw new APSecException(1);

        Context context = SdkContext.getInstance().context;
        // The context reference read here is the one handed to PrefHelper and the provider, so it
        // is checked directly as well.
        if (context == null)
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);

        // 优先使用本地缓存的信息
        String tmpKey = "76e4";
        // The empty-string default makes a missing entry fall through to the build step; this
        // method does not store what it builds, so a cache miss rebuilds on each call.
        String sInfo = PrefHelper.getString(context, "si_pref", tmpKey, "");
        if (StringTool.isBlank(sInfo))
            sInfo = devInfoProvider.buildDevSecInfo(context, countryFrom, cType);

        long ms2 = System.currentTimeMillis();
        new StringBuilder("getDevSecInfo cost ").append(ms2 - ms1);

        return sInfo;
    }
}
