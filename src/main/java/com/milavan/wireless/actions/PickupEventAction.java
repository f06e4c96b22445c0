/*
 * Answers the "getDXCnintlPickupEvent" component action by storing a new PickupEventHandler, built
 * on the action's context, as that action's result under its id, then returning false.
 */
package com.milavan.wireless.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * 提供取件事件处理器的Action
 */
public class PickupEventAction implements IHomePageAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new PickupEventHandler(componentAction.getContext()));
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "getDXCnintlPickupEvent";
    }
}
