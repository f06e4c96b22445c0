package unnamed;

import com.milavan.wireless.actions.IHomePageAction;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * A phone-operator action that HomePageComponent adds under its class name. Nothing in the tree
 * names its DX event or describes its handler, so it hands back no listener: its caller gets the
 * error result, as for a name the component does not support.
 */
abstract class UnhandledHomePageAction implements IHomePageAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.Companion.error("no support action found!"));
        return false;
    }

    @Override
    public String getActionName() {
        return getClass().getSimpleName();
    }
}
