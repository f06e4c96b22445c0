package com.uc.webkit.impl;

import java.util.concurrent.Callable;

/**
 * Reads the HTTP-auth credentials of a host and realm on the UI thread.
 */
final class DatabaseLookupTask implements Callable<String[]> {
    private final ChromiumProviderDelegate owner;
    private final String host;
    private final String realm;

    DatabaseLookupTask(ChromiumProviderDelegate owner, String host, String realm) {
        this.owner = owner;
        this.host = host;
        this.realm = realm;
    }

    @Override
    public final String[] call() {
        // The caller receives the credentials for this host and realm as the Callable's result.
        return owner.delegate.a(host, realm);
    }
}
