/*
 * Answers the DXRelationPhoneClearAction call by storing a new ClearPhoneInputEvent as a keyless
 * success result under the action's id, then returns false.
 */
package com.milavan.wireless.actions.phone.input;

import com.milavan.wireless.actions.IHomePageAction;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

public class ClearPhoneActionComponent implements IHomePageAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        // A new listener is made on each call, so results share no state between calls.
        ComponentResult componentResult = ComponentResult.successWithNoKey(new ClearPhoneInputEvent());

        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DXRelationPhoneClearAction";
    }
}
