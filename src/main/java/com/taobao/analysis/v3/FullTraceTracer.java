/*
 * A singleton tracer that builds spans tagged with a module and a scene, and keeps three
 * whitelists: modules, scenes, and scenes whose UT reporting is on. The enable flag and whitelist
 * JSON strings are stored in the default SharedPreferences by the setters, and init(Context) reads
 * them back. init runs to completion at most once, and only when the stored flag or
 * SwitchUtils.isOpen() is true. A completed init registers this instance as the global tracer
 * delegate, attaches a SpanLogger, creates the TraceHandler and default metrics, then merges the
 * stored whitelists into memory. Span builders stamp a start time and parent the new span to the
 * active span unless told otherwise.
 */
package com.taobao.analysis.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import anet.channel.util.ALog;

import com.taobao.opentracing.api.Span;
import com.taobao.opentracing.api.SpanContext;
import com.taobao.opentracing.api.propagation.Format;
import com.taobao.opentracing.api.tag.Tag;
import com.taobao.tao.log.logger.SpanLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

import unnamed.AbstractTracer;
import unnamed.SwitchUtils;
import unnamed.TimeUtils;

public class FullTraceTracer extends AbstractTracer implements FalcoTracer {

    private static final String TAG = "falco.Tracer";
    private static final boolean DEBUG = false;


    private FalcoMetrics falcoMetrics;
    private TraceHandler traceHandler;
    /**
     * Set only inside init from the stored ENABLE_KEY value, so setFullTraceEnabled on a running
     * tracer changes the stored flag but not this field.
     */
    private boolean fullTraceEnabled = false;
    /**
     * Becomes true only at the very end of init, so a run that returned early for a null context
     * or a closed switch leaves it false and a later init call tries again.
     */
    private volatile boolean isInitialized = false;

    public static final String ENABLE_KEY = "fulltrace_v3_enable";
    public static final String MODULE_WHITELIST_KEY = "fulltrace_v3_module_whitelist";
    public static final String SCENE_WHITELIST_KEY = "fulltrace_v3_scene_whitelist";
    public static final String SCENE_UT_WHITELIST_KEY = "fulltrace_v3_scene_ut_whitelist";

    /**
     * Copy-on-write lets whitelist checks run without locking while entries are appended;
     * duplicates are kept, so adding "a" twice stores two copies.
     */
    private CopyOnWriteArrayList<String> moduleWhitelist = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<String> sceneWhitelist = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<String> sceneUtWhitelist = new CopyOnWriteArrayList<>();

    /**
     * Private so the only instance is the one created by InstanceHolder.
     */
    private FullTraceTracer() {
        super(new TracerOptions());
    }

