// Stand-in for EasyFloat's enter/exit animator (com.lzf.easyfloat.interfaces.OnFloatAnimator): none
// set means the float shows and goes without animation, as the stand-in always does.
package com.lzf.easyfloat.interfaces;

public interface OnFloatAnimator {
}
