/*
 * Eagerly created singleton that owns a dedicated "APM-Procedure" HandlerThread with a Handler on
 * its looper, plus two shared static procedure objects and a Context. The thread starts in the
 * constructor, so getHandler works as soon as the class loads; the Context stays null until
 * package code calls setContext.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class ProcedureManager {

    private Context context;

    // APM内部流程使用的Handler
    private final HandlerThread handlerThread = new HandlerThread("APM-Procedure");
    private final Handler handler;

    public static final com.taobao.monitor.procedure.g procedureBuilder = new com.taobao.monitor.procedure.g();
    public static final com.taobao.monitor.procedure.i procedureTracker = new com.taobao.monitor.procedure.i();

    @SuppressLint("StaticFieldLeak")
    private static final ProcedureManager INSTANCE = new ProcedureManager();

    public static ProcedureManager getInstance() {
        return INSTANCE;
    }

    private ProcedureManager() {
        // start must come before getLooper, because an unstarted thread has no looper and the
        // Handler could not be built.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public Context getContext() {
        return context;
    }

    /**
     * Package-private and returns this, so setup code in the package can chain it.
     */
    ProcedureManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    public HandlerThread getHandlerThread() {
        return handlerThread;
    }
}
