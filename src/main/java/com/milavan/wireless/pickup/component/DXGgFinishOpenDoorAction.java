package com.milavan.wireless.pickup.component;

import unnamed.UnhandledHomePageAction;

/**
 * The action for a card's ggFinishOpenDoor. Nothing in the tree describes what that event does,
 * so it hands back no listener and the event stays unhandled.
 */
public class DXGgFinishOpenDoorAction extends UnhandledHomePageAction {
}
