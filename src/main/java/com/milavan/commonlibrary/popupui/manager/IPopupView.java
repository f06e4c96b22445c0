package com.milavan.commonlibrary.popupui.manager;

/**
 * A pop-up that the pop-up manager can show, dismiss and cancel, and that reports its status
 * changes back through the callback it is given.
 */
public interface IPopupView {

    void showPopupView();

    void dismissPopupView();

    void cancelPopupView();

    /**
     * The manager passes its callback here; the view reports SHOW, DISMISS or CANCEL through it.
     */
    void statusChangeCallback(PopViewEntity.StatusChangeCallback callback);

    PopupType obtainType();

    boolean isPopupViewShowing();
}
