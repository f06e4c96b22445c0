package com.uc.webkit.impl;

/**
 * Stores HTTP-auth credentials for a host and realm on the UI thread.
 */
final class DatabaseStoreTask implements Runnable {
    private final ChromiumProviderDelegate owner;
    private final String host;
    private final String realm;
    private final String username;
    private final String password;

    /**
     * All four values are fixed when the task is built, so later changes by the caller do not
     * reach the store.
     */
    DatabaseStoreTask(ChromiumProviderDelegate owner, String host, String realm, String username, String password) {
        this.owner = owner;
        this.host = host;
        this.realm = realm;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        owner.delegate.a(host, realm, username, password);
    }
}
