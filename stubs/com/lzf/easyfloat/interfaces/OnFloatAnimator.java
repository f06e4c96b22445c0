// Stand-in for EasyFloat's floating-window animator (com.lzf.easyfloat.interfaces.OnFloatAnimator):
// a window's enter and exit animations, none unless an implementation gives one.
package com.lzf.easyfloat.interfaces;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.lzf.easyfloat.enums.SidePattern;

public interface OnFloatAnimator {
    default Animator enterAnim(View view, ViewGroup parentView, SidePattern sidePattern) {
        return null;
    }

    default Animator exitAnim(View view, ViewGroup parentView, SidePattern sidePattern) {
        return null;
    }
}
