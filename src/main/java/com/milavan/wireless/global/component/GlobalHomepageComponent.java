/*
 * Answers only the DXKingKongGuideAction action, by storing a success result that wraps a new
 * KingkongGuideEventHandler under the action's id. Any other action name gets no result, yet
 * onAction returns true for every action.
 */
package com.milavan.wireless.global.component;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;

import unnamed.KingkongGuideEventHandler;

public class GlobalHomepageComponent implements IComponent {

    public boolean onAction(ComponentAction action) {
        if ("DXKingKongGuideAction".equals(action.getActionName())) {
            ComponentResult result = ComponentResult.successWithNoKey(new KingkongGuideEventHandler());
            ComponentAction.Companion.setActionResult(action.getActionId(), result);
        }
        return true;
    }

    public String getName() {
        return "GlobalHomepageComponent";
    }
}
