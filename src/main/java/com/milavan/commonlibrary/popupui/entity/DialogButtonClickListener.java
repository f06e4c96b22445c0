package com.milavan.commonlibrary.popupui.entity;

/** Called when a button of the app's common dialog is clicked. */
public interface DialogButtonClickListener {
    void click();
}
