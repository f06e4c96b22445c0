package com.milavan.commonlibrary.popupui.manager;

/** The kind of a pop-up view. */
public enum PopupType {
    OTHER
}
