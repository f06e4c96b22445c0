// Stand-in for the AliUser login SDK's screen contract (com.ali.user.mobile.base.BaseView): the
// loading state a screen shows while one of the SDK's requests is out (none, unless the screen shows one).
package com.ali.user.mobile.base;

public interface BaseView {
    default void showLoading() {
    }

    default void dismissLoading() {
    }
}
