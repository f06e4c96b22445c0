// Stand-in for UT's tracker (com.ut.mini.UTTracker): there is no UT server; it keeps the hits sent,
// the global properties and each page's name and properties, so that the app can read them back.
package com.ut.mini;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {
    private final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> globalProperties = new HashMap<>();
    private final Map<Object, String> pageNames = new WeakHashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();
    private final Map<String, String> nextPageProperties = new HashMap<>();

    public void send(Map<String, String> hit) {
        if (hit != null) {
            Map<String, String> copy = new HashMap<>(globalProperties);
            copy.putAll(hit);
            sent.add(copy);
        }
    }

    /** The hits sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    public void setGlobalProperty(String key, String value) {
        if (key != null) {
            globalProperties.put(key, value);
        }
    }

    public String getGlobalProperty(String key) {
        return globalProperties.get(key);
    }

    public synchronized void pageAppear(Object page) {
        pageAppear(page, null);
    }

    public synchronized void pageAppear(Object page, String pageName) {
        if (page == null) {
            return;
        }
        String name = pageName != null ? pageName : pageNames.containsKey(page) ? pageNames.get(page) : page.getClass().getSimpleName();
        pageNames.put(page, name);
        if (!nextPageProperties.isEmpty()) {
            updatePageProperties(page, nextPageProperties);
            nextPageProperties.clear();
        }
        UTPageHitHelper.getInstance().setCurrentPageName(name);
    }

    public void pageAppearDonotSkip(Object page) {
        pageAppear(page);
    }

    public void pageAppearDonotSkip(Object page, String pageName) {
        pageAppear(page, pageName);
    }

    public synchronized void pageDisAppear(Object page) {
        String name = pageNames.get(page);
        if (name != null && name.equals(UTPageHitHelper.getInstance().getCurrentPageName())) {
            UTPageHitHelper.getInstance().setCurrentPageName(null);
        }
    }

    /**
     * Does nothing in this stub, so a skipped page is still named and becomes the current page; UT
     * leaves a skipped page out of its page hits.
     */
    public void skipPage(Object page) {
    }

    public synchronized void updatePageName(Object page, String pageName) {
        if (page != null) {
            pageNames.put(page, pageName);
            UTPageHitHelper.getInstance().setCurrentPageName(pageName);
        }
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page == null || properties == null) {
            return;
        }
        Map<String, String> props = pageProperties.get(page);
        if (props == null) {
            props = new HashMap<>();
            pageProperties.put(page, props);
        }
        props.putAll(properties);
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        Map<String, String> props = pageProperties.get(page);
        return props == null ? new HashMap<>() : new HashMap<>(props);
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }
}
