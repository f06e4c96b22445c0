// Stand-in for DinamicX's engine router (com.taobao.android.dinamicx.DinamicXEngineRouter): the
// front of one engine, which pages ask for the engine (and its id) and destroy with the page.
package com.taobao.android.dinamicx;

public class DinamicXEngineRouter {
    private final ae engine;

    public DinamicXEngineRouter(ae engine) {
        this.engine = engine;
    }

    public ae getEngine() {
        return engine;
    }

    public void onDestroy() {
        engine.onDestroy();
    }
}
