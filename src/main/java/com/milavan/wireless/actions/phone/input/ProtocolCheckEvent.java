/*
 * Toggles the agreement checkbox. It parses the card's DTO from the first event argument, flips
 * protocol_check and redraws the card with the new state.
 */
package com.milavan.wireless.actions.phone.input;

import com.alibaba.fastjson.JSON;
import com.milavan.cnintl.dto.relation.PhoneInputDTO;
import com.milavan.wireless.actions.phone.PhoneRefreshHelper;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;

import unnamed.TouchEventData;

public class ProtocolCheckEvent implements CNDxManager.DXEventListener {
    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] args, DXRuntimeContext context) {

        try {
            // args[0] must be the DTO as JSON text. Empty args, a null argument or bad JSON
            // throws, and the catch below prints and ignores it, so the checkbox does not change.
            PhoneInputDTO dto = JSON.parseObject(args[0].toString(), PhoneInputDTO.class);
            dto.protocol_check = !dto.protocol_check;
            PhoneRefreshHelper.refreshPhoneInput(dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
