// Stand-in for WindVane's event listener (android.taobao.windvane.service.WVEventListener).
package android.taobao.windvane.service;

public interface WVEventListener {
    Object onEvent(int id, Object context, Object... args);
}
