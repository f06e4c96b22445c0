package com.milavan.commonlibrary.popupui.manager.strategy;

import android.text.TextUtils;
import android.util.SparseArray;

import com.milavan.commonlibrary.popupui.manager.PopViewEntity;

import java.util.Collection;
import java.util.Iterator;

/**
 * This implement actually uses priority to display popup view
 * <p>
 * suppose the order of priority is {A,B,C}
 * <p>
 * According to this implement we get A firstly if A exists,
 * if only B exists in the collection,it would return B
 */
public class PriorityDisplayStrategy implements IDisplayStrategyInterface {
    private static final String SERIAL_NAME = "serial";
    private static final String CONCURRENT_NAME = "concurrent";

    private String strategyStr;

    @Override
    public void setStrategyStr(String strategyStr) {
        this.strategyStr = strategyStr;
    }

    @Override
    public MODE displayMode() {
        // A missing strategy string or an empty mode name falls back to CONCURRENT rather than
        // parsing.
        if (TextUtils.isEmpty(strategyStr) || TextUtils.isEmpty(DisplayStrategyConfig.getDisplayModeName())) {
            return MODE.CONCURRENT;
        }
        return DisplayStrategyConfig.getDisplayMode();
    }

    /**
     * @param popEntities a collection that contain popup views
     * @return the view entity which <b>has the biggest priority number</b>
     */
    @Override
    public PopViewEntity getPopupEntity(Collection<PopViewEntity> popEntities) {
        // Without a strategy string no entity is picked, even when the collection is non-empty.
        if (popEntities == null || popEntities.size() == 0 || TextUtils.isEmpty(strategyStr)) {
            return null;
        }
        Iterator<PopViewEntity> iterator = popEntities.iterator();
        // Seed with the first entity; the size check above guarantees next() has an element.
        PopViewEntity maxPriorityEntity = iterator.next();
        while (iterator.hasNext()) {
            PopViewEntity popEntity = iterator.next();
            // Strict less-than keeps the earliest entity on ties, so iteration order decides
            // between equal priorities.
            if (comparePriority(maxPriorityEntity, popEntity) < 0) {
                maxPriorityEntity = popEntity;
            }
        }
        return maxPriorityEntity;
    }


    /**
     * Compare the priority of two view model
     *
     * @param maxPriorityEntity the entity we expected to return
     * @param popEntity         the entity we would like to compare with
     * @return 0 if they are equal
     * -1 if maxPriorityEntity has a smaller priority than popEntity
     * 1 if maxPriorityEntity has a bigger priority than popEntity
     */

    private int comparePriority(PopViewEntity maxPriorityEntity, PopViewEntity popEntity) {
        // A null on either side counts as equal, so a null seed is never replaced.
        if (maxPriorityEntity == null || popEntity == null) {
            return 0;
        }
        // types missing from the cache count as priority 0
        SparseArray<Integer> cache = DisplayStrategyConfig.getPriorityCache();
        // Entities are keyed by obtainIndex(); p1 belongs to popEntity and p2 to the current max,
        // hence the inverted signs below.
        int p1 = cache.get(popEntity.getPopupType().obtainIndex(), 0);
        int p2 = cache.get(maxPriorityEntity.getPopupType().obtainIndex(), 0);

        // Example with the default table: type 1 (6) against type 7 (3) returns -1 when popEntity
        // is type 1, so it replaces the max.
        if (p1 > p2) {
            return -1;
        } else if (p1 == p2) {
            return 0;
        } else {
            return 1;
        }
    }
}
