package com.milavan.wireless.cnprefetch.task.mtop;

/**
 * Tells the prefetch module the account site under which its mtop requests go.
 */
public interface IMtopBusinessProvider {
    /**
     * Asked for the site that the module's mtop requests go under.
     */
    String getMtopAccountSite();
}
