package com.milavan.wireless.pickup.component;

import com.milavan.wireless.actions.IHomePageAction;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The pickup-code card's actions, dispatched as HomePageComponent dispatches its own: each hands
 * back the DX listener of one card event (CubeXDxRegistrar registers them under the event names).
 */
public class PickUpComponent implements IComponent {
    /**
     * Actions are registered lazily, on the first onAction call.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final HashMap<String, IHomePageAction> map = new HashMap<>(4);

    @Override
    public String getName() {
        return "PickUpComponent";
    }

    private void initActions() {
        add(new DXGetPickUpCodeAction());
        add(new DXGgFinishOpenDoorAction());
        add(new DXGetPickUpCodeBindPhoneAction());
        add(new DXGetPickUpCodeReGetAuthAction());
    }

    private void add(IHomePageAction action) {
        // Keyed by getActionName, so names must be unique. A duplicate replaces the earlier
        // action.
        map.put(action.getActionName(), action);
    }

    @Override
    public boolean onAction(ComponentAction action) {
        // Only the first onAction call fills the map.
        if (initialized.compareAndSet(false, true)) {
            synchronized (map) {
                initActions();
            }
        }
        // The incoming action name must match an action's getActionName string exactly.
        IHomePageAction absoluteAction = map.get(action.getActionName());
        if (null != absoluteAction) {
            return absoluteAction.onActionCall(action);
        }
        // An unknown name still gets a result under its id, an error one, so the caller is
        // answered.
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.Companion.error("no support action found!"));
        return false;
    }
}
