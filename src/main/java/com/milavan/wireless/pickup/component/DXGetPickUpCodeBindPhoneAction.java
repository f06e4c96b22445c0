package com.milavan.wireless.pickup.component;

import android.content.Context;

import com.milavan.wireless.actions.IHomePageAction;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.pickup.GetAuthCodeUtil;
import com.milavan.wireless.pickup.datamodel.DxInputData;

/**
 * Gives the listener of a card's phone button (ggBindPhone): an SMS code is sent to the parcel's
 * receiver phone and, once sent, the code page opens.
 */
public class DXGetPickUpCodeBindPhoneAction implements IHomePageAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new PickUpCodeEvent() {
            @Override
            void handleCard(GetAuthCodeUtil util, Context context, DxInputData card, Object[] args) {
                // true opens the code page once the code is sent. The resend action passes false
                // to stay.
                util.sendAuthCode(context, card.bizData, card, true);
            }
        });
        // The listener is handed back through the result stored under the action's id.
        ComponentAction.Companion.setActionResult(action.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DXGetPickUpCodeBindPhoneAction";
    }
}
