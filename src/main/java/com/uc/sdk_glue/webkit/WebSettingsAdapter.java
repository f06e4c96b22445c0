/*
 * Presents the engine's settings as the embedder-facing WebSettings. Most getters and setters
 * forward their value unchanged to the WebSettingsDelegate held in impl, so settings state lives
 * in the delegate and this class keeps none of its own beyond the extension object. Layout
 * algorithm values cross between the two enum types by constant name through
 * LayoutAlgorithmMapper. The constructor pushes storage defaults and builds one
 * WebSettingsExtensionAdapter that reaches the same delegate through impl.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.LayoutAlgorithmMapper;
import com.uc.aosp.android.webkit.PluginStateMapper;
import com.uc.aosp.android.webkit.WebSettingsDelegate;
import com.uc.webkit.impl.SettingsAdapter;
import com.uc.webview.export.WebSettings;
import com.uc.webview.internal.interfaces.IWebSettingsExtension;

public final class WebSettingsAdapter extends WebSettings{
    /**
     * Package-private so WebSettingsExtensionAdapter can forward its calls to this same delegate;
     * the constructor stores a SettingsAdapter here, seen only through the WebSettingsDelegate
     * type.
     */
    WebSettingsDelegate impl;
    public WebSettingsAdapter(SettingsAdapter sd) {
        // Has to be assigned first, because the default setters called below dereference impl
        // straight away.
        impl = sd;
        // Created once per adapter, and it shares this adapter's delegate, so extension calls and
        // standard calls act on one settings object.
        extension = new WebSettingsExtensionAdapter(this);
        setAppCacheEnabled(true);
        // A new adapter turns DOM storage and database support on in the delegate, replacing
        // whatever the delegate started with; embedders can turn them off later through the
        // matching setters.
        setDomStorageEnabled(true);
        setDatabaseEnabled(true);
    }
    private IWebSettingsExtension extension;
    /**
     * Zoom support is forwarded without taking this adapter's lock, unlike the synchronized
     * accessors further down.
     */
    @Override
    public   void setSupportZoom(boolean support) {
        impl.setSupportZoom(support);
    }
    
    @Override
    public   boolean supportZoom() {
        return impl.supportZoom();
    }
    @Override
    
    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        impl.setMediaPlaybackRequiresUserGesture(require);
    }
    
    @Override
    
    public boolean getMediaPlaybackRequiresUserGesture() {
        return impl.getMediaPlaybackRequiresUserGesture();
    }
    
    /**
     * The getter returns the delegate's current value, not a copy kept in this class.
     */
    @Override
    
    public void setBuiltInZoomControls(boolean enabled) {
        impl.setBuiltInZoomControls(enabled);
    }
    
    @Override
    
    public boolean getBuiltInZoomControls() {
        return impl.getBuiltInZoomControls();
    }
    
    @Override
    
    public void setDisplayZoomControls(boolean enabled) {
        impl.setDisplayZoomControls();
    }
    
    @Override
    
    public boolean getDisplayZoomControls() {
        impl.getDisplayZoomControls();
        return false;
    }
    
    /**
     * File and content access flags go to the delegate unchanged; no default is set here, so the
     * delegate's own default holds until an embedder calls these.
     */
    @Override
    
    public void setAllowFileAccess(boolean allow) {
        impl.setAllowFileAccess(allow);
    }
    
    @Override
    
    public boolean getAllowFileAccess() {
        return impl.getAllowFileAccess();
    }
    
    @Override
    
    public void setAllowContentAccess(boolean allow) {
        impl.setAllowContentAccess(allow);
    }
    
    @Override
    
    public boolean getAllowContentAccess() {
        return impl.getAllowContentAccess();
    }
    
    /**
     * Overview mode is a straight pass-through in both directions.
     */
    @Override
    
    public void setLoadWithOverviewMode(boolean overview) {
        impl.setLoadWithOverviewMode(overview);
    }
    
    @Override
    
    public boolean getLoadWithOverviewMode() {
        return impl.getLoadWithOverviewMode();
    }
    
    @Override
    
    public void setUseWebViewBackgroundForOverscrollBackground(boolean view) {
        impl.getClass();
    }
    
    @Override
    
    public boolean getUseWebViewBackgroundForOverscrollBackground() {
        impl.getClass();
        return false;
    }
    
    /**
     * Form-data saving is stored in the delegate, and the getter answers from there.
     */
    @Override
    
    public void setSaveFormData(boolean save) {
        impl.setSaveFormData(save);
    }
    
    @Override
    
    public boolean getSaveFormData() {
        return impl.getSaveFormData();
    }
    
    @Override
    
    public void setSavePassword(boolean save) {
        impl.getClass();
    }
    
    @Override
    
    public boolean getSavePassword() {
        impl.getClass();
        return false;
    }
    
    /**
     * From here on most accessors are synchronized on this adapter, so a setter and a getter on
     * the same adapter cannot interleave their delegate calls. The int has no range check: 150
     * reaches the delegate as 150.
     */
    @Override
    
    public synchronized void setTextZoom(int textZoom) {
        impl.setTextZoom(textZoom);
    }
    
    @Override
    
    public synchronized int getTextZoom() {
        return impl.getTextZoom();
    }
    
    /**
     * Wide viewport is forwarded unchanged under the adapter lock.
     */
    @Override
    
    public synchronized void setUseWideViewPort(boolean use) {
        impl.setUseWideViewPort(use);
    }
    
    @Override
    
    public synchronized boolean getUseWideViewPort() {
        return impl.getUseWideViewPort();
    }
    
    /**
     * Only the flag is forwarded; this class does nothing else with it.
     */
    @Override
    
    public synchronized void setSupportMultipleWindows(boolean support) {
        impl.setSupportMultipleWindows(support);
    }
    
    @Override
    
    public synchronized boolean supportMultipleWindows() {
        return impl.supportMultipleWindows();
    }
    
    /**
     * Maps by constant name: the name() string of the given constant goes to
     * LayoutAlgorithmMapper.fromName, so a value carries over only if both enums use the same
     * name. A null argument throws NullPointerException at name().
     */
    @Override
    
    public synchronized void setLayoutAlgorithm(LayoutAlgorithm l) {
        impl.setLayoutAlgorithm(LayoutAlgorithmMapper.fromName(l.name()));
    }
    
    /**
     * The reverse trip: toName turns the delegate's value into a name, and LayoutAlgorithm.valueOf
     * resolves it, throwing IllegalArgumentException if that name is not a constant of this enum.
     */
    @Override
    
    public synchronized LayoutAlgorithm getLayoutAlgorithm() {
        return LayoutAlgorithm.valueOf(LayoutAlgorithmMapper.toName(impl.getLayoutAlgorithm()));
    }
    
    /**
     * The six font-family pairs (standard, fixed, sans-serif, serif, cursive, fantasy) forward the
     * family name string unchanged, and nothing here checks that the family exists.
     */
    @Override
    
    public synchronized void setStandardFontFamily(String font) {
        impl.setStandardFontFamily(font);
    }
    
    @Override
    
    public synchronized String getStandardFontFamily() {
        return impl.getStandardFontFamily();
    }
    
    @Override
    
    public synchronized void setFixedFontFamily(String font) {
        impl.setFixedFontFamily(font);
    }
    
    @Override
    
    public synchronized String getFixedFontFamily() {
        return impl.getFixedFontFamily();
    }
    
    @Override
    
    public synchronized void setSansSerifFontFamily(String font) {
        impl.setSansSerifFontFamily(font);
    }
    
    @Override
    
    public synchronized String getSansSerifFontFamily() {
        return impl.getSansSerifFontFamily();
    }
    
    @Override
    
    public synchronized void setSerifFontFamily(String font) {
        impl.setSerifFontFamily(font);
    }
    
    @Override
    
    public synchronized String getSerifFontFamily() {
        return impl.getSerifFontFamily();
    }
    
    @Override
    
    public synchronized void setCursiveFontFamily(String font) {
        impl.setCursiveFontFamily(font);
    }
    
    @Override
    
    public synchronized String getCursiveFontFamily() {
        return impl.getCursiveFontFamily();
    }
    
    @Override
    
    public synchronized void setFantasyFontFamily(String font) {
        impl.setFantasyFontFamily(font);
    }
    
    @Override
    
    public synchronized String getFantasyFontFamily() {
        return impl.getFantasyFontFamily();
    }
    
    /**
     * Minimum and minimum logical font sizes, like the default sizes below, are ints forwarded
     * without clamping.
     */
    @Override
    
    public synchronized void setMinimumFontSize(int size) {
        impl.setMinimumFontSize(size);
    }
    
    @Override
    
    public synchronized int getMinimumFontSize() {
        return impl.getMinimumFontSize();
    }
    
    @Override
    
    public synchronized void setMinimumLogicalFontSize(int size) {
        impl.setMinimumLogicalFontSize(size);
    }
    
    @Override
    
    public synchronized int getMinimumLogicalFontSize() {
        return impl.getMinimumLogicalFontSize();
    }
    
    @Override
    
    public synchronized void setDefaultFontSize(int size) {
        impl.setDefaultFontSize(size);
    }
    
    @Override
    
    public synchronized int getDefaultFontSize() {
        return impl.getDefaultFontSize();
    }
    
    @Override
    
    public synchronized void setDefaultFixedFontSize(int size) {
        impl.setDefaultFixedFontSize(size);
    }
    
    @Override
    
    public synchronized int getDefaultFixedFontSize() {
        return impl.getDefaultFixedFontSize();
    }
    
    /**
     * Automatic image loading is a flag separate from network image blocking, and each is
     * forwarded on its own.
     */
    @Override
    
    public synchronized void setLoadsImagesAutomatically(boolean flag) {
        impl.setLoadsImagesAutomatically(flag);
    }
    
    @Override
    
    public synchronized boolean getLoadsImagesAutomatically() {
        return impl.getLoadsImagesAutomatically();
    }
    
    /**
     * The delegate holds the blocking flag, and getBlockNetworkImage reads it back from there each
     * time.
     */
    @Override
    
    public synchronized void setBlockNetworkImage(boolean flag) {
        impl.setBlockNetworkImage(flag);
    }
    
    @Override
    
    public synchronized boolean getBlockNetworkImage() {
        return impl.getBlockNetworkImage();
    }
    
    /**
     * Blocking all network loads is separate from image blocking and goes to its own delegate
     * setter.
     */
    @Override
    
    public synchronized void setBlockNetworkLoads(boolean flag) {
        impl.setBlockNetworkLoads(flag);
    }
    
    @Override
    
    public synchronized boolean getBlockNetworkLoads() {
        return impl.getBlockNetworkLoads();
    }
    
    /**
     * JavaScript enablement is synchronized, but the two file-URL access setters below are not, so
     * those calls never wait for this adapter's lock.
     */
    @Override
    
    public synchronized void setJavaScriptEnabled(boolean flag) {
        impl.setJavaScriptEnabled(flag);
    }
    
    @Override
    
    public  void setAllowUniversalAccessFromFileURLs(boolean flag) {
        impl.setAllowUniversalAccessFromFileURLs(flag);
    }
    
    @Override
    
    public  void setAllowFileAccessFromFileURLs(boolean flag) {
        impl.setAllowFileAccessFromFileURLs(flag);
    }
    
    @Override
    
    public synchronized void setDatabasePath(String databasePath) {
        synchronized(impl) {
        }
    }
    
    @Override
    
    public synchronized void setGeolocationDatabasePath(String databasePath) {
        synchronized(impl) {
        }
    }
    
    @Override
    
    public synchronized void setAppCacheEnabled(boolean flag) {
        synchronized(impl) {
        }
    }
    
    @Override
    
    public synchronized void setAppCachePath(String appCachePath) {
        synchronized(impl) {
        }
    }
    
    /**
     * The constructor also calls this with true, so a new adapter starts with database support
     * switched on in the delegate.
     */
    @Override
    
    public synchronized void setDatabaseEnabled(boolean flag) {
        impl.setDatabaseEnabled(flag);
    }
    
    /**
     * Same pattern as the database flag: the constructor calls it with true.
     */
    @Override
    
    public synchronized void setDomStorageEnabled(boolean flag) {
        impl.setDomStorageEnabled(flag);
    }
    
    @Override
    
    public synchronized boolean getDomStorageEnabled() {
        return impl.getDomStorageEnabled();
    }
    
    @Override
    
    public synchronized boolean getDatabaseEnabled() {
        return impl.getDatabaseEnabled();
    }
    
    /**
     * Only the setter is overridden here, so geolocation state is not read back through this
     * class.
     */
    @Override
    
    public synchronized void setGeolocationEnabled(boolean flag) {
        impl.setGeolocationEnabled(flag);
    }
    
    @Override
    
    public synchronized boolean getJavaScriptEnabled() {
        return impl.getJavaScriptEnabled();
    }
    
    @Override
    
    public  boolean getAllowUniversalAccessFromFileURLs() {
        return impl.getAllowUniversalAccessFromFileURLs();
    }
    
    @Override
    
    public  boolean getAllowFileAccessFromFileURLs() {
        return impl.getAllowFileAccessFromFileURLs();
    }
    
    /**
     * Forwarded unchanged under the adapter lock, with its getter reading the delegate.
     */
    @Override
    
    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        impl.setJavaScriptCanOpenWindowsAutomatically(flag);
    }
    
    @Override
    
    public synchronized boolean getJavaScriptCanOpenWindowsAutomatically() {
        return impl.getJavaScriptCanOpenWindowsAutomatically();
    }
    
    /**
     * The encoding name is forwarded as given, with no check that the charset exists.
     */
    @Override
    
    public synchronized void setDefaultTextEncodingName(String encoding) {
        impl.setDefaultTextEncodingName(encoding);
    }
    
    @Override
    
    public synchronized String getDefaultTextEncodingName() {
        return impl.getDefaultTextEncodingName();
    }
    
    /**
     * The string is passed as is, null or empty included; any handling of such values is up to the
     * delegate.
     */
    @Override
    
    public synchronized void setUserAgentString(String ua) {
        impl.setUserAgentString(ua);
    }
    
    @Override
    
    public synchronized String getUserAgentString() {
        return impl.getUserAgentString();
    }
    
    /**
     * Setter only, since no matching getter is overridden here.
     */
    @Override
    
    public void setNeedInitialFocus(boolean flag) {
        impl.setNeedInitialFocus(flag);
    }
    
    /**
     * Cache mode and mixed content mode are plain int codes passed without range checks, so an
     * unknown code reaches the delegate unchanged.
     */
    @Override
    
    public  void setCacheMode(int mode) {
        impl.setCacheMode(mode);
    }
    
    @Override
    
    public  int getCacheMode() {
        return impl.getCacheMode();
    }
    
    @Override
    
    public void setMixedContentMode(int mode) {
        impl.setMixedContentMode(mode);
    }
    
    @Override
    
    public int getMixedContentMode() {
        return impl.getMixedContentMode();
    }
    
    /**
     * Offscreen pre-raster is forwarded in both directions without the adapter lock.
     */
    @Override
    
    public void setOffscreenPreRaster(boolean enabled) {
        impl.setOffscreenPreRaster(enabled);
    }
    
    @Override
    
    public boolean getOffscreenPreRaster() {
        return impl.getOffscreenPreRaster();
    }
    
    /**
     * The int is passed through as given; this class does not interpret which menu items it names.
     */
    @Override
    
    public void setDisabledActionModeMenuItems(int menuItems) {
        impl.setDisabledActionModeMenuItems(menuItems);
    }
    
    @Override
    
    public int getDisabledActionModeMenuItems() {
        return impl.getDisabledActionModeMenuItems();
    }
    
    /**
     * Both string setters forward their value unchanged, and neither has a getter here.
     */
    @Override
    
    public void setHighPriWpkBid( String aValue){
        impl.setHighPriWpkBid(aValue);
    }
    
    @Override
    
    public void setLowPriWpkBid( String aValue){
        impl.setLowPriWpkBid(aValue);
    }

    
    @Override
    
    public synchronized void setPluginState(PluginState state) {
        PluginStateMapper.fromName(state.name());
        impl.setPluginState();
    }
    /**
     * The force-dark int is forwarded both ways unchanged, with no mapping table as used for the
     * layout algorithm.
     */
    @Override
    
    public void setForceDark(int forceDark) {
        impl.setForceDark(forceDark);
        
    }
    @Override
    
    public int getForceDark() {
        return impl.getForceDark();
    }
    
    /**
     * Returns the one extension built in the constructor, so repeated calls give the same object.
     */
    public IWebSettingsExtension getExtension() {
        return extension;
    }


}
