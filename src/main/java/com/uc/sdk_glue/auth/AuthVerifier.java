package com.uc.sdk_glue.auth;

/**
 * Runs SdkAuthenticator for one app and key.
 */
final class AuthVerifier
{
    private final SdkAuthenticator authenticator;

    public AuthVerifier(AppCredentials appInfo, AuthKey keyEntry)
    {
        this.authenticator = new SdkAuthenticator(appInfo, keyEntry);
    }

    public final boolean verify()
    {
        return this.authenticator.authenticate();
    }
}
