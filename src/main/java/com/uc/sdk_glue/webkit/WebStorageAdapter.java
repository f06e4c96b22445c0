/*
 * Single process-wide IWebStorage implementation that forwards origin listing, usage and quota
 * queries and deletions to WebStorageBackend.getInstance(), which it looks up on each call. Query
 * answers arrive only through the ValueCallback the caller supplies, in whatever way the backend
 * delivers them.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebStorageBackend;
import com.uc.webview.internal.interfaces.IWebStorage;

public final class WebStorageAdapter implements IWebStorage {

    /**
     * Built eagerly at class load, and the private constructor keeps it the only instance.
     */
    static private final WebStorageAdapter instance = new WebStorageAdapter();
    
    static public WebStorageAdapter getInstance() {
        return instance;
    }
    
    private WebStorageAdapter() {
    }
    
    /**
     * The callback is handed to the backend untouched, so this method returns before any result is
     * known.
     */
    @Override
    public void getOrigins(ValueCallback callback){
        WebStorageBackend.getInstance().getOrigins(callback);
    }
    
    @Override
    public void getUsageForOrigin(String origin, ValueCallback callback){
        WebStorageBackend.getInstance().getUsageForOrigin(origin, callback);
    }
    
    @Override
    public void getQuotaForOrigin(String origin, ValueCallback callback){
        WebStorageBackend.getInstance().getQuotaForOrigin(origin, callback);
    }
    
    @Override
    public void setQuotaForOrigin(String origin, long quota){
        WebStorageBackend.getInstance().getClass();
    }
    
    /**
     * The origin string goes straight to the backend as given, with no check or normalisation
     * here.
     */
    @Override
    public void deleteOrigin(String origin){
        WebStorageBackend.getInstance().deleteOrigin(origin);
    }
    
    @Override
    public void deleteAllData(){
        WebStorageBackend.getInstance().deleteAllData();
    }

}
