package com.milavan.wireless.components.agoo;

import android.content.Context;

/**
 * Takes a raw push message as the push channel delivers it.
 */
public interface IAgooHandler {
    /**
     * The message is the raw string as delivered; parsing is up to the handler.
     */
    void handleMessage(String message, Context context);
}
