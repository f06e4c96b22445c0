package com.milavan.commonlibrary.popupui.manager;

/** A pop-up's state changes, as a pop-up view reports them to whoever shows it. */
public class PopViewEntity {

    public enum Status {
        SHOW, DISMISS, CANCEL
    }

    public interface StatusChangeCallback {
        void statusChanged(Status status);
    }
}
