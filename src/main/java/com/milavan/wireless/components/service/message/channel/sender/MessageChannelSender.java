package com.milavan.wireless.components.service.message.channel.sender;

import com.milavan.wireless.components.service.message.channel.listener.IMsgSendSink;
import com.milavan.wireless.components.service.message.channel.listener.MsgError;

/**
 * Sends a page's message over the ACCS channel. The channel here has no server to carry data
 * (the ACCS client only opens and binds), so the sink hears that the channel is unavailable.
 */
public class MessageChannelSender {

    /**
     * Reports CHANNEL_UNAVAILABLE at once, on the caller's thread, with the message as extra info.
     * A null sink is ignored.
     */
    public static void sendMessage(String message, IMsgSendSink sink) {
        if (sink != null) {
            sink.onMessageSendResult(MsgError.CHANNEL_UNAVAILABLE, message);
        }
    }
}
