// Stand-in for AppMonitor's measures (com.alibaba.mtl.appmonitor.model.MeasureSet).
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class MeasureSet {
    private final List<Measure> measures = new ArrayList<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public MeasureSet addMeasure(Measure measure) {
        if (measure != null) {
            measures.add(measure);
        }
        return this;
    }

    public MeasureSet addMeasure(String name) {
        return addMeasure(new Measure(name));
    }

    public List<Measure> getMeasures() {
        return measures;
    }
}
