package com.milavan.wireless.components.service;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The listeners that take the data the ACCS push channel delivers to the app. */
public class AccsService {

    public interface AccsDataReceiveListener {
        void onData(String data);
    }

    /**
     * Copy-on-write set: listeners can join or leave while data is handed out, and each listener
     * is held once.
     */
    private static final Set<AccsDataReceiveListener> LISTENERS = new CopyOnWriteArraySet<>();

    /**
     * Null is ignored, and adding the same listener twice has no effect.
     */
    public static void registeListener(AccsDataReceiveListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void unRegisteListener(AccsDataReceiveListener listener) {
        if (listener != null) {
            LISTENERS.remove(listener);
        }
    }
}
