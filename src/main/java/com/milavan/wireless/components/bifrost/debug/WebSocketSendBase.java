/*
 * Generic serializable envelope that pairs a type string with a serializable data payload.
 */
package com.milavan.wireless.components.bifrost.debug;

import java.io.Serializable;

public class WebSocketSendBase<T extends Serializable> implements Serializable{
    public String type ;
    public T data ;
}
