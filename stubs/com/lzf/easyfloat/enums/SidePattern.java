// Stand-in for EasyFloat's side pattern (com.lzf.easyfloat.enums.SidePattern): which edge a released
// float view snaps to; the stand-in keeps the float where it is placed.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT, LEFT, RIGHT, TOP, BOTTOM, RESULT_LEFT, RESULT_RIGHT, RESULT_TOP, RESULT_BOTTOM, RESULT_HORIZONTAL, RESULT_VERTICAL, RESULT_SIDE
}
