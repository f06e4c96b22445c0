package com.milavan.wireless.components.init.Initscheduler.initjob.mtop;

/** The gateway hosts of one business line: online, pre-release and test (daily). */
public class DomainConfig {
    /**
     * Set only in the constructor; nulls are accepted and handed on as they are.
     */
    public final String onlineDomain;
    public final String preDomain;
    public final String dailyDomain;

    public DomainConfig(String onlineDomain, String preDomain, String dailyDomain) {
        this.onlineDomain = onlineDomain;
        this.preDomain = preDomain;
        this.dailyDomain = dailyDomain;
    }
}
