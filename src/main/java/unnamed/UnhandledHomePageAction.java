package unnamed;

import com.milavan.wireless.actions.IHomePageAction;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * An action that a component adds under its class name (HomePageComponent's phone-operator
 * actions, PickUpComponent's ggFinishOpenDoor) and whose handler nothing in the tree describes,
 * so it hands back no listener: its caller gets the error result, as for a name the component
 * does not support.
 */
public abstract class UnhandledHomePageAction implements IHomePageAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        // The error result is stored under the action's id before false is returned, so a caller
        // looking up that id finds it.
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.Companion.error("no support action found!"));
        return false;
    }

    @Override
    public String getActionName() {
        // The concrete subclass's simple name, so each subclass is registered under its own class
        // name.
        return getClass().getSimpleName();
    }
}
