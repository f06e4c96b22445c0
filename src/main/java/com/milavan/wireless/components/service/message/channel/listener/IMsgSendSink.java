package com.milavan.wireless.components.service.message.channel.listener;

/** Told how a message sent over the ACCS channel fared. */
public interface IMsgSendSink {
    /**
     * From MessageChannelSender, extraInfo is the message that was sent.
     */
    void onMessageSendResult(MsgError retCode, String extraInfo);
}
