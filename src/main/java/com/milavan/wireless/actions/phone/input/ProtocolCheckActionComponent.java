/*
 * Answers the DXRelationPhoneInputProtocolCheckAction call by storing a new ProtocolCheckEvent as
 * a keyless success result under the action's id, then returns false.
 */
package com.milavan.wireless.actions.phone.input;

import com.milavan.wireless.actions.IHomePageAction;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

public class ProtocolCheckActionComponent implements IHomePageAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new ProtocolCheckEvent());

        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DXRelationPhoneInputProtocolCheckAction";
    }
}