    /**
     * The holder class is initialized on the first call, and class initialization guarantees the
     * instance is built once even with concurrent callers.
     */
    public static FullTraceTracer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Persists the flag with apply (asynchronous write); it only matters to a later init, and the
     * call is dropped when no context has been stored yet.
     */
    public void setFullTraceEnabled(boolean enabled) {
        Context context = AppContext.getContext();
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit().putBoolean(ENABLE_KEY, enabled).apply();
        }
    }


    /**
     * 写入指定key的value
     *
     * @param key   key
     * @param value 值
     */
    public void putPreference(String key, String value) {
        // An empty key is ignored rather than written.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Context context = AppContext.getContext();
        if (context != null) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // An empty value deletes the key, so init then reads null and parseJsonList yields an
            // empty list.
            if (!TextUtils.isEmpty(value)) {
                edit.putString(key, value).apply();
            } else {
                //空的话就移除
                edit.remove(key).apply();
            }
        }
    }

    /**
     * With the key gone, init falls back to false and the platform switch alone decides.
     */
    public void clearFullTraceEnabled() {
        Context context = AppContext.getContext();
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit().remove(ENABLE_KEY).apply();
        }
    }

    /**
     * 接入模块白名单
     *
     * @param modules json字符串
     */
    public void addModulesFromJson(String modules) {
        // Appends to the in-memory list only; nothing is persisted, and entries already present
        // stay, so repeated calls accumulate duplicates.
        moduleWhitelist.addAll(parseJsonList(modules));
    }

    /**
     * 接入场景白名单
     *
     * @param scenes json字符串
     */
    public void addScenesFromJson(String scenes) {
        sceneWhitelist.addAll(parseJsonList(scenes));
    }

    /**
     * 添加需要上报UT的场景
     *
     * @param scenes json字符串
     */
    public void addSceneUtFromJson(String scenes) {
        sceneUtWhitelist.addAll(parseJsonList(scenes));
    }

    /**
     * In-memory only; empty names are skipped.
     */
    public void addModuleToWhitelist(String module) {
        if (TextUtils.isEmpty(module)) {
            return;
        }
        moduleWhitelist.add(module);
    }

    public void addSceneToWhitelist(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return;
        }
        sceneWhitelist.add(scene);
    }

    public boolean isSceneWhitelisted(String scene) {
        // An empty list gives false, which contains would also give; the size check only
        // short-circuits.
        if (TextUtils.isEmpty(scene) || sceneWhitelist.size() <= 0) {
            return false;
        }
        return sceneWhitelist.contains(scene);
    }

    public boolean isModuleWhitelisted(String module) {
        if (TextUtils.isEmpty(module) || moduleWhitelist.size() <= 0) {
            return false;
        }
        return moduleWhitelist.contains(module);
    }

    /**
     * Turns a JSON array string into its non-empty elements, e.g. ["a","","b"] gives [a, b]; null
     * or empty input gives an empty list, and on a parse error the error is logged and whatever
     * was collected before it is returned.
     */
    private CopyOnWriteArrayList<String> parseJsonList(String str) {
        CopyOnWriteArrayList<String> list = new CopyOnWriteArrayList<String>();

        if (TextUtils.isEmpty(str)) {
            return list;
        }

        try {
            JSONArray arr = new JSONArray(str);
            int len = arr.length();
            for (int i = 0; i < len; ++i) {
                String one = arr.getString(i);
                if (!one.isEmpty()) {
                    list.add(one);
                }
            }
        } catch (Exception e) {
            ALog.e(TAG, "parse failed", null, e);
        }

        return list;
    }

    /**
     * If AppContext has no stored context, init(Context) gets null and returns without setting
     * anything up.
     */
    public void init() {
        init(AppContext.getContext());
    }

    /**
     * Synchronized together with the isInitialized check so concurrent callers cannot run setup
     * twice.
     */
    public synchronized void init(Context context) {
        if (isInitialized) {
            return;
        }
        if (context == null) {
            return;
        }
        // Stored so the preference setters and the no-argument init can reach SharedPreferences
        // later.
        AppContext.setContext(context);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        this.fullTraceEnabled = sp.getBoolean(ENABLE_KEY, false);
        //轨迹开关默认是通过平台进行控制.当用户自己打开时,也允许用户打开.
        if (!fullTraceEnabled && !SwitchUtils.isOpen()) {
            ALog.e(TAG, "full trace v3 close.", null);
            return;
        }
        // Done before the logger step, so the global delegate points here even if registerLogger
        // throws.
        FalcoGlobalTracer.setTracerDelegate(this);
        try {
            // A Throwable here is logged without its cause and setup continues without the logger.
            registerLogger(new SpanLogger());
        } catch (Throwable tx) {
            ALog.e(TAG, "[registerLogger]error", null);
        }
        // Until this line runs, getTraceHandler returns null.
        this.traceHandler =new TraceHandler(this);
        // Replaces any metrics registered earlier through registerMetrics.
        registerMetrics(new DefaultMetrics());
        String sModuleWhitelist = sp.getString(MODULE_WHITELIST_KEY, null);
        String sSceneWhitelist = sp.getString(SCENE_WHITELIST_KEY, null);
        String sScenesUtWhitelist = sp.getString(SCENE_UT_WHITELIST_KEY, null);
        // Merged with entries added before init through the add methods; nothing is de-duplicated.
        moduleWhitelist.addAll(parseJsonList(sModuleWhitelist));
        sceneWhitelist.addAll(parseJsonList(sSceneWhitelist));
        sceneUtWhitelist.addAll(parseJsonList(sScenesUtWhitelist));
        isInitialized = true;
    }
    TraceHandler getTraceHandler() {
        return traceHandler;
    }
    @Override
    public FalcoTracer.FalcoSpanBuilder buildSpan(String moduleName, String sceneName) {
        return new SpanBuilderImpl(moduleName, sceneName);
    }

    @Override
    public Map<String, String> injectContextToMap(SpanContext context) {
        Map<String, String> carrier = new HashMap<>();
        // Each call fills a fresh map through the text-map carrier and returns it, ready to send
        // with a request.
        inject(context, Format.a_2.a,
                new com.taobao.opentracing.api.propagation.b(carrier));
        return carrier;
    }

    @Override
    public SpanContext extractMapToContext(Map<String, String> map) {
        // The caller's map is read directly by the carrier, not copied.
        Map<String, String> carrier = map;
        return extract(Format.a_2.a,
                new com.taobao.opentracing.api.propagation.b(carrier));
    }

    @Override
    public FalcoScopeManager scopeManager() {
        // The casts here and in the next two methods succeed only if the base class hands back
        // Falco types; otherwise they throw ClassCastException.
        return (FalcoScopeManager) super.scopeManager();
    }

    @Override
    public FalcoSpan activeSpan() {
        return (FalcoSpan) super.activeSpan();
    }

    @Override
    public FalcoScope activateSpan(Span span) {
        return (FalcoScope) super.activateSpan(span);
    }

    @Override
    public void disableUTReport(String scene) {
        if(TextUtils.isEmpty(scene)){
            return;
        }
        // List.remove drops only the first matching entry, so a scene added twice stays
        // UT-whitelisted after one call.
        sceneUtWhitelist.remove(scene);
    }

    @Override
    public void registerMetrics(FalcoMetrics metrics) {
        // The last call wins; a completed init installs DefaultMetrics, replacing anything set
        // before it.
        this.falcoMetrics = metrics;
    }

    @Override
    public FalcoMetrics metrics() {
        return falcoMetrics;
    }

    /**
     * Package-private check of the UT list; an empty scene is always false.
     */
    boolean isSceneUtWhitelisted(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return false;
        }
        return sceneUtWhitelist.contains(scene);
    }

    private static class InstanceHolder {
        private static final FullTraceTracer INSTANCE =new FullTraceTracer();
    }

    /**
     * Non-static inner class so spans can be given the enclosing tracer; the scene doubles as the
     * operation name passed to the base builder, and the module is kept separately.
     */
    public class SpanBuilderImpl extends AbstractTracer.SpanBuilder implements FalcoTracer.FalcoSpanBuilder {
        String scene;
        String module;

        SpanBuilderImpl(String module, String scene) {
            super(scene);
            this.scene = scene;
            this.module = module;
        }

        @Override
        public FalcoAbilitySpan startAbilitySpan() {
            // A positive explicit start time is used as given; zero or unset falls back to now,
            // e.g. withStartTimestamp(0) starts the span at the current time.
            long ts = startTimestamp();
            if (startTimestamp() <= 0) {
                ts = TimeUtils.now();
            }
            // Has to run before getReferences() is read for the constructor, so an inherited
            // parent is part of the references given to the span.
            inheritActiveSpan();
            return new AbilitySpanImpl(FullTraceTracer.this,
                    scene, module, ts, getTags(), getReferences());
        }

        @Override
        public FalcoContainerSpan startContainerSpan() {
            long ts = startTimestamp();
            if (startTimestamp() <= 0) {
                ts = TimeUtils.now();
            }
            inheritActiveSpan();
            return new ContainerSpanImpl(FullTraceTracer.this,
                    scene, module, ts, getTags(), getReferences());
        }

        @Override
        public FalcoBusinessSpan startBusinessSpan() {
            long ts = startTimestamp();
            if (startTimestamp() <= 0) {
                ts = TimeUtils.now();
            }
            inheritActiveSpan();
            return new BusinessSpanImpl(FullTraceTracer.this,
                    scene, module, ts, getTags(), getReferences());
        }

        @Override
        public FalcoNetworkAbilitySpan startNetworkAbilitySpan() {
            long ts = startTimestamp();
            if (startTimestamp() <= 0) {
                ts = TimeUtils.now();
            }
            inheritActiveSpan();
            return new NetworkAbilitySpanImpl(FullTraceTracer.this,
                    scene, module, ts, getTags(), getReferences());
        }

        @Override
        public FalcoTracer.FalcoSpanBuilder addReference(String referenceType, SpanContext referencedContext) {
            return (FalcoTracer.FalcoSpanBuilder) super.addReference(referenceType, referencedContext);
        }

        @Override
        public FalcoTracer.FalcoSpanBuilder ignoreActiveSpan() {
            return (FalcoTracer.FalcoSpanBuilder) super.ignoreActiveSpan();
        }

        @Override
        public FalcoTracer.FalcoSpanBuilder asChildOf(Span parent) {
            return (FalcoTracer.FalcoSpanBuilder) super.asChildOf(parent);
        }

        @Override
        public FalcoTracer.FalcoSpanBuilder asChildOf(SpanContext parent) {
            return (FalcoTracer.FalcoSpanBuilder) super.asChildOf(parent);
        }

        @Override
        public <T> FalcoTracer.FalcoSpanBuilder withTag(Tag<T> key, T value) {
            return (FalcoTracer.FalcoSpanBuilder) super.withTag(key, value);
        }

        @Override
        public FalcoTracer.FalcoSpanBuilder withTag(String key, Number value) {
            return (FalcoTracer.FalcoSpanBuilder) super.withTag(key, value);
        }

        @Override
        public FalcoTracer.FalcoSpanBuilder withTag(String key, String value) {
            return (FalcoTracer.FalcoSpanBuilder) super.withTag(key, value);
        }

        @Override
        public FalcoTracer.FalcoSpanBuilder withTag(String key, boolean value) {
            return (FalcoTracer.FalcoSpanBuilder) super.withTag(key, value);
        }

        @Override
        public FalcoTracer.FalcoSpanBuilder withStartTimestamp(long microseconds) {
            return (FalcoTracer.FalcoSpanBuilder) super.withStartTimestamp(microseconds);
        }

        @Override
        public FalcoSpan start() {
            long ts = startTimestamp();
            if (startTimestamp() <= 0) {
                ts = TimeUtils.now();
            }
            inheritActiveSpan();
            // A plain span carries an empty string in the last argument, unlike the typed variants
            // above.
            return new SpanImpl(FullTraceTracer.this, scene, module, ts, getTags(), getReferences(), "");
        }

        /**
         * A parent is attached only when no reference was added, ignoreActiveSpan was not called,
         * and a span is active; a builder given asChildOf(x) keeps x as its only parent even while
         * another span is active.
         */
        private void inheritActiveSpan() {
            if (getReferences().isEmpty()
                    && !isIgnoreActiveSpan()
                    && FullTraceTracer.this.scopeManager().activeSpan() != null) {
                this.asChildOf(FullTraceTracer.this.scopeManager().activeSpan());
            }
        }
    }
}
