/*
 * Envelope for each received message: type picks the handler, and data holds nested JSON text.
 */
package com.milavan.wireless.cubex.debug;

import java.io.Serializable;

public class WebSocketBaseResponse implements Serializable {
    /**
     * 事件类型，用来分发处理消息的事件
     */
    public String type;

    /**
     * 每个事件携带的特定数据
     */
    public String data;
}
