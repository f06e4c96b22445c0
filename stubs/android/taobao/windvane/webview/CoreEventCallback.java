// Stand-in for WindVane's web-core event callback (android.taobao.windvane.webview.CoreEventCallback).
package android.taobao.windvane.webview;

public abstract class CoreEventCallback {
    public void onUCCorePrepared() {
    }
}
