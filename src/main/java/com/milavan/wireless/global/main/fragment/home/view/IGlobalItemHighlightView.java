/*
 * Contract for items that run a group refresh animation and a highlight animation.
 */
package com.milavan.wireless.global.main.fragment.home.view;

public interface IGlobalItemHighlightView {
    public void refreshGroupHighlightAnimation(boolean highlight);

    public void toggleHighlightAnimation(boolean clear);
}
