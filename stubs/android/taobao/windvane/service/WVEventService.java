// Stand-in for WindVane's event bus (android.taobao.windvane.service.WVEventService).
package android.taobao.windvane.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WVEventService {
    public static final int WV_FORWARD_EVENT = 1;
    public static final int WV_NORMAL_EVENT = 0;

    private static final WVEventService INSTANCE = new WVEventService();
    private final List<WVEventListener> listeners = new CopyOnWriteArrayList<>();

    public static WVEventService getInstance() {
        return INSTANCE;
    }

    public void addEventListener(WVEventListener listener, int type) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onEvent(int id, Object context, Object... args) {
        for (WVEventListener listener : listeners) {
            listener.onEvent(id, context, args);
        }
    }
}
