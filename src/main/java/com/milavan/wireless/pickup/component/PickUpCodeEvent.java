package com.milavan.wireless.pickup.component;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.pickup.GetAuthCodeUtil;
import com.milavan.wireless.pickup.datamodel.DxInputData;
import com.taobao.android.dinamicx.DXRuntimeContext;

import unnamed.TouchEventData;

/**
 * An event of a pickup-code card: the card's data (its parcel and the page's button states) is
 * read as DxInputData and handed on to GetAuthCodeUtil, on the card's page. A card without
 * bizData does nothing.
 */
abstract class PickUpCodeEvent implements CNDxManager.DXEventListener {

    @Override
    public void handleEvent(TouchEventData event, Object[] args, DXRuntimeContext runtimeContext) {
        // Without the card's data there is nothing to read, so the event is dropped.
        if (runtimeContext == null || runtimeContext.getData() == null) {
            return;
        }
        // Parsed on each event, so the card's current state is used.
        DxInputData card = JSON.toJavaObject(runtimeContext.getData(), DxInputData.class);
        if (card == null || card.bizData == null) {
            return;
        }
        // The card's page context is passed on, so what GetAuthCodeUtil opens appears on that
        // page.
        handleCard(new GetAuthCodeUtil(), runtimeContext.getContext(), card, args);
    }

    abstract void handleCard(GetAuthCodeUtil util, Context context, DxInputData card, Object[] args);
}
