/*
 * Exposes an engine PermissionRequestDelegate as the public PermissionRequest type. Origin and
 * resource queries, and grant or deny decisions, pass straight through to it.
 */
package com.uc.sdk_glue.webkit;

import android.net.Uri;

import com.uc.aosp.android.webkit.PermissionRequestBase;
import com.uc.webkit.impl.PermissionRequestDelegate;
import com.uc.webview.export.PermissionRequest;

final class PermissionRequestAdapter extends PermissionRequest {
    /**
     * Held as the base type and never reassigned after construction.
     */
    private PermissionRequestBase delegate;

    PermissionRequestAdapter(PermissionRequestDelegate aDelegate) {
        this.delegate = aDelegate;
    }

    @Override
    public final Uri getOrigin() {
        return this.delegate.getOrigin();
    }

    @Override
    public final String[] getResources() {
        return this.delegate.getResources();
    }

    @Override
    public final void grant(String[] resources) {
        this.delegate.grant(resources);
    }

    @Override
    public final void deny() {
        this.delegate.deny();
    }
}
