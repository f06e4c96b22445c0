/*
 * Single-method callback interface: finallyRender takes no arguments and returns nothing.
 */
package com.milavan.commonlibrary.navigation.callback;

public interface NavigationRenderCallback {

    void finallyRender();
}
