package com.milavan.wireless.app;

/** Holds the app's current state code; a pickup code verified by SMS sets it to 2. */
public class AppStateManager {
    private static final AppStateManager instance = new AppStateManager();
    /**
     * Volatile, so a state set on one thread is seen by reads on any other.
     */
    private volatile int state;

    public static AppStateManager getInstance() {
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }
}
