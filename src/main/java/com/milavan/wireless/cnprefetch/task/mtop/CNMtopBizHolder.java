package com.milavan.wireless.cnprefetch.task.mtop;

import android.os.Message;

import com.milavan.wireless.cnprefetch.task.mtop.prefetch.IPrefetchCallback;

import mtopsdk.mtop.domain.MtopRequest;

/** A page's request that waits for its prefetch to answer, with the timeout message that ends the wait. */
public class CNMtopBizHolder {
    public MtopRequest request;
    public IPrefetchCallback callback;
    /**
     * The timeout message posted for this wait, kept with the request it ends.
     */
    public Message holderMsg;
    public String bizKey;
}
