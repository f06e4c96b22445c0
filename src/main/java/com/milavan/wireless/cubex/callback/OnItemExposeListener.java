package com.milavan.wireless.cubex.callback;

/** Told when a list item comes into view or leaves it. */
public interface OnItemExposeListener {
    /**
     * visible is true when the item at position comes into view, and false when it leaves.
     */
    void onItemViewVisible(boolean visible, int position);
}
