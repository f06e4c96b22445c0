package com.milavan.wireless.pickup.component;

import android.content.Context;

import com.milavan.wireless.actions.IHomePageAction;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.pickup.GetAuthCodeUtil;
import com.milavan.wireless.pickup.datamodel.DxInputData;

/**
 * Gives the listener of the code page's resend (ggReGetPickUpCode): the SMS code is sent again and
 * the page stays.
 */
public class DXGetPickUpCodeReGetAuthAction implements IHomePageAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new PickUpCodeEvent() {
            @Override
            void handleCard(GetAuthCodeUtil util, Context context, DxInputData card, Object[] args) {
                // false keeps the code page open. The phone button passes true to open it.
                util.sendAuthCode(context, card.bizData, card, false);
            }
        });
        // The listener is handed back through the result stored under the action's id.
        ComponentAction.Companion.setActionResult(action.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DXGetPickUpCodeReGetAuthAction";
    }
}
