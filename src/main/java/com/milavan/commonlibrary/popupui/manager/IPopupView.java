package com.milavan.commonlibrary.popupui.manager;

/** A pop-up that can be shown, dismissed and cancelled, and reports its state changes. */
public interface IPopupView {
    void showPopupView();

    void dismissPopupView();

    void cancelPopupView();

    void statusChangeCallback(PopViewEntity.StatusChangeCallback callback);

    PopupType obtainType();

    boolean isPopupViewShowing();
}
