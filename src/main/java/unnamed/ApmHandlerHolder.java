/*
 * Exposes one shared Handler through the holder idiom: the nested class loads on the first
 * getInstance call, and the constructor fetches the Handler once.
 */
package unnamed;

import android.os.Handler;

public class ApmHandlerHolder {

    private final Handler handler;

    private static class InstanceHolder {
        static final ApmHandlerHolder INSTANCE = new ApmHandlerHolder();
    }

    public static ApmHandlerHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ApmHandlerHolder() {
        handler = com.taobao.monitor.impl.common.e.a().n();
    }

    public Handler getHandler() {
        return handler;
    }

}
