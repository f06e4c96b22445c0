package com.milavan.wireless.cnprefetch.task.mtop;

/** A page's mtop call as the WindVane mtop plugin gets it (its JSON params), with the page that makes it. */
public class MtopPrefetchRequest {
    /**
     * Fixed at construction; pageUrl and userAgent are set afterwards and may stay null.
     */
    public final String params;
    public String pageUrl;
    public String userAgent;

    public MtopPrefetchRequest(String params) {
        this.params = params;
    }
}
