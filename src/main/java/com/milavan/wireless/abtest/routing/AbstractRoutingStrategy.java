/*
 * Checks whether a hash falls into any inclusive [min, max] range of an experiment group.
 */
package com.milavan.wireless.abtest.routing;

import com.milavan.wireless.utils.AppUtils;

import java.util.List;

public abstract class AbstractRoutingStrategy implements RoutingStrategy {

    @Override
    public boolean match(List<List<Long>> groupHashRanges, Long hashCode) {
        // A null hash throws when AppUtils.isDebug() is true and otherwise counts as no match.
        if (hashCode == null) {
            if (AppUtils.isDebug()) {
                throw new IllegalArgumentException("hash code is null");
            }
            return false;
        }
        if (groupHashRanges == null || groupHashRanges.isEmpty()) {
            return false;
        }
        for (List<Long> range : groupHashRanges) {
            // Ranges that are null, not exactly two elements long, or that have a null bound are
            // skipped; e.g. [[0,499],[800,999]] matches 850 and 499 but not 600.
            if (range == null || range.size() != 2) {
                continue;
            }
            Long min = range.get(0);
            Long max = range.get(1);
            if (min == null || max == null) {
                continue;
            }
            if (hashCode >= min && hashCode <= max) {
                return true;
            }
        }
        return false;
    }
}
