// Stand-in for the UC WebView SDK's @Api marker (SDK not in the tree): marks a public SDK type.
package com.uc.webview.base.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Api {
}
