package com.milavan.wireless.components.hybrid.model;

/** Parameters of the calendar calls: the event, its times in ms and its repeat rule. */
public class CNHybridCalendarModule {
    public String title;
    public String description;
    public String businessKey;
    /**
     * Epoch milliseconds; an endtime 3600000 after begintime is one hour later.
     */
    public long begintime;
    public long endtime;
    public Rules rules;

    /** The parts of the event's RRULE. */
    public static class Rules {
        public String freq;
        public int interval;
        public int count;
        public long until;
        public String byday;
    }
}
