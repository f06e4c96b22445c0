/*
 * Registered under the name getDXAppearEvent; each call sets a success result for the action's id
 * that carries a new DxAppearEventHandler built with the action's context, then returns false.
 */
package com.milavan.wireless.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * DxAppearEventAction action
 *
 */

public class DxAppearEventAction implements IHomePageAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentResult componentResult = ComponentResult.Companion.successWithNoKey(new DxAppearEventHandler(action.getContext()));
        ComponentAction.Companion.setActionResult(action.getActionId(), componentResult);
        return false;
    }
    @Override
    public String getActionName() {
        return "getDXAppearEvent";
    }
}
