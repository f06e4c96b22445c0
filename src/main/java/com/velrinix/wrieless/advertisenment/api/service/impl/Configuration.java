package com.velrinix.wrieless.advertisenment.api.service.impl;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;

import java.util.HashMap;

/**
 * What the host app plugs into AdEngine: a hook that adds its own parameters to each ad request,
 * and a user trace that AdTraceUtil reports shows and clicks to. Either may be absent.
 */
public class Configuration {

    /**
     * Gets the request itself, so any field it sets goes out with that request.
     */
    public interface ExtensionHook {
        void extensionRequestParams(AdRequest request);
    }

    /**
     * Told of each show and click AdTraceUtil reports, with the ad's id and extra parameters.
     */
    public interface UserTrace {
        void show(String controlName, String adId, HashMap<String, String> parameter);

        void click(String controlName, String adId, HashMap<String, String> parameter);
    }

    private final ExtensionHook extensionHook;
    private final UserTrace userTrace;

    /**
     * Both arguments are kept as given, so either getter may return null.
     */
    public Configuration(ExtensionHook extensionHook, UserTrace userTrace) {
        this.extensionHook = extensionHook;
        this.userTrace = userTrace;
    }

    public ExtensionHook getExtensionHook() {
        return extensionHook;
    }

    public UserTrace getUserTrace() {
        return userTrace;
    }
}
