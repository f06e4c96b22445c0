package com.milavan.wireless.bifrost_dx_ext.manager;

import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.TouchEventData;

/**
 * One module's DinamicX engine (a page such as the home page names its module) with the handlers
 * of the template events the module's templates fire ("ggOpenUrl", ...), and the listeners that
 * wait for a template to be ready. Rendering goes through the engine (getDxEngine()).
 */
public abstract class CNDxManager {

    /** Handles one kind of template event (a tap, an appear, ...). */
    public interface DXEventListener {
        void handleEvent(TouchEventData event, Object[] args, DXRuntimeContext runtimeContext);
    }

    /** Told when a template the module waits for has been fetched. */
    public interface DXTemplateNotificationListener {
        void onNotificationFinishedListener(DXTemplateItem templateItem);
    }

    private final Map<String, DXEventListener> mEventListeners = new ConcurrentHashMap<>();
    private final Map<String, List<DXTemplateNotificationListener>> mTemplateListeners = new ConcurrentHashMap<>();
    private ae mEngine;

    /** The module (business) the engine works for. */
    protected abstract String getModuleName();

    public synchronized ae getDxEngine() {
        if (mEngine == null) {
            mEngine = new ae(new DXEngineConfig(getModuleName()));
        }
        return mEngine;
    }

    /** Makes this listener handle the template event of this name (replacing an earlier one). */
    public void registerEventListener(String eventName, DXEventListener listener) {
        if (eventName != null && listener != null) {
            mEventListeners.put(eventName, listener);
        }
    }

    /** Hands a template event to its handler; false when none is registered under its name. */
    public boolean handleEvent(String eventName, TouchEventData event, Object[] args, DXRuntimeContext runtimeContext) {
        DXEventListener listener = eventName == null ? null : mEventListeners.get(eventName);
        if (listener == null) {
            return false;
        }
        listener.handleEvent(event, args, runtimeContext);
        return true;
    }

    public void addTemplateNotificationListener(String templateName, DXTemplateNotificationListener listener) {
        if (templateName == null || listener == null) {
            return;
        }
        List<DXTemplateNotificationListener> listeners = mTemplateListeners.get(templateName);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            mTemplateListeners.put(templateName, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTemplateNotificationListener(DXTemplateNotificationListener listener) {
        for (List<DXTemplateNotificationListener> listeners : mTemplateListeners.values()) {
            listeners.remove(listener);
        }
    }

    public void registerTemplateListener(String templateName, DXTemplateNotificationListener listener) {
        addTemplateNotificationListener(templateName, listener);
    }

    public void addTemplateListener(String templateName, DXTemplateNotificationListener listener) {
        addTemplateNotificationListener(templateName, listener);
    }

    public void unregisterTemplateListener(DXTemplateNotificationListener listener) {
        removeTemplateNotificationListener(listener);
    }

    public void removeTemplateListener(DXTemplateNotificationListener listener) {
        removeTemplateNotificationListener(listener);
    }
}
