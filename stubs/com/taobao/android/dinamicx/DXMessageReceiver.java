// Stand-in for the receiver of DinamicX bridge messages (the type DXRuntimeContext.a_11() returns in
// the obfuscated SDK): the engine hands a message a handler composed to the host for a root view.
// The host side of that bridge is not rebuilt, so a render has none.
package com.taobao.android.dinamicx;

import com.alibaba.fastjson.JSONObject;

public interface DXMessageReceiver {
    void a(DXRootView rootView, JSONObject message);
}
