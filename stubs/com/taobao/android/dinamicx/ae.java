// Stand-in for the DinamicX engine (com.taobao.android.dinamicx, obfuscated name ae). The engine's
// registries work: widget builders (global, from init, and per engine), event handlers and expression
// functions by id, and the templates known locally. Templates download over HTTP from their URL
// and are then known locally; rendering a template's layout is not rebuilt.
package com.taobao.android.dinamicx;

import android.content.Context;

import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ae {
    private static volatile Context applicationContext;
    private static volatile k globalConfig = new k();

    private static final AtomicLong NEXT_ENGINE_ID = new AtomicLong();

    private final DXEngineContext engineContext;
    private final DXLongSparseArray<IDXBuilderWidgetNode> widgets = new DXLongSparseArray<>();
    private final DXLongSparseArray<DXAbsEventHandler> eventHandlers = new DXLongSparseArray<>();
    private final DXLongSparseArray<DXAbsDinamicDataParser> dataParsers = new DXLongSparseArray<>();
    private final Map<String, DXTemplateItem> templates = new ConcurrentHashMap<>();

    public ae(DXEngineConfig config) {
        this.engineContext = new DXEngineContext(NEXT_ENGINE_ID.incrementAndGet(), config);
        this.engineContext.setEngine(this);
    }

    /** Initializes DinamicX for the app with the global options. */
    public static void a(Context context, k config) {
        applicationContext = context == null ? null
                : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (config != null) {
            globalConfig = config;
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static k getGlobalConfig() {
        return globalConfig;
    }

    public DXEngineContext getEngineContext() {
        return engineContext;
    }

    public boolean registerWidget(long type, IDXBuilderWidgetNode builder) {
        if (builder == null) return false;
        widgets.put(type, builder);
        return true;
    }

    public boolean registerEventHandler(long eventId, DXAbsEventHandler handler) {
        if (handler == null) return false;
        eventHandlers.put(eventId, handler);
        return true;
    }

    public boolean registerDataParser(long id, DXAbsDinamicDataParser parser) {
        if (parser == null) return false;
        dataParsers.put(id, parser);
        return true;
    }

    /** Registers an expression function by id (obfuscated form of registerDataParser). */
    public boolean a(long id, DXAbsDinamicDataParser parser) {
        return registerDataParser(id, parser);
    }

    /** Registers an event handler by id (obfuscated form of registerEventHandler). */
    public boolean a(long eventId, DXAbsEventHandler handler) {
        return registerEventHandler(eventId, handler);
    }

    public DXAbsEventHandler getEventHandler(long eventId) {
        return eventHandlers.get(eventId);
    }

    public DXAbsDinamicDataParser getDataParser(long id) {
        return dataParsers.get(id);
    }

    /**
     * Hands an event to the handler registered under its id, after binding the template's
     * arguments; false when no handler is registered.
     */
    public boolean dispatchEvent(unnamed.TouchEventData event, Object[] args, DXRuntimeContext runtimeContext) {
        DXAbsEventHandler handler = event == null ? null : eventHandlers.get(event.getEventId());
        if (handler == null) {
            return false;
        }
        handler.prepareBindEventWithArgs(args, runtimeContext);
        handler.handleEvent(event, args, runtimeContext);
        return true;
    }

    /** Builds a node of the given type: this engine's builder first, then the global ones; null if none. */
    public DXWidgetNode createWidget(long type, Object context) {
        IDXBuilderWidgetNode builder = widgets.get(type);
        if (builder == null) {
            builder = globalConfig.widgetBuilders.get(type);
        }
        return builder == null ? null : builder.build(context);
    }

    /** Calls the function registered under id with args; null when none is. */
    public Object evalFunction(long id, Object[] args, DXRuntimeContext runtimeContext) {
        DXAbsDinamicDataParser parser = dataParsers.get(id);
        return parser == null ? null : parser.evalWithArgs(args, runtimeContext);
    }

    /** Told when a template has been downloaded and is known locally. */
    public interface TemplateReadyListener {
        void onTemplateReady(DXTemplateItem item);
    }

    private static final java.util.concurrent.ExecutorService DOWNLOADS = java.util.concurrent.Executors.newCachedThreadPool();

    /**
     * Downloads each template from its URL on a worker thread; one that arrives (a successful,
     * non-empty answer) is kept as known locally and the listener is told on the main thread.
     */
    public void downloadTemplates(java.util.List<DXTemplateItem> items, final TemplateReadyListener listener) {
        if (items == null) {
            return;
        }
        for (final DXTemplateItem item : items) {
            if (item == null || item.templateUrl == null || item.templateUrl.isEmpty()) {
                continue;
            }
            DOWNLOADS.execute(() -> {
                try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
                        new okhttp3.Request.Builder().url(item.templateUrl).build()).execute()) {
                    byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
                    if (!response.isSuccessful() || body.length == 0) {
                        return;
                    }
                } catch (java.io.IOException | RuntimeException e) {
                    return;
                }
                addLocalTemplate(item);
                if (listener != null) {
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onTemplateReady(item));
                }
            });
        }
    }

    /** Keeps a template as present locally. */
    public void addLocalTemplate(DXTemplateItem item) {
        if (item != null && item.name != null) {
            DXTemplateItem known = templates.get(item.name);
            if (known == null || known.version < item.version) {
                templates.put(item.name, item);
            }
        }
    }

    /**
     * Binds a template and its data to the root view. Rendering the template's layout is not
     * rebuilt: the view keeps the template and data, and the result is an error when the template
     * is not known locally.
     */
    public w<DXRootView> a(android.content.Context context, DXRootView rootView, DXTemplateItem item,
                           com.alibaba.fastjson.JSONObject data, int position, DXRenderOptions options) {
        DXRootView view = rootView != null ? rootView : new DXRootView(context);
        view.setDxTemplateItem(item);
        view.setData(data);
        w<DXRootView> result = new w<>(view);
        if (a(item) == null) {
            result.errors.add("template not found: " + item);
        }
        return result;
    }

    /** Renders the data into a root view already bound to a template, measured with the given specs. */
    public DXResult<DXRootView> a(Context context, com.alibaba.fastjson.JSONObject data, DXRootView rootView,
                                  int widthSpec, int heightSpec, Object options) {
        DXRootView view = rootView != null ? rootView : new DXRootView(context);
        w<DXRootView> bound = a(context, view, view.getDxTemplateItem(), data, -1, null);
        DXResult<DXRootView> result = new DXResult<>(bound.result);
        result.errors.addAll(bound.errors);
        return result;
    }

    /** Renders the data into a root view already bound to a template. */
    public DXResult<DXRootView> renderTemplate(DXRootView rootView, com.alibaba.fastjson.JSONObject data) {
        return a(rootView == null ? null : rootView.getContext(), data, rootView, 0, 0, null);
    }

    /** The id this engine is known by (the page's JS objects are cached under it). */
    public long getEngineId() {
        return engineContext.getEngineId();
    }

    /** Binds new data to a root view already bound to a template. */
    public w<DXRootView> a(DXRootView rootView, com.alibaba.fastjson.JSONObject data) {
        return a(rootView == null ? null : rootView.getContext(), rootView,
                rootView == null ? null : rootView.getDxTemplateItem(), data, -1, null);
    }

    /** Refreshes a root view that is shown (again): binds its template and data to it once more. */
    public w<DXRootView> k(DXRootView rootView) {
        return rootView == null ? null : a(rootView, rootView.getData());
    }

    /** The local template of the same name (its newest version), or null. */
    public DXTemplateItem a(DXTemplateItem item) {
        return item == null || item.name == null ? null : templates.get(item.name);
    }

    /** Ends the engine's work for its page; the stand-in runs no timers or render threads to stop. */
    public void onDestroy() {
    }
}
