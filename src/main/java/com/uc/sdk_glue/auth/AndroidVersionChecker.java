package com.uc.sdk_glue.auth;

import android.os.Build;
import android.text.TextUtils;

import com.uc.webview.base.UCKnownException;

final class AndroidVersionChecker
{
    public AndroidVersionChecker()
    {
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Versions up to 35 pass outright. Above that, setting 222 can allow or deny this exact SDK
     * level; otherwise boolean setting 76 decides.
     */
    public final boolean isSupported()
    {
        int currentAndroidVersion = Build.VERSION.SDK_INT;

        //U4支持的最大Android版本
        int u4SupportedMaxAndroidVersion = 35;

        boolean supported = currentAndroidVersion <= u4SupportedMaxAndroidVersion;

        if(supported) return true;

        Logger.info("CoreAuthC", "Current Android [" + currentAndroidVersion + "], " +
                "UC max support Android [" + u4SupportedMaxAndroidVersion + "]");

        String setting = GlobalSettingsHelper.getStringSetting(222);

        if(!TextUtils.isEmpty(setting))
        {
            // setting holds "<sdk>:<0|1>" entries
            String keyStr = currentAndroidVersion + ":";

            try
            {
                // Example: with setting "36:1,37:0", SDK 36 is allowed, and SDK 37 returns false
                // without consulting setting 76. A key at the very end with no value throws, is
                // logged and falls through.
                int start = setting.indexOf(keyStr);

                if(start >= 0)
                {
                    char valueChar = setting.charAt(start + keyStr.length());

                    if('1' == valueChar)
                    {
                        Logger.warn("CoreAuthC.fv", "maybe support by setting:" + setting + ", please update U4 core as soon as possible!!!");
                        supported = true;
                    }
                    else if('0' == valueChar)
                    {
                        Logger.warn("CoreAuthC.fv", "cannot support by setting:" + setting + ", please update U4 core as soon as possible!!!");
                        return false;
                    }
                    else
                    {
                        // An unknown value character falls through to setting 76.
                        Logger.warn("CoreAuthC.fv", "invalid setting: " + setting);
                    }
                }

            }
            catch(UCKnownException e)
            {
                // UCKnownException is rethrown unlogged. Any other failure only logs and falls
                // through to setting 76.
                throw e;
            }
            catch(Throwable e)
            {
                Logger.warnWithError("CoreAuthC.fv", "handle setting failed: " + setting, e);
            }

            if(supported) return true;
        }

        if(GlobalSettingsHelper.getBoolSetting(76))
        {
            Logger.warn("CoreAuthC.fv", "skip api limitation by setting, please update U4 core as soon as possible!!!");
            return true;
        }
        else
        {
            Logger.error("CoreAuthC.fv", "Current Android version is not supported, please update U4 core as soon as possible!!!");
            return false;
        }
    }
}
