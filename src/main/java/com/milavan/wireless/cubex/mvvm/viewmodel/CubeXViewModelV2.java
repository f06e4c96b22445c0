/*
 * Drives a CubeX page through CubeXDataManagerV2. The three query entry points all go through
 * queryInfoWithKey, which lazily creates the manager, registers this object as its listener, and
 * then starts a load only for a logged-in user. Manager callbacks fill three LiveData streams:
 * protocol beans, render arrays (empty normalized to null) and raw server objects. fromCache and
 * fromServerCache record where the latest render and server data came from. Request parameters can
 * be set before a query through setRequestDataAndExpireTime, which creates the manager itself, or
 * after one through setRequestRenderData, which needs it to exist already.
 */
package com.milavan.wireless.cubex.mvvm.viewmodel;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cubex.CubeXDataManagerV2;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

public class CubeXViewModelV2 extends ViewModel implements CubeXDataManagerV2.OnDataCompleteListener {
    private MutableLiveData<CubeXProtocolBean> protocolData = new MutableLiveData<>();
    private MutableLiveData<JSONArray> renderData = new MutableLiveData<>();
    private MutableLiveData<JSONObject> serverData = new MutableLiveData<>();

    public boolean fromCache;
    public boolean fromServerCache;
    private CubeXDataManagerV2 dataManager;

    public void queryInfo(String intent){
        queryInfoWithKey(intent,null,null);
    }

    public void queryInfoForActivity(String intent, Activity activity){
        queryInfoWithKey(intent,null,activity);
    }

    /**
     * In debug mode the beta flag defaults to "true" when nothing is stored; outside debug mode it
     * is always "false".
     */
    public void queryInfoWithKey(String intent, String key, Activity activity){
        if(this.dataManager == null){
            this.dataManager = new CubeXDataManagerV2();
        }

        this.dataManager.setOnDataCompleteListener(this);
        String isBeta = "false";
        if(AppUtils.isDebugMode()){
            isBeta = SharedPreUtils.getInstance().getStringStorage("cubex_gray","true");
        }
        // This check runs after the manager is created and the listener is set, so a logged-out
        // call leaves them in place but never calls loadData.
        if(!RuntimeUtils.isLogin()){
            MilavanLogger.e("CubeXViewModel","cubex queryCubeXInfo need login!!!");
            return;
        }
        this.dataManager.loadData(intent,key, isBeta,activity);
    }

    public void setRequestRenderData(JSONObject params){
        if(this.dataManager != null){
            dataManager.setRequestRenderData(params);
        }
    }

    /**
     * Creates the manager if needed, so these values can be set before any query and are then in
     * place for the later load.
     */
    public void setRequestDataAndExpireTime(JSONObject renderData, String version, long expireTime){
        if(this.dataManager == null){
            this.dataManager = new CubeXDataManagerV2();
        }
        dataManager.setRequestDataAndExpireTime(renderData, version, expireTime);
    }

    private void postRenderData(JSONArray data){
        if (null != data && !data.isEmpty()) {
            renderData.postValue(data);
        }else {
            renderData.postValue(null);
        }
    }

    /**
     * Only null is passed through as null; an empty JSONObject is posted as it is, unlike render
     * arrays.
     */
    private void postServerData(JSONObject data){
        if (null != data) {
            serverData.postValue(data);
        }else {
            serverData.postValue(null);
        }
    }

    /**
     * Public, so outside code can push a protocol bean to observers without a manager callback.
     */
    public void postProtocol(CubeXProtocolBean data){
        protocolData.postValue(data);
    }

    public MutableLiveData<JSONArray> getRenderData() {
        return renderData;
    }

    public MutableLiveData<JSONObject> getServerData() {
        return serverData;
    }

    public MutableLiveData<CubeXProtocolBean> getProtocolData(){
        return protocolData;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
    }

    @Override
    public void onProtocolComplete(String title, JSONObject navStyleMapping, JSONObject refreshMapping, boolean disablePullRefresh, boolean isNeedRefresh, String spm, String utPageName, String supportUTExpo, JSONObject getMoreMapping, JSONObject orderMapping, JSONObject jsMapping, JSONObject pagingMapping, JSONObject localMapping, boolean isCache, boolean isResourceCenter) {
        CubeXProtocolBean protocolBean = new CubeXProtocolBean();
        protocolBean.title = title;
        protocolBean.navStyleMapping = navStyleMapping;
        protocolBean.refreshMapping = refreshMapping;
        protocolBean.isNeedRefresh = isNeedRefresh;
        //下拉刷新是否禁用的配置
        protocolBean.disablePullRefresh = disablePullRefresh;
        protocolBean.spm = spm;
        protocolBean.utPageName = utPageName;
        protocolBean.supportUTExpo = supportUTExpo;
        protocolBean.getMoreMapping = getMoreMapping;
        protocolBean.orderMapping = orderMapping;
        protocolBean.jsMapping = jsMapping;
        protocolBean.pagingMapping = pagingMapping;
        protocolBean.localMapping = localMapping;
        protocolBean.isCache = isCache;
        protocolBean.isResourceCenter = isResourceCenter;

        postProtocol(protocolBean);
    }

    @Override
    public void onRenderDataComplete(JSONArray data, boolean fromCache) {
        this.fromCache = fromCache;

        postRenderData(data);
    }

    @Override
    public void onRenderDataEmpty() {

        postRenderData(null);
    }

    @Override
    public void onProDataEmpty() {

        postRenderData(null);
    }

    @Override
    public void onRenderServerDataCallback(JSONObject dataObject, boolean isCache) {
        this.fromServerCache = isCache;
        postServerData(dataObject);
    }
}
