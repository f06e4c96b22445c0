/*
 * Message envelope whose data payload is one WebSocketLogInfo entry.
 */
package com.milavan.wireless.components.bifrost.debug;

public class LogObject extends WebSocketSendBase<WebSocketLogInfo>{
}
