package com.uc.sdk_glue.auth;

import android.content.Context;

/**
 * Loads the app credentials singleton and the RSA cipher. A null context skips only the
 * credentials.
 */
final class AuthInitTask implements Runnable
{
    private final Context context;

    @Override
    public final void run()
    {
        if(this.context != null)
            AppCredentials.getInstance(this.context);

        RsaDecrypter.initCipher();
    }

    AuthInitTask(Context context)
    {
        this.context = context;
    }

}
