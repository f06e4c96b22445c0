/*
 * Wraps an IPopupView for the pop-up manager's queue. getPopupType asks the view on each call, so
 * a view that changes its type is ranked by the new one.
 */
package com.milavan.commonlibrary.popupui.manager;

/**
 * A pop-up waiting in the manager's queue: its view and the type the display strategy ranks it by.
 */
public class PopViewEntity {

    public enum Status {
        SHOW,
        DISMISS,
        CANCEL
    }

    public interface StatusChangeCallback {
        void statusChanged(Status status);
    }

    private final IPopupView popupView;

    public PopViewEntity(IPopupView popupView) {
        this.popupView = popupView;
    }

    public PopupType getPopupType() {
        return popupView.obtainType();
    }
}
