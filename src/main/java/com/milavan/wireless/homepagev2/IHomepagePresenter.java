/*
 * Contract giving homepage cells an event sink for dynamic components and the DX manager they
 * render with.
 */
package com.milavan.wireless.homepagev2;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;

public interface IHomepagePresenter {

    //动态组件点击事件
    void fireItemEvent(Object args, DXRuntimeContext dxRuntimeContext);

    CNDxManager getDxCardManger();
}
