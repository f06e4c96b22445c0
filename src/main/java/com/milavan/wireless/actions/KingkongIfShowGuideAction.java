/*
 * Registered under the name cnintlKingkongIfShowGuide; each call sets a success result for the
 * action's id that carries a new DXCnintlKingkongIfShowGuideEventHandler, then returns false.
 */
package com.milavan.wireless.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * KingkongIfShowGuideAction
 *
 */

public class KingkongIfShowGuideAction implements IHomePageAction {
    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentResult componentResult = ComponentResult.Companion.successWithNoKey(new DXCnintlKingkongIfShowGuideEventHandler());
        ComponentAction.Companion.setActionResult(action.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "cnintlKingkongIfShowGuide";
    }
}
