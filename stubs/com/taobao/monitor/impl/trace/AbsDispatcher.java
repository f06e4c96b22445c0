// Stand-in for the APM SDK's listener fan-out base (com.taobao.monitor.impl.trace): registered listeners, each
// called in turn with a dispatched call.
package com.taobao.monitor.impl.trace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsDispatcher<T> {
    public interface ListenerCaller<T> {
        void callListener(T listener);
    }

    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    protected void dispatchToListeners(ListenerCaller<T> caller) {
        for (T listener : listeners) {
            caller.callListener(listener);
        }
    }
}
