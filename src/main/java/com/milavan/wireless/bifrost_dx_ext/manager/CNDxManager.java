package com.milavan.wireless.bifrost_dx_ext.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DinamicXEngineRouter;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.TouchEventData;

/**
 * One module's DinamicX engine (a page such as the home page names its module) with the handlers
 * of the template events the module's templates fire ("ggOpenUrl", ...), and the listeners that
 * wait for a template to be ready. Templates are fetched and views rendered through the engine
 * (getDxEngine()).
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
    private DinamicXEngineRouter mEngineRouter;

    /** The module (business) the engine works for. */
    protected abstract String getModuleName();

    /**
     * One engine per manager, built on first use. getModuleName() is read at that moment, so it
     * must already answer. Synchronized so two threads cannot build two engines.
     */
    public synchronized ae getDxEngine() {
        if (mEngine == null) {
            mEngine = new ae(new DXEngineConfig(getModuleName()));
        }
        return mEngine;
    }

    /** The router in front of the module's engine, which pages destroy with themselves. */
    public synchronized DinamicXEngineRouter getEngineRouter() {
        // Wraps this manager's own engine rather than building another.
        if (mEngineRouter == null) {
            mEngineRouter = new DinamicXEngineRouter(getDxEngine());
        }
        return mEngineRouter;
    }

    /** The module's engine, under the name most callers use. */
    public ae getEngine() {
        return getDxEngine();
    }

    /** The engine's local copy of the template (its newest version), or null when it has none. */
    public DXTemplateItem fetchTemplate(DXTemplateItem item) {
        return getDxEngine().a(item);
    }

    /** Starts fetching the template unless the engine has it already. */
    public void prepareTemplate(DXTemplateItem item) {
        // A null item is ignored, and a template the engine already has is not fetched again.
        if (item != null && fetchTemplate(item) == null) {
            downloadTemplate(item);
        }
    }

    public void downloadTemplate(DXTemplateItem item) {
        if (item != null) {
            // Null is dropped here, so the list handed on never holds a null item.
            downloadTemplates(Collections.singletonList(item));
        }
    }

    /** Fetches the templates through the engine; the listeners waiting for each hear when it is ready. */
    public void downloadTemplates(List<DXTemplateItem> items) {
        getDxEngine().downloadTemplates(items, new ae.TemplateReadyListener() {
            @Override
            public void onTemplateReady(DXTemplateItem item) {
                // Listeners are looked up by template name when each template becomes ready, not
                // when the download starts. A listener added in between still hears, and a
                // template with no listeners is dropped.
                List<DXTemplateNotificationListener> listeners = mTemplateListeners.get(item.name);
                if (listeners != null) {
                    // The copy-on-write list lets a listener remove itself while this loop runs.
                    for (DXTemplateNotificationListener listener : listeners) {
                        listener.onNotificationFinishedListener(item);
                    }
                }
            }
        });
    }

    /** A root view bound to the template: the engine's local copy when it has one, else the one named. */
    public DXRootView createDxRootView(Context context, DXTemplateItem item) {
        DXRootView rootView = new DXRootView(context);
        DXTemplateItem local = fetchTemplate(item);
        // The fallback binds the view to a template the engine may not have yet.
        rootView.setDxTemplateItem(local != null ? local : item);
        return rootView;
    }

    /** A root view of the engine's local copy of the model's template; null while the engine has none. */
    public DXRootView getDxRootView(Context context, DinamicXJsModel model) {
        // Unlike createDxRootView, this never falls back to the model's own template; a null model
        // gives null.
        DXTemplateItem local = model == null ? null : fetchTemplate(toTemplateItem(model));
        if (local == null) {
            return null;
        }
        DXRootView rootView = new DXRootView(context);
        rootView.setDxTemplateItem(local);
        return rootView;
    }

    public DXRootView createView(Context context, DinamicXJsModel model) {
        return model == null ? null : createDxRootView(context, toTemplateItem(model));
    }

    /** A view of the module for the model's template, redrawn when a newer template arrives. */
    public CNDxView createDxView(Context context, DinamicXJsModel model) {
        if (model == null) {
            return null;
        }
        // model is non-null here, so createView always gives a root view.
        CNDxView view = new CNDxView(context, createView(context, model));
        view.setModuleName(getModuleName());
        view.setTemplateName(model.name);
        view.setCNDxManager(this);
        return view;
    }

    /** Renders the data into the view's root view with its template. */
    public void renderDxView(CNDxView view, JSONObject data) {
        // A null view, or a view without a root view, renders nothing and raises no error.
        DXRootView rootView = view == null ? null : view.getDxRootView();
        if (rootView != null) {
            getDxEngine().a(view.getContext(), rootView, rootView.getDxTemplateItem(), data, -1, null);
        }
    }

    /**
     * Copies name, version and URL only; every other field of the item keeps its default.
     */
    private static DXTemplateItem toTemplateItem(DinamicXJsModel model) {
        DXTemplateItem item = new DXTemplateItem();
        item.name = model.name;
        item.version = model.version;
        item.templateUrl = model.url;
        return item;
    }

    /** Makes this listener handle the template event of this name (replacing an earlier one). */
    public void registerEventListener(String eventName, DXEventListener listener) {
        // A null name or listener is ignored rather than stored.
        if (eventName != null && listener != null) {
            mEventListeners.put(eventName, listener);
        }
    }

    /** Hands a template event to its handler; false when none is registered under its name. */
    public boolean handleEvent(String eventName, TouchEventData event, Object[] args, DXRuntimeContext runtimeContext) {
        // A null event name finds no handler and reports the event as unhandled.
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
        // A template name gets its list on first use. The same listener is never added twice to
        // one name but may sit under several names.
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
        // Takes the listener off every template's list; lists left empty are kept.
        for (List<DXTemplateNotificationListener> listeners : mTemplateListeners.values()) {
            listeners.remove(listener);
        }
    }

    /**
     * An alias of addTemplateNotificationListener; addTemplateListener is another.
     */
    public void registerTemplateListener(String templateName, DXTemplateNotificationListener listener) {
        addTemplateNotificationListener(templateName, listener);
    }

    public void addTemplateListener(String templateName, DXTemplateNotificationListener listener) {
        addTemplateNotificationListener(templateName, listener);
    }

    /**
     * An alias of removeTemplateNotificationListener; removeTemplateListener is another.
     */
    public void unregisterTemplateListener(DXTemplateNotificationListener listener) {
        removeTemplateNotificationListener(listener);
    }

    public void removeTemplateListener(DXTemplateNotificationListener listener) {
        removeTemplateNotificationListener(listener);
    }
}
