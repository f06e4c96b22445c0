package com.milavan.android.cnweexsdk.base;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The hybrid pages that named themselves (a page alias), oldest first. A page is kept as long as
 * its activity lives; naming a page again moves its name.
 */
public class PageStackManager {
    private static final PageStackManager INSTANCE = new PageStackManager();

    /**
     * Registration order, oldest first. Activities are held weakly, so the list never keeps a
     * closed screen alive.
     */
    private final List<Entry> pages = new ArrayList<>();

    private static final class Entry {
        final WeakReference<Activity> activity;
        String name;

        Entry(Activity activity, String name) {
            this.activity = new WeakReference<>(activity);
            this.name = name;
        }
    }

    public static PageStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null activity or an empty name is ignored. An activity already listed is renamed in place
     * and keeps its position; a new one is appended as the newest.
     */
    public synchronized void updatePageName(String name, Activity activity) {
        if (activity == null || TextUtils.isEmpty(name)) {
            return;
        }
        prune();
        for (Entry entry : pages) {
            if (entry.activity.get() == activity) {
                entry.name = name;
                return;
            }
        }
        pages.add(new Entry(activity, name));
    }

    public synchronized boolean hasPage(String name) {
        prune();
        for (Entry entry : pages) {
            if (TextUtils.equals(entry.name, name)) {
                return true;
            }
        }
        return false;
    }

    /** Finishes the named pages opened after the newest page of this name; false when there is none. */
    public synchronized boolean popTo(String name) {
        prune();
        // Scanning from the end finds the newest page of that name. That page itself stays open.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(pages.get(i).name, name)) {
                for (int j = pages.size() - 1; j > i; j--) {
                    Activity activity = pages.remove(j).activity.get();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /** Finishes the named page opened just before the newest one. */
    public synchronized void finishPrevious() {
        prune();
        // With fewer than two live pages nothing is finished.
        if (pages.size() >= 2) {
            Activity activity = pages.remove(pages.size() - 2).activity.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Drops entries whose activity was collected or is finishing, so every public method works on
     * live pages only. Removing from the end keeps the remaining indexes valid.
     */
    private void prune() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            Activity activity = pages.get(i).activity.get();
            if (activity == null || activity.isFinishing()) {
                pages.remove(i);
            }
        }
    }
}
