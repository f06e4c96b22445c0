/*
 * Registered under the name getDXClick2MtopEvent; each call sets a success result for the action's
 * id that carries a new Click2MtopEventHandler, then returns false.
 */
package com.milavan.wireless.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * Click2MtopEventAction
 *
 */

public class Click2MtopEventAction implements IHomePageAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentResult componentResult = ComponentResult.Companion.successWithNoKey(new Click2MtopEventHandler());
        ComponentAction.Companion.setActionResult(action.getActionId(), componentResult);
        return false;
    }
    @Override
    public String getActionName() {
        return "getDXClick2MtopEvent";
    }
}
