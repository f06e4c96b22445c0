/*
 * What the adapter and item views need from the presenter: a way to send DX card events to the
 * script, and the DX manager that card views render with.
 */
package com.milavan.wireless.global.main.fragment.home;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;

public interface IGlobalHomepagePresenter {
    void fireItemEvent(Object item, DXRuntimeContext runtimeContext);
    CNDxManager getDxCardManger();
}
