// Stand-in for the AppsFlyer attribution SDK (com.appsflyer.AppsFlyerLib), an ad-attribution
// service that is not rebuilt: it keeps whether it was started and the events logged, in memory;
// no attribution server answers, so no install attribution or deep link ever arrives.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** One logged event: its name and values. */
    public static class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values == null ? Collections.<String, Object>emptyMap() : new HashMap<>(values);
        }
    }

    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private volatile String devKey;
    private volatile AppsFlyerConversionListener listener;
    private volatile boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        started = devKey != null;
    }

    public boolean isStarted() {
        return started;
    }

    /** Keeps the event; events logged before start are dropped, as nothing would send them. */
    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        if (started && eventName != null) {
            events.add(new Event(eventName, values));
        }
    }

    /**
     * AppsFlyerLib has no such method. It exposes the events this stub keeps in memory.
     */
    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
