/*
 * Implements IWebSettingsExtension by forwarding each typed call to the impl delegate of the
 * WebSettingsAdapter that created it, so extension settings and standard settings land on the same
 * delegate. invoke offers an integer-keyed route for calls that have no typed method.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webview.internal.interfaces.IWebSettingsExtension;

import java.util.HashMap;
import java.util.Map;

final class WebSettingsExtensionAdapter implements IWebSettingsExtension {

    public WebSettingsExtensionAdapter(
            WebSettingsAdapter webSettingsAdapter) {
        this.adapter = webSettingsAdapter;
    }
    
    /**
     * impl is read from the adapter on each call, so every call targets the delegate the owning
     * adapter holds at that moment.
     */
    final WebSettingsAdapter adapter;

    @Override
    public void setExportWebViewHashCode(int hashCode) {
        adapter.impl.setExportWebViewHashCode(hashCode);
        
    }
    @Override
    public void setKeywordHyperlinkEnabled(boolean enabled) {
        adapter.impl.setKeywordHyperlinkEnabled(enabled);        
    }
    @Override
    public boolean getKeywordHyperlinkEnabled() {
        return adapter.impl.getKeywordHyperlinkEnabled();
    }

    @Override
    public void setForceUserSelect(boolean forceUserSelect) {
        adapter.impl.setForceUserSelect(forceUserSelect);        
    }

    /**
     * Both values reach the delegate unchanged; nothing here reads or transforms the info string.
     */
    @Override
    public void setWebCompassInfo(boolean support, String encryptInfo) {
        adapter.impl.setWebCompassInfo(support, encryptInfo);
    }
    
    @Override
    public void setDisableBlinkFeatureStopInBackground(boolean disable) {
        adapter.impl.setDisableBlinkFeatureStopInBackground(disable);
    }

    @Override
    public void setBlockNavigationPattern(int type, String value) {
        adapter.impl.getClass();
    }
    
    @Override
    public void setExposeMainFrameCallingStack(boolean enabled) {
        adapter.impl.setExposeMainFrameCallingStack(enabled);
    }
    
    /**
     * Codes other than the three listed fall through to return null.
     */
    @Override
    public Object invoke(int method, Object[] params) {
        switch (method) {
            // Code 1 sets the main frame id from an Integer first parameter: invoke(1, new
            // Object[]{7}) forwards 7. A null array or a non-Integer first element is skipped, and
            // null is returned either way.
            case 1: {
                if (params != null && params[0] instanceof Integer){
                    adapter.impl.setMainFrameId(((Integer)params[0]).intValue());
                }
                break;
            }
            case 1104114440: {
                if (params != null && params[0] instanceof Map) {
                    HashMap map = (HashMap) params[0];
                    adapter.impl.getClass();
                }
                break;
            }
            case 1037774376 : {
                if (params != null && params[0] instanceof Boolean) {
                    adapter.impl.getClass();
                }
                return true;
            }
        }
        return null;
    }

    
}
