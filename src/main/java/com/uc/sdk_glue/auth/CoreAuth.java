package com.uc.sdk_glue.auth;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.uc.sdk_glue.extension.ExtensionRegistry;
import com.uc.webview.base.ErrorCode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static entry points. Each failed check reports an ErrorCode instead of returning a result.
 */
public abstract class CoreAuth
{
    public static void registerExtension(Context context)
    {
        ExtensionRegistry.postTask("ica", new AuthInitTask(context));
    }

    public static void checkAndroidVersion()
    {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean supported = (new AndroidVersionChecker()).isSupported();

        if(!supported)
            ErrorCode.COMPATIABLE_NOT_SUPPORT_ANDROID_VERSION.report("Please update U4 Core");
    }

    public static void checkCoreVersion(String coreApi, String coreSeries)
    {
        boolean supported = (new CoreSupportChecker(coreApi, coreSeries)).isSupported();

        if(!supported)
        {
            // The message names the fixed core version, not coreSeries.
            String message = String.format("Interface[%s] can't use Core[%s]", coreApi, "5.18.6.0");
            ErrorCode.COMPATIABLE_NOT_SUPPORT_CORE_VERSION.report(message);
        }
    }

    public static void checkAuth(Context context, String[] ofcKeys)
    {
        ArrayList keyEntries = null;

        // Invalid keys are dropped before matching, so a list of only invalid keys counts as no
        // keys.
        if(ofcKeys != null && ofcKeys.length > 0)
        {
            keyEntries = new ArrayList();
            int i = 0;

            for(int length = ofcKeys.length; i < length; ++i)
            {
                AuthKey authKey = new AuthKey(ofcKeys[i]);
                if(authKey.valid)
                    keyEntries.add(authKey);
            }
        }

        AppCredentials appCredentials = AppCredentials.getInstance(context);
        boolean matched = (new AppKeyMatcher(appCredentials, keyEntries)).matches();

        if(!matched)
            ErrorCode.COMPATIABLE_INVALID_APP_KEY.report();

        // The first key that AppKeyMatcher marked checked is verified. When the match came from a
        // hash or secondary-hash check, no key is marked, "whl" is logged and verification is
        // skipped.
        AuthKey provedEntry = null;

        if(keyEntries != null && !keyEntries.isEmpty())
        {
            Iterator iterator = keyEntries.iterator();

            while(iterator.hasNext())
            {
                AuthKey authKey = (AuthKey) iterator.next();

                if(authKey != null && authKey.checked)
                {
                    provedEntry = authKey;
                    break;
                }
            }
        }

        StringBuilder builder = new StringBuilder("matched key:");
        Object matchedKey = provedEntry;
        if(provedEntry == null)
            matchedKey = "whl";

        builder.append(matchedKey);

        Logger.info("CoreAuthC", builder.toString());
        if(provedEntry != null)
        {
            // An empty secret or extra leaves settings 219 and 218 unchanged.
            if(!TextUtils.isEmpty(provedEntry.secret))
                GlobalSettingsHelper.setSetting(219, provedEntry.secret);

            if(!TextUtils.isEmpty(provedEntry.extra))
                GlobalSettingsHelper.setSetting(218, provedEntry.extra);

            AuthVerifier authVerifier = new AuthVerifier(appCredentials, provedEntry);
            matched = authVerifier.verify();
            if(!matched)
            {
                Logger.warn("CoreAuthC", "Unauthorize for " + appCredentials.getPackageName());
                ErrorCode.COMPATIABLE_UNAUTHORIZED_APP.report();
            }
        }

    }
}
