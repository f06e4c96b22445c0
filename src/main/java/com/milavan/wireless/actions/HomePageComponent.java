/*
 * Routes home page action calls by name to their IHomePageAction handlers. The name-to-action map
 * is filled on the first onAction call, with each action keyed by its getActionName. A known name
 * returns that action's own result. An unknown name gets an error result "no support action
 * found!" and false.
 */
package com.milavan.wireless.actions;

import com.milavan.wireless.actions.phone.input.ClearPhoneActionComponent;
import com.milavan.wireless.actions.phone.input.ContactActionComponent;
import com.milavan.wireless.actions.phone.input.ProtocolCheckActionComponent;
import com.milavan.wireless.actions.phone.input.RegionSelectActionComponent;
import com.milavan.wireless.actions.phone.input.VerifyActionComponent;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PhoneOperatorCheckAction;
import unnamed.PhoneOperatorListAction;
import unnamed.PhoneOperatorQueryAction;
import unnamed.PhoneOperatorResultAction;
import unnamed.PhoneOperatorSelectAction;

/**
 * 首页相关的 Action 由本 Component 统一进行调度
 *
 */

public class HomePageComponent implements IComponent {
    /**
     * This flag ensures initActions runs at most once.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * The initial capacity is 4, and the map grows as the sixteen actions are added.
     */
    private final HashMap<String, IHomePageAction> map = new HashMap<>(4);

    @Override
    public String getName() {
        return "HomePageComponent";
    }

    private void initActions() {
        //DxEventHandler Action
        add(new DxAppearEventAction());
        add(new Click2MtopEventAction());
        add(new KingkongIfShowGuideAction());
        add(new OpenUrlEventAction());
        add(new PickupEventAction());
        add(new PickupAgentEventAction());

        //Phone input component
        add(new ClearPhoneActionComponent());
        add(new ContactActionComponent());
        add(new ProtocolCheckActionComponent());
        add(new VerifyActionComponent());
        add(new RegionSelectActionComponent());

        //Phone operator component
        add(new PhoneOperatorListAction());
        add(new PhoneOperatorSelectAction());
        add(new PhoneOperatorQueryAction());
        add(new PhoneOperatorCheckAction());
        add(new PhoneOperatorResultAction());
    }

    private void add(IHomePageAction action) {
        // An action registered later under an existing name replaces the earlier one.
        map.put(action.getActionName(),action);
    }

    @Override
    public boolean onAction(ComponentAction action) {
        // Only the caller that flips the flag from false to true fills the map.
        if (initialized.compareAndSet(false, true)) {
            synchronized (map) {
                initActions();
            }
        }
        String actionName = action.getActionName();
        IHomePageAction absoluteAction = map.get(actionName);
        if (null != absoluteAction) {
            return absoluteAction.onActionCall(action);
        } else {
            ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.Companion.error("no support action found!"));
            return false;
        }
    }
}
