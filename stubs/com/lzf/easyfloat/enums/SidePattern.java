// Stand-in for EasyFloat's side pattern (com.lzf.easyfloat.enums.SidePattern), the edge a floating
// window snaps to; EasyFloat is not served by the registries this build reaches.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** Snaps to the nearer of the left and right edges when the drag ends. */
    RESULT_HORIZONTAL
}
