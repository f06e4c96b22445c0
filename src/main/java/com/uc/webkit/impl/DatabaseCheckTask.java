package com.uc.webkit.impl;

import java.util.concurrent.Callable;

/**
 * Tells on the UI thread whether any HTTP-auth credentials are kept.
 */
final class DatabaseCheckTask implements Callable<Boolean> {
    private final ChromiumProviderDelegate owner;

    DatabaseCheckTask(ChromiumProviderDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final Boolean call() {
        // Returned boxed, so the check fits Callable and its answer can be awaited from another
        // thread.
        return owner.delegate.b();
    }
}
