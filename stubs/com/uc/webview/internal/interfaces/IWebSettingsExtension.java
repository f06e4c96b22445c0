// Stand-in for the UC SDK's extra WebSettings interface, which the core implements.
package com.uc.webview.internal.interfaces;

public interface IWebSettingsExtension {
    void setExportWebViewHashCode(int hashCode);

    void setKeywordHyperlinkEnabled(boolean enabled);

    boolean getKeywordHyperlinkEnabled();

    void setForceUserSelect(boolean forceUserSelect);

    void setWebCompassInfo(boolean support, String encryptInfo);

    void setDisableBlinkFeatureStopInBackground(boolean disable);

    void setBlockNavigationPattern(int type, String value);

    void setExposeMainFrameCallingStack(boolean enabled);

    Object invoke(int method, Object[] params);
}
