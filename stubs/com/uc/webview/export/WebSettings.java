// Stand-in for the UC SDK's public WebSettings. With no UC kernel, the settings of a WebView are
// those of its core view, Android's own WebView: each call forwards to that view's settings. The
// kernel's glue (WebSettingsAdapter) overrides every call with its own delegate.
package com.uc.webview.export;

public class WebSettings {
    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING
    }

    public enum PluginState {
        ON, ON_DEMAND, OFF
    }

    private final android.webkit.WebSettings mCore;

    protected WebSettings() {
        this(null);
    }

    WebSettings(android.webkit.WebSettings core) {
        mCore = core;
    }

    public void setSupportZoom(boolean support) {
        mCore.setSupportZoom(support);
    }

    public boolean supportZoom() {
        return mCore.supportZoom();
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        mCore.setMediaPlaybackRequiresUserGesture(require);
    }

    public boolean getMediaPlaybackRequiresUserGesture() {
        return mCore.getMediaPlaybackRequiresUserGesture();
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mCore.setBuiltInZoomControls(enabled);
    }

    public boolean getBuiltInZoomControls() {
        return mCore.getBuiltInZoomControls();
    }

    public void setDisplayZoomControls(boolean enabled) {
        mCore.setDisplayZoomControls(enabled);
    }

    public boolean getDisplayZoomControls() {
        return mCore.getDisplayZoomControls();
    }

    public void setAllowFileAccess(boolean allow) {
        mCore.setAllowFileAccess(allow);
    }

    public boolean getAllowFileAccess() {
        return mCore.getAllowFileAccess();
    }

    public void setAllowContentAccess(boolean allow) {
        mCore.setAllowContentAccess(allow);
    }

    public boolean getAllowContentAccess() {
        return mCore.getAllowContentAccess();
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mCore.setLoadWithOverviewMode(overview);
    }

    public boolean getLoadWithOverviewMode() {
        return mCore.getLoadWithOverviewMode();
    }

    public void setUseWebViewBackgroundForOverscrollBackground(boolean view) {
        mCore.setUseWebViewBackgroundForOverscrollBackground(view);
    }

    public boolean getUseWebViewBackgroundForOverscrollBackground() {
        return mCore.getUseWebViewBackgroundForOverscrollBackground();
    }

    public void setSaveFormData(boolean save) {
        mCore.setSaveFormData(save);
    }

    public boolean getSaveFormData() {
        return mCore.getSaveFormData();
    }

    public void setSavePassword(boolean save) {
        mCore.setSavePassword(save);
    }

    public boolean getSavePassword() {
        return mCore.getSavePassword();
    }

    public void setTextZoom(int textZoom) {
        mCore.setTextZoom(textZoom);
    }

    public int getTextZoom() {
        return mCore.getTextZoom();
    }

    public void setUseWideViewPort(boolean use) {
        mCore.setUseWideViewPort(use);
    }

    public boolean getUseWideViewPort() {
        return mCore.getUseWideViewPort();
    }

    public void setSupportMultipleWindows(boolean support) {
        mCore.setSupportMultipleWindows(support);
    }

    public boolean supportMultipleWindows() {
        return mCore.supportMultipleWindows();
    }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        mCore.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    public LayoutAlgorithm getLayoutAlgorithm() {
        return LayoutAlgorithm.valueOf(mCore.getLayoutAlgorithm().name());
    }

    public void setStandardFontFamily(String font) {
        mCore.setStandardFontFamily(font);
    }

    public String getStandardFontFamily() {
        return mCore.getStandardFontFamily();
    }

    public void setFixedFontFamily(String font) {
        mCore.setFixedFontFamily(font);
    }

    public String getFixedFontFamily() {
        return mCore.getFixedFontFamily();
    }

    public void setSansSerifFontFamily(String font) {
        mCore.setSansSerifFontFamily(font);
    }

    public String getSansSerifFontFamily() {
        return mCore.getSansSerifFontFamily();
    }

    public void setSerifFontFamily(String font) {
        mCore.setSerifFontFamily(font);
    }

    public String getSerifFontFamily() {
        return mCore.getSerifFontFamily();
    }

    public void setCursiveFontFamily(String font) {
        mCore.setCursiveFontFamily(font);
    }

    public String getCursiveFontFamily() {
        return mCore.getCursiveFontFamily();
    }

    public void setFantasyFontFamily(String font) {
        mCore.setFantasyFontFamily(font);
    }

    public String getFantasyFontFamily() {
        return mCore.getFantasyFontFamily();
    }

    public void setMinimumFontSize(int size) {
        mCore.setMinimumFontSize(size);
    }

    public int getMinimumFontSize() {
        return mCore.getMinimumFontSize();
    }

    public void setMinimumLogicalFontSize(int size) {
        mCore.setMinimumLogicalFontSize(size);
    }

    public int getMinimumLogicalFontSize() {
        return mCore.getMinimumLogicalFontSize();
    }

    public void setDefaultFontSize(int size) {
        mCore.setDefaultFontSize(size);
    }

    public int getDefaultFontSize() {
        return mCore.getDefaultFontSize();
    }

    public void setDefaultFixedFontSize(int size) {
        mCore.setDefaultFixedFontSize(size);
    }

    public int getDefaultFixedFontSize() {
        return mCore.getDefaultFixedFontSize();
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        mCore.setLoadsImagesAutomatically(flag);
    }

    public boolean getLoadsImagesAutomatically() {
        return mCore.getLoadsImagesAutomatically();
    }

    public void setBlockNetworkImage(boolean flag) {
        mCore.setBlockNetworkImage(flag);
    }

    public boolean getBlockNetworkImage() {
        return mCore.getBlockNetworkImage();
    }

    public void setBlockNetworkLoads(boolean flag) {
        mCore.setBlockNetworkLoads(flag);
    }

    public boolean getBlockNetworkLoads() {
        return mCore.getBlockNetworkLoads();
    }

    public void setJavaScriptEnabled(boolean flag) {
        mCore.setJavaScriptEnabled(flag);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        mCore.setAllowUniversalAccessFromFileURLs(flag);
    }

    public void setAllowFileAccessFromFileURLs(boolean flag) {
        mCore.setAllowFileAccessFromFileURLs(flag);
    }

    public void setDatabasePath(String databasePath) {
        mCore.setDatabasePath(databasePath);
    }

    public void setGeolocationDatabasePath(String databasePath) {
        mCore.setGeolocationDatabasePath(databasePath);
    }

    public void setAppCacheEnabled(boolean flag) {
        mCore.setAppCacheEnabled(flag);
    }

    public void setAppCachePath(String appCachePath) {
        mCore.setAppCachePath(appCachePath);
    }

    public void setDatabaseEnabled(boolean flag) {
        mCore.setDatabaseEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mCore.setDomStorageEnabled(flag);
    }

    public boolean getDomStorageEnabled() {
        return mCore.getDomStorageEnabled();
    }

    public boolean getDatabaseEnabled() {
        return mCore.getDatabaseEnabled();
    }

    public void setGeolocationEnabled(boolean flag) {
        mCore.setGeolocationEnabled(flag);
    }

    public boolean getJavaScriptEnabled() {
        return mCore.getJavaScriptEnabled();
    }

    public boolean getAllowUniversalAccessFromFileURLs() {
        return mCore.getAllowUniversalAccessFromFileURLs();
    }

    public boolean getAllowFileAccessFromFileURLs() {
        return mCore.getAllowFileAccessFromFileURLs();
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mCore.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        return mCore.getJavaScriptCanOpenWindowsAutomatically();
    }

    public void setDefaultTextEncodingName(String encoding) {
        mCore.setDefaultTextEncodingName(encoding);
    }

    public String getDefaultTextEncodingName() {
        return mCore.getDefaultTextEncodingName();
    }

    public void setUserAgentString(String ua) {
        mCore.setUserAgentString(ua);
    }

    public String getUserAgentString() {
        return mCore.getUserAgentString();
    }

    public void setNeedInitialFocus(boolean flag) {
        mCore.setNeedInitialFocus(flag);
    }

    public void setCacheMode(int mode) {
        mCore.setCacheMode(mode);
    }

    public int getCacheMode() {
        return mCore.getCacheMode();
    }

    public void setMixedContentMode(int mode) {
        mCore.setMixedContentMode(mode);
    }

    public int getMixedContentMode() {
        return mCore.getMixedContentMode();
    }

    public void setOffscreenPreRaster(boolean enabled) {
        mCore.setOffscreenPreRaster(enabled);
    }

    public boolean getOffscreenPreRaster() {
        return mCore.getOffscreenPreRaster();
    }

    public void setDisabledActionModeMenuItems(int menuItems) {
        mCore.setDisabledActionModeMenuItems(menuItems);
    }

    public int getDisabledActionModeMenuItems() {
        return mCore.getDisabledActionModeMenuItems();
    }

    // The two bids name web packages for the UC kernel's package loader; a system WebView has none.
    public void setHighPriWpkBid(String aValue) {
    }

    public void setLowPriWpkBid(String aValue) {
    }

    public void setPluginState(PluginState state) {
        mCore.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
    }

    public void setForceDark(int forceDark) {
        mCore.setForceDark(forceDark);
    }

    public int getForceDark() {
        return mCore.getForceDark();
    }
}
