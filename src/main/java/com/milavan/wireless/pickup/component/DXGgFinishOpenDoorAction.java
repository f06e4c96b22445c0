package com.milavan.wireless.pickup.component;

import com.milavan.wireless.actions.IHomePageAction;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * The action for a card's ggFinishOpenDoor. Nothing in the tree describes what that event does,
 * so it hands back no listener: its caller gets the error result, as for a name the component
 * does not support, and the event stays unhandled.
 */
public class DXGgFinishOpenDoorAction implements IHomePageAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.Companion.error("no support action found!"));
        return false;
    }

    @Override
    public String getActionName() {
        return "DXGgFinishOpenDoorAction";
    }
}
