/*
 * Registered under the name getDXGGOpenUrlEvent; each call sets a success result for the action's
 * id that carries a new OpenUrlEventHandler, then returns false.
 */
package com.milavan.wireless.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * OpenUrlEventAction action
 *
 */

public class OpenUrlEventAction implements IHomePageAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentResult componentResult = ComponentResult.Companion.successWithNoKey(new OpenUrlEventHandler());
        ComponentAction.Companion.setActionResult(action.getActionId(), componentResult);
        return false;
    }
    @Override
    public String getActionName() {
        return "getDXGGOpenUrlEvent";
    }
}
