package com.milavan.wireless.cubex.component;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.cubex.utils.CubeXRefreshUtil;

/**
 * Refreshes the current CubeX page: the "refresh" action's "data" is the JSON list of the page's
 * new items ({bizData, type}), bound to the scene's templates by type and rendered in place.
 */
public class CubeXDXHelperComponent implements IComponent {

    @Override
    public String getName() {
        return "CubeXDXHelperComponent";
    }

    @Override
    public boolean onAction(ComponentAction action) {
        // Only the "refresh" action is handled; any other action gets false and no result.
        if (!"refresh".equals(action.getActionName())) {
            return false;
        }
        CubeXRefreshUtil.refreshData((String) action.getParamItem("data"));
        // Success is set under the action's id once refreshData has returned.
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(true));
        return true;
    }
}
