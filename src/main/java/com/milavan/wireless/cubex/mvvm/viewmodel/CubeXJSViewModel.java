/*
 * Holds the JS-driven page state: init merges the intent extras and an optional Bundle into the
 * shared args map, reads the display timeout from OrangeConfig, and creates a CubeXJSManager that
 * reports back to this object as both data-change and download-status listener. The manager is
 * also kept in JsObjectCache under managerId until onCleared. Each onDataChange section goes
 * through dispatchData, which binds it with DxDataBinder against mSceneName and posts it to the
 * normal, top or bottom LiveData. The first normal section also measures and maybe reports the
 * display time. Binding and cache keys read mSceneName at dispatch time, so setSceneName has to
 * run before data arrives.
 */
package com.milavan.wireless.cubex.mvvm.viewmodel;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.cubex.js.BaseJsDataResponse;
import com.milavan.wireless.cubex.js.CubeXJSManager;
import com.milavan.wireless.cubex.js.ICubeXJSDataChange;
import com.milavan.wireless.cubex.js.JsObjectCache;
import com.milavan.wireless.cubex.js.monitor.DxJsNodeTimeRecord;
import com.milavan.wireless.cubex.js.monitor.OnDownLoadStatusListener;
import com.milavan.wireless.cubex.mvvm.data.PageLoadStatus;
import com.milavan.wireless.cubex.utils.CubeXCacheHelper;
import com.milavan.wireless.cubex.utils.DxDataBinder;
import com.milavan.wireless.cubex.utils.ProDataManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CubeXJSViewModel extends ViewModel implements ICubeXJSDataChange, OnDownLoadStatusListener {
    private CubeXJSManager jsManager;
    /**
     * Section tags passed to dispatchData. They are also appended to the scene name or intent to
     * form cache keys, so writers and restoreCache must use the same suffixes.
     */
    private final String NORMAL = "normal", TOP_TYPE = "top", BOTTOM_TYPE = "bottom";

    private final MutableLiveData<JSONArray> normalData = new MutableLiveData<>();
    private final MutableLiveData<JSONArray> topData = new MutableLiveData<>();
    private final MutableLiveData<JSONArray> bottomData = new MutableLiveData<>();

    /**
     * Passed to the manager at construction and again on every reInitJs. Later puts overwrite
     * earlier ones, so an intent extra named "type" replaces "cubex", and a bundle key replaces an
     * intent extra with the same name.
     */
    private final HashMap<String, Object> args = new HashMap<>(2);
    private long managerId;

    //场景标识，用于模板数据绑定
    private String mSceneName;

    private final PageLoadStatus loadStatus = new PageLoadStatus();
    private final MutableLiveData<PageLoadStatus> loadStatusData = new MutableLiveData<>();
    public static final String CONFIG_GROUP = "dxjs";
    public static final String TIMEOUT_CONFIG_KEY = "view_display_timeout_threshold";
    /**
     * In milliseconds. Compared against displayDuration in reportDisplayTimeout; replaced by the
     * OrangeConfig value in init.
     */
    private long timeoutThreshold = 5000l;

    private DxJsNodeTimeRecord mDxJsNodeTimeRecord;
    /**
     * Set on the first measurement even when it is under the threshold, so the duration is taken
     * at most once per ViewModel.
     */
    private boolean timeoutReported = false;

    /**
     * Must run before the other methods that use jsManager. Null values in the extras or bundle
     * are skipped, so they never clear a key that was already set.
     */
    public void init(Activity activity, String intentData, boolean isBuy, DxJsNodeTimeRecord jsNodeTimeRecord,long managerId,Bundle bundle){
        args.put("type", "cubex");
        args.put("isDebug", AppUtils.isDebugMode);
        if (activity != null && activity.getIntent() != null) {
            Bundle intentExtras = activity.getIntent().getExtras();
            if (intentExtras != null && intentExtras.keySet() != null && intentExtras.keySet().size() > 0) {
                for (String key : intentExtras.keySet()) {
                    Object value = intentExtras.get(key);
                    if (value != null) {
                        args.put(key, value);
                    }
                }
            }
        }
        if(null != bundle && null != bundle.keySet() && bundle.keySet().size() > 0){
            for(String key : bundle.keySet()){
                Object value = bundle.get(key);
                if (value != null){
                    args.put(key,value);
                }
            }
        }
        // The current default is passed as the fallback string; a non-numeric config value lands
        // in the catch and restores 5000.
        try {
            String availableTimeoutThresholdStr=OrangeConfig.getInstance().getConfig(CONFIG_GROUP,TIMEOUT_CONFIG_KEY,String.valueOf(timeoutThreshold));
            timeoutThreshold=Long.parseLong(availableTimeoutThresholdStr);
        }catch (NumberFormatException e){
            e.printStackTrace();
            timeoutThreshold=5000l;
        }
        mDxJsNodeTimeRecord=jsNodeTimeRecord;
        // This object goes both into the constructor and to setICubeXJSDataChange, so download
        // results and data changes both come back here.
        jsManager = new CubeXJSManager(activity, args,intentData,mDxJsNodeTimeRecord,this);
        jsManager.setICubeXJSDataChange(this);
        this.managerId=managerId;
        // Registered so other code can reach the manager by id; onCleared removes it only when
        // managerId is non-zero.
        JsObjectCache.storeObject(this.managerId,jsManager);
    }

    public CubeXJSManager getCubeXJSManager() {
        return jsManager;
    }

    public void reInitJs(String intent, String type, CNResourceConfigItem item){
        if(this.jsManager != null){
            this.jsManager.reInitJs(intent,type,args,item,false);
        }
    }

    public void retryDownloadJs(){
        if(this.jsManager != null){
            this.jsManager.retryDownloadJs();
        }
    }

    /**
     * Unlike the other forwards, this has no null check, so it requires init to have run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        this.jsManager.onActivityResult(requestCode,resultCode,data);
    }

    public void refresh(){
        if(this.jsManager != null){
            this.jsManager.onRefresh();
        }
    }

    /**
     * Empty and null arrays both reach observers as null, so an observer needs only one check.
     */
    private void postNormalData(JSONArray data) {
        if (data != null && !data.isEmpty()) {
            normalData.postValue(data);
        } else {
            normalData.postValue(null);
        }
    }

    private void postTopData(JSONArray data){
        if (data != null && !data.isEmpty()) {
            topData.postValue(data);
        } else {
            topData.postValue(null);
        }
    }

    public void postBottomData(JSONArray data){
        if (data != null && !data.isEmpty()) {
            bottomData.postValue(data);
        } else {
            bottomData.postValue(null);
        }
    }

    public MutableLiveData<PageLoadStatus> getLoadStatusData(){
        return loadStatusData;
    }

    public MutableLiveData<JSONArray> getNormalData() {
        return normalData;
    }

    public MutableLiveData<JSONArray> getTopData(){
        return topData;
    }

    public MutableLiveData<JSONArray> getBottomData(){
        return bottomData;
    }

    @Override
    public void onDataChange(BaseJsDataResponse response) {
        if (response.normal != null) {
            dispatchData(response.normal, NORMAL);
        }
        if(response.top != null){
            dispatchData(response.top,TOP_TYPE);
        }
        if(response.bottom !=null){
            dispatchData(response.bottom,BOTTOM_TYPE);
        }
    }

    /**
     * Example: startTime 1000 and now 7200 give displayDuration 6200. That is above 5000, so a
     * failure is committed with the manager's monitor params. Template entries are keyed by
     * component type, so a repeated type keeps only its last child.
     */
    public void reportDisplayTimeout(){
        if(mDxJsNodeTimeRecord!=null&&!timeoutReported){
            mDxJsNodeTimeRecord.displayDuration = SystemClock.elapsedRealtime()-mDxJsNodeTimeRecord.startTime;
            timeoutReported=true;
            if(mDxJsNodeTimeRecord.displayDuration>timeoutThreshold){
                ConcurrentHashMap<String,Object> params=getCubeXJSManager().generateMonitorParams();
                params.put("duration",String.valueOf(mDxJsNodeTimeRecord.displayDuration));
                List<Children> childrenList=ProDataManager.getChildrenList(mSceneName);
                if(childrenList!=null&&!childrenList.isEmpty()){
                    JSONObject templateJson=new JSONObject();
                    for(Children single:childrenList){
                        JSONObject infoJson=new JSONObject();
                        infoJson.put("name",single.getComponentType());
                        infoJson.put("url",single.getTemplateUrl());
                        infoJson.put("version",single.getVersion());
                        templateJson.put(single.getComponentType(),infoJson);
                    }
                    params.put("template",templateJson.toJSONString());
                }
                CnintlSLSManager.getInstance().commitFailWithModule(
                        "CN_CubeXJS", "view_display_timeout", "",
                        "view_render_time_out", params);
            }
        }
    }

    /**
     * If binding yields rows, they are posted to the LiveData for the type. If binding yields
     * nothing, a single-row input is posted raw to normalData whatever its type; a longer input is
     * only cached under mSceneName+type and nothing is posted.
     */
    private void dispatchData(JSONArray data, String type){
        JSONArray bindData=DxDataBinder.bindDxData(mSceneName,data);
        if(!bindData.isEmpty()){
            //调试模式下按灰度开关决定是否缓存原始数据
            if(ServiceLocator.INSTANCE.getEnv().isDebug()){
                // Only the exact stored string "true" caches the raw input; any other value
                // deletes the entry for this scene and type.
                if(TextUtils.equals(ServiceLocator.INSTANCE.getStorage().getString("cubex_js_save_gray","false"),"true")){
                    CubeXCacheHelper.putJsonArray(mSceneName+type,data);
                }else{
                    CubeXCacheHelper.removeCache(mSceneName+type);
                }
            }
            switch (type){
                case TOP_TYPE:
                    postTopData(bindData);
                    break;
                case BOTTOM_TYPE:
                    postBottomData(bindData);
                    break;
                // Covers NORMAL and any unrecognised type. The timeout check runs before the post,
                // so the measured time ends when the first normal data is dispatched.
                default:
                    //默认走这条线
                    reportDisplayTimeout();
                    postNormalData(bindData);
                    break;
            }
            return;
        }
        //绑定结果为空：只有一个节点时直接使用原数据，否则缓存原数据
        if(data.size()==1){
            postNormalData(data);
        }else{
            CubeXCacheHelper.putJsonArray(mSceneName+type,data);
        }
    }

    /**
     * Keys are built from intentData, while dispatchData writes with mSceneName, so a hit needs
     * the two to match. Restored arrays go through dispatchData again, so they are rebound and can
     * trigger the timeout report.
     */
    public void restoreCache(String intentData){
        JSONArray normalJsData=CubeXCacheHelper.getJsonArray(intentData+NORMAL);
        JSONArray topJsData=CubeXCacheHelper.getJsonArray(intentData+TOP_TYPE);
        JSONArray bottomJsData=CubeXCacheHelper.getJsonArray(intentData+BOTTOM_TYPE);
        if(!normalJsData.isEmpty()){
            dispatchData(normalJsData,NORMAL);
        }
        if(!topJsData.isEmpty()){
            dispatchData(topJsData,TOP_TYPE);
        }
        if(!bottomJsData.isEmpty()){
            dispatchData(bottomJsData,BOTTOM_TYPE);
        }
    }

    public void setSceneName(String sceneName){
        mSceneName=sceneName;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        //移除缓存的 JS 管理对象
        if(this.managerId!=0){
            JsObjectCache.remove(this.managerId);
        }
    }

    @Override
    public void onJsDownloadResult(boolean isSuccess) {
        loadStatus.jsLoadSuccess=isSuccess;
        loadStatusData.postValue(loadStatus);
    }

    @Override
    public void onProtocolDownloadResult(boolean isSuccess) {
        loadStatus.protocolLoadSuccess=isSuccess;
        loadStatusData.postValue(loadStatus);
    }
}
