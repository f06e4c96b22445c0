// Stand-in for the UC SDK's marker of members that the SDK reaches by reflection.
package com.uc.webview.base.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Reflection {
}
