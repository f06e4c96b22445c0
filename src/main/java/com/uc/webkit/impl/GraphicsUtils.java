/*
 * Declares two private static native methods, each returning a long.
 */
package com.uc.webkit.impl;

abstract class GraphicsUtils
{

    private static native long nativeGetDrawGLFunctionTable();

    private static native long nativeGetDrawSWFunctionTable();
}
