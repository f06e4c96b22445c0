package com.milavan.wireless.components.event;

/** Base of the app's EventBus events: whether the step succeeded, and the event's type. */
public class BaseEvent {
    public boolean isSuccess;
    /**
     * Left 0 unless a subclass or a poster sets it.
     */
    public int eventType;

    /**
     * isSuccess stays false.
     */
    public BaseEvent() {
    }

    public BaseEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
