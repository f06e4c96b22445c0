// Stand-in for AppMonitor's measure (com.alibaba.mtl.appmonitor.model.Measure).
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    private final String name;
    private final Double constantValue;
    private Double min;
    private Double max;

    public Measure(String name) {
        this(name, null);
    }

    public Measure(String name, Double constantValue) {
        this.name = name;
        this.constantValue = constantValue;
    }

    public void setRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public String getName() {
        return name;
    }

    /** Whether value lies in the range set (any value when none is set). */
    public boolean valid(double value) {
        return (min == null || value >= min) && (max == null || value <= max);
    }
}
