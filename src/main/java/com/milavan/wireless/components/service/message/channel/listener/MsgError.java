package com.milavan.wireless.components.service.message.channel.listener;

/** The outcome of sending a message over the ACCS channel. */
public enum MsgError {
    /**
     * CHANNEL_UNAVAILABLE means the message was not delivered.
     */
    SUCCESS, CHANNEL_UNAVAILABLE
}
