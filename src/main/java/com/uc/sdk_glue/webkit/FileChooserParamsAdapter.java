/*
 * Presents the engine's FileChooserParamsBase to embedder code as
 * WebChromeClient.FileChooserParams, forwarding each getter and createIntent to the wrapped
 * object, so every value and the intent come straight from it.
 */
package com.uc.sdk_glue.webkit;

import android.content.Intent;

import com.uc.aosp.android.webkit.FileChooserParamsBase;
import com.uc.webview.export.WebChromeClient;

final class FileChooserParamsAdapter extends WebChromeClient.FileChooserParams {

    /**
     * Must be non-null, because every method dereferences it without a check.
     */
    private FileChooserParamsBase delegate;

    FileChooserParamsAdapter(FileChooserParamsBase params) {
        delegate = params;
    }

    @Override
    public Intent createIntent() {
        return delegate.createIntent();
    }

    @Override
    public String[] getAcceptTypes() {
        return delegate.getAcceptTypes();
    }

    @Override
    public String getFilenameHint() {
        return delegate.getFilenameHint();
    }

    @Override
    public int getMode() {
        return delegate.getMode();
    }

    @Override
    public CharSequence getTitle() {
        return delegate.getTitle();
    }

    @Override
    public boolean isCaptureEnabled() {
        return delegate.isCaptureEnabled();
    }
    
}
