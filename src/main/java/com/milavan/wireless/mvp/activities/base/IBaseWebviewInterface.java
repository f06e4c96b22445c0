package com.milavan.wireless.mvp.activities.base;

import android.view.KeyEvent;
import android.view.View;

import com.milavan.wireless.uikit.view.component.TitleBarView;

/** A web container (screen or view) as the page's bridge plugins drive it. */
public interface IBaseWebviewInterface {
    View getBrowserContentView();

    TitleBarView getTitleBarView();

    /**
     * Called when the page reports that it has finished rendering.
     */
    void measureEndRender();

    /** The page takes over the back key (through the handler with this id) or gives it back. */
    void setNativeGoBackCatcher(boolean catcher, String handlerId);

    void setNativeGoBackCatcherId(String catcherId);

    void setNativeGoBackCatcherCallback(String catcherCallback);

    void setNativeDisAppearCatcher(boolean catcher, String handlerId);

    void setComeBackHandlerCallback(String comeBackHandlerCallback);

    /**
     * Returns true when the container consumed the key.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void hideLeftButton();

    /**
     * Called after a login started from the page succeeds. BaseWebViewFragment reloads its page
     * here.
     */
    void loginSuccess();

    void loginFailure();

    void showDialog();

    void hideDialog();

    /**
     * Called when the page reports its spm.
     */
    void setSpmCnt(String pageName, String spm);

    void setAliasName(String aliasName);

    /** The input the opener handed the page. */
    String getPageInput();

    String getSpmCnt();

    /**
     * The URL the container was opened with.
     */
    String getCurrentUrl();

    /** The page hears the user come back to it (through the handler with this id) or stops hearing. */
    void setComeBackHandler(boolean comeBack, String handlerId);

    void setComeBackHandlerId(String handlerId);

    void setPullDownRefresh(boolean enabled);

    void loadErrorView();
}
