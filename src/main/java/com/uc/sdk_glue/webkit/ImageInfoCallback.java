/*
 * Receives image-event maps from the engine and turns them into IImageInfoListener calls, choosing
 * the method by the map's "type" string. The listener is held only weakly, so events that arrive
 * after it has been collected are dropped. Any exception while reading or parsing the map is
 * caught and discarded.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.webview.internal.interfaces.IImageInfoListener;
import com.uc.webview.internal.interfaces.IImageInfoListenerEx;

import java.lang.ref.WeakReference;
import java.util.HashMap;

final class ImageInfoCallback implements ValueCallback {
    private final WeakReference listenerRef;

    @Override
    public final void onReceiveValue(Object aIntent) {
        HashMap hashMap = (HashMap) aIntent;
        IImageInfoListener listener = (IImageInfoListener) this.listenerRef.get();
        if (listener != null) {
            try {
                // A map without a type gives null here, so equals throws and the event ends in the
                // catch below.
                String type = (String) hashMap.get("type");
                if (type.equals("ADD")) {
                    // For ADD, an IImageInfoListenerEx receives the whole map. A plain listener
                    // gets parsed fields only when lazyLoad is null or empty; otherwise the event
                    // is dropped.
                    if (listener instanceof IImageInfoListenerEx) {
                        ((IImageInfoListenerEx) listener).onImageAddedEx(hashMap);
                        return;
                    }
                    String lazyLoad = (String) hashMap.get("lazyLoad");
                    if (lazyLoad == null || lazyLoad.isEmpty()) {
                        // Numeric fields arrive as strings. A missing or non-numeric status, width
                        // or height makes parseInt throw, and the event is swallowed below.
                        listener.onImageAdded((String) hashMap.get("curUrl"), (String) hashMap.get("preUrl"), Integer.parseInt((String) hashMap.get("status")), Integer.parseInt((String) hashMap.get("width")), Integer.parseInt((String) hashMap.get("height")));
                        return;
                    }
                    return;
                } else if (type.equals("DELETE")) {
                    listener.onImageDeleted((String) hashMap.get("url"));
                    return;
                } else if (type.equals("UPDATE")) {
                    listener.onImageUpdated((String) hashMap.get("url"), Integer.parseInt((String) hashMap.get("status")));
                    return;
                } else if (type.equals("FOCUS_UPDATE")) {
                    listener.onFocusImageUpdated((String) hashMap.get("url"));
                    return;
                } else {
                    return;
                }
            } catch (Throwable th) {
            }
        }
    }

    ImageInfoCallback(IImageInfoListener aListener) {
        this.listenerRef = new WeakReference(aListener);
    }
}
