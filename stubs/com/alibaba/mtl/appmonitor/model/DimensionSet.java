// Stand-in for AppMonitor's dimension names (com.alibaba.mtl.appmonitor.model.DimensionSet).
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class DimensionSet {
    private final List<String> dimensions = new ArrayList<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(String name) {
        if (name != null && !dimensions.contains(name)) {
            dimensions.add(name);
        }
        return this;
    }

    public List<String> getDimensions() {
        return dimensions;
    }
}
