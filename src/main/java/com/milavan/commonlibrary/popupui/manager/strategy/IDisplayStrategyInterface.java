package com.milavan.commonlibrary.popupui.manager.strategy;

import com.milavan.commonlibrary.popupui.manager.PopViewEntity;

import java.util.Collection;

/**
 * A strategy for display popup view
 */
public interface IDisplayStrategyInterface {

    /**
     * Only SERIAL and CONCURRENT are ever returned by the strategy shipped here; SINGLE is never
     * produced by parseMode.
     */
    MODE displayMode();

    void setStrategyStr(String strategyStr);

    /**
     * An approach for getting the popup view that are expected to display
     *
     * @param popEntities a collection that contain popup views
     * @return the popup view that is expected to display
     */
    PopViewEntity getPopupEntity(Collection<PopViewEntity> popEntities);


    /**
     * Display modes for the popup queue; unknown or missing names map to CONCURRENT.
     */
    enum MODE {
        SERIAL,

        CONCURRENT,

        SINGLE
    }
}
