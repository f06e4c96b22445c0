// Stand-in for the UC SDK's public resource load error.
package com.uc.webview.export;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
