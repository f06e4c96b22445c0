package com.milavan.wireless.components.event;

/** Posted on the event bus when the app is idle after its start; the pull-to-refresh headers then load their animation. */
public class GGIDLEEvent extends BaseEvent {
}
