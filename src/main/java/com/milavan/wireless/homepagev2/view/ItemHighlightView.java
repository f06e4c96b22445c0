/*
 * Implemented by views that switch their own highlight animation and their group's highlight
 * animation on or off.
 */
package com.milavan.wireless.homepagev2.view;

public interface ItemHighlightView {
    void toggleHighlightAnimation(boolean b);

    void refreshGroupHighlightAnimation(boolean b);
}
