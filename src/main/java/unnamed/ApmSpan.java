/*
 * Wraps Falco tracing spans so callers can build a tree of timed spans without checking whether
 * the tracer is present. startSpan opens a root container span, startChild or startChildAt hangs
 * child spans under it, and finish closes one. Each of these falls back to the shared NO_OP
 * instance, whose span is null, so calls on it do nothing.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.analysis.v3.FalcoContainerSpan;
import com.taobao.analysis.v3.FalcoGlobalTracer;
import com.taobao.analysis.v3.FalcoSpan;
import com.taobao.analysis.v3.FalcoTracer;
import com.taobao.opentracing.api.Tracer;

public class ApmSpan {
    private static final String APM_TAG = "Apm";
    public static final ApmSpan NO_OP = new ApmSpan();
    /**
     * Shared by all spans. The static block turns it on only when the Falco span class loads, and
     * setEnable can override it at any time.
     */
    private static boolean enabled = false;
    private FalcoSpan span;
    private long startTime;

    static {
        try {
            // Class.forName throws rather than returning null when the class is missing, so the
            // catch is what leaves tracing off.
            if (Class.forName("com.taobao.analysis.v3.FalcoSpan") != null) {
                enabled = true;
            }
        } catch (Throwable e) {
            // ignore
            enabled = false;
        }
    }

    private ApmSpan() {

    }

    public static void setEnable(boolean enable) {
        enabled = enable;
    }


    @NonNull
    public static ApmSpan startSpan(String tag, long startTime) {
        // A disabled tracer, an empty tag or a missing global tracer all yield NO_OP instead of
        // null, so the result is never null.
        if (!enabled || TextUtils.isEmpty(tag)) return NO_OP;
        FalcoTracer tracer = FalcoGlobalTracer.get();
        if (tracer == null) return NO_OP;
        FalcoTracer.FalcoSpanBuilder spanBuilder = tracer.buildSpan(tag, APM_TAG);
        ((Tracer.SpanBuilder) spanBuilder).withStartTimestamp(startTime);
        FalcoContainerSpan rootSpan = spanBuilder.startContainerSpan();
        ApmSpan span = new ApmSpan();
        span.setFalcoSpan(rootSpan);
        return span;
    }

    @NonNull
    public ApmSpan startChild(String tag) {
        // Times are wall-clock milliseconds, matching System.currentTimeMillis.
        return startChildAt(tag, System.currentTimeMillis());
    }

    @NonNull
    public ApmSpan startChildAt(String tag, long startTime) {
        // A null span means this is NO_OP, so children of NO_OP are NO_OP too.
        if (!enabled || span == null || TextUtils.isEmpty(tag)) return NO_OP;
        FalcoTracer tracer = FalcoGlobalTracer.get();
        if (tracer == null) return NO_OP;
        FalcoTracer.FalcoSpanBuilder spanBuilder = tracer.buildSpan(tag, APM_TAG);
        ((Tracer.SpanBuilder) spanBuilder).withStartTimestamp(startTime);
        ((Tracer.SpanBuilder) spanBuilder).asChildOf(span);
        FalcoContainerSpan childSpan = spanBuilder.startContainerSpan();
        ApmSpan result = new ApmSpan();
        result.setFalcoSpan(childSpan);
        // Only child wrappers record the start time that getStartTime returns.
        result.startTime = startTime;
        return result;
    }

    private void setFalcoSpan(FalcoSpan span) {
        this.span = span;
    }

    public ApmSpan finish() {
        return finish(System.currentTimeMillis());
    }

    public ApmSpan finish(long endTime) {
        // If tracing is disabled after a span starts, the underlying span is left unfinished.
        if (!enabled) return this;
        if (span != null) {
            span.finish(endTime);
        }
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

}
