package com.milavan.wireless.component;

/**
 * A component of the action bus, registered under its name: it handles the actions sent to it
 * and sets their results (ComponentAction.setActionResult). onAction returns false when the
 * result is already set or will not come.
 */
public interface IComponent {
    String getName();

    /**
     * A true result means the component will set the result itself.
     */
    boolean onAction(ComponentAction action);
}
