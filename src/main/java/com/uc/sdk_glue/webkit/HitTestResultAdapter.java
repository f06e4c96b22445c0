/*
 * Wraps the engine's HitTestData as an IEnhancedHitTestResult. Type, extra, link URL, image URL,
 * anchor text and bounding rectangle are read straight from the wrapped data. The four image
 * queries first check the owning WebViewAdapter's settingsAdapter and answer false while network
 * images are blocked, otherwise they defer to the data.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Rect;

import com.uc.webview.internal.interfaces.IEnhancedHitTestResult;

final class HitTestResultAdapter implements IEnhancedHitTestResult {
    /**
     * The owner is consulted on each image query rather than once at creation, so a change to
     * image blocking made after the hit test still affects the answers.
     */
    final WebViewAdapter owner;
    private com.uc.aosp.android.webkit.HitTestData delegate;

    public HitTestResultAdapter(WebViewAdapter owner, com.uc.aosp.android.webkit.HitTestData data) {
        this.owner = owner;
        delegate = data;
    }

    @Override
    public int getType() {
        return delegate.getType();
    }

    @Override
    public String getExtra() {
        return delegate.getExtra();
    }

    @Override
    public String getLinkUrl() {
        return delegate.getLinkUrl();
    }

    @Override
    public String getImageUrl() {
        return delegate.getImageUrl();
    }

    @Override
    public String getAnchorText() {
        return delegate.getAnchorText();
    }

    @Override
    public boolean canEnterPictureMode() {
        // A null settingsAdapter counts as not blocked and the data decides. With blocking on,
        // this returns false even when the data says picture mode is possible, and the three image
        // checks below follow the same rule.
        if (owner.settingsAdapter == null ? false : owner.settingsAdapter.getBlockNetworkImage()) {
            return false;
        }
        return delegate.canEnterPictureMode();
    }

    @Override
    public boolean hasImage() {
        if (owner.settingsAdapter == null ? false : owner.settingsAdapter.getBlockNetworkImage()) {
            return false;
        }
        return delegate.hasImage();
    }

    @Override
    public boolean imageIsLoaded() {
        if (owner.settingsAdapter == null ? false : owner.settingsAdapter.getBlockNetworkImage()) {
            return false;
        }
        return delegate.imageIsLoaded();
    }

    @Override
    public boolean imageIsVisible() {
        if (owner.settingsAdapter == null ? false : owner.settingsAdapter.getBlockNetworkImage()) {
            return false;
        }
        return delegate.imageIsVisible();
    }

    @Override
    public Rect getBoundingClientRect() {
        return delegate.getBoundingClientRect();
    }

    @Override
    public Object invoke(int method, Object[] params) {
       
        return null;
    }

}
