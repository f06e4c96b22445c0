package com.milavan.wireless.app;

/**
 * A page of the home that tells its host whether the host may scroll it, and takes the host's
 * scroll actions.
 */
public interface IPageScrollMonitor {

    void addPageScrollListener(IPageScrollStatusListener pageScrollStatusListener);

    /**
     * The host calls this, and the page reports back through the listener given to
     * addPageScrollListener.
     */
    void scrollAction(Direction direction);

    /** The host's side: told whether the page lets it scroll. */
    interface IPageScrollStatusListener {
        void canScroll(boolean canScroll);
    }

    enum Direction {
        UP, DOWN
    }
}
