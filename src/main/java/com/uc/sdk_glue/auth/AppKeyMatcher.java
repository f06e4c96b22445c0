package com.uc.sdk_glue.auth;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A package-name or signature hash match passes without any keys; otherwise one of the supplied
 * keys must match.
 */
final class AppKeyMatcher
{
    private final AppCredentials appInfo;
    private final List keyEntries;

    public AppKeyMatcher(AppCredentials appInfo, ArrayList keyEntries)
    {
        this.appInfo = appInfo;
        this.keyEntries = keyEntries;
    }

    public final boolean matches()
    {
        if(HashChecker.matchesPrimaryHash(this.appInfo.getPackageName()))
        {
            return true;
        }
        else if(HashChecker.matchesTertiaryHash(this.appInfo.getSignature()))
        {
            return true;
        }
        else
        {
            if(this.keyEntries != null && !this.keyEntries.isEmpty())
            {
                // A key whose raw value hits the secondary hash passes at once and is not marked
                // checked.
                for(Iterator iterator = this.keyEntries.iterator(); iterator.hasNext(); )
                {
                    AuthKey authKey = (AuthKey) iterator.next();

                    if(HashChecker.matchesSecondaryHash(authKey.rawKey))
                    {
                        return true;
                    }
                }

                String appHash = this.appInfo.getHash();
                boolean matched = false;

                // Stops at the first key KeyMatcher accepts and marks it checked; CoreAuth uses
                // that flag to pick the key it verifies. Keys tried before it keep their mismatch
                // reason.
                for(Iterator iterator = this.keyEntries.iterator(); iterator.hasNext(); )
                {
                    AuthKey authKey = (AuthKey) iterator.next();
                    KeyMatcher keyMatcher = new KeyMatcher(appHash, authKey.appId);
                    if(keyMatcher.matched)
                    {
                        Logger.info("CoreAuthC.kv", "matched:" + authKey.rawKey);
                        authKey.checked = true;
                        matched = true;
                        break;
                    }

                    authKey.lastError = keyMatcher.mismatchReason;
                }

                if(!matched)
                {
                    // When none match, every key is logged with its last mismatch reason.
                    StringBuilder errorLog = new StringBuilder();

                    for(Iterator iterator = this.keyEntries.iterator(); iterator.hasNext(); )
                    {
                        AuthKey authKey = (AuthKey) iterator.next();
                        errorLog.append("\n  ").append(authKey.rawKey).append("\n    ").append(authKey.lastError);
                    }

                    Logger.error("CoreAuthC.kv", "Package info: " + this.appInfo.toString());
                    Logger.error("CoreAuthC.kv", "Invalid auth keys {" + errorLog.toString() + "\n}");
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else
            {
                // Null and empty key lists are both treated as having no keys.
                Logger.error("CoreAuthC.kv", "no auth keys");
                return false;
            }
        }
    }
}
