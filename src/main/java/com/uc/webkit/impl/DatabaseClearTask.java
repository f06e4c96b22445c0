package com.uc.webkit.impl;

/**
 * Clears the HTTP-auth credentials on the UI thread.
 */
final class DatabaseClearTask implements Runnable {
    private final ChromiumProviderDelegate owner;

    DatabaseClearTask(ChromiumProviderDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Gives no result, so it can be posted without waiting.
        owner.delegate.a();
    }
}
