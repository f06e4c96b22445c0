// Stand-in for EasyFloat's view hook (com.lzf.easyfloat.interfaces.OnInvokeView): hands the caller
// the float's inflated view to fill in.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
