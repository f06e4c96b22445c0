package com.milavan.wireless.actions.phone.input;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;

import unnamed.TouchEventData;

public class OpenContactEvent implements CNDxManager.DXEventListener {
    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] args, DXRuntimeContext context) {
        // Navigates by route only; no picked contact is returned here.
        Router.from(context.getContext()).toUri("guoguo://go/contact_sys");
    }
}
