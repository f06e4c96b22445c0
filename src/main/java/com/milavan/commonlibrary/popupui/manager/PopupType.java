package com.milavan.commonlibrary.popupui.manager;

/**
 * The kinds of pop-up; the index is the "type" that the display strategy's priority table
 * (DisplayStrategyConfig) keys its priorities by.
 */
public enum PopupType {
    /**
     * Indexes are given by hand, not by ordinal, so reordering the constants keeps each type's
     * index.
     */
    OTHER(0);

    private final int index;

    PopupType(int index) {
        this.index = index;
    }

    public int obtainIndex() {
        return index;
    }
}
