/*
 * Connects a page to CubeXDataManager: loadData or loadDataWithKey lazily creates the manager,
 * registers this object as its listener and starts a request with a beta flag. The manager's
 * callbacks become LiveData: protocol fields are packed into a new CubeXProtocolBean, and render
 * arrays are posted, with empty results and both "empty" callbacks reaching observers as null.
 * fromCache records where the most recent render array came from.
 */
package com.milavan.wireless.cubex.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cubex.CubeXDataManager;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

public class CubeXViewModel extends ViewModel implements CubeXDataManager.OnDataCompleteListener{
    private MutableLiveData<CubeXProtocolBean> protocolData = new MutableLiveData<>();
    private MutableLiveData<JSONArray> renderData = new MutableLiveData<>();
    public boolean fromCache;
    private CubeXDataManager dataManager;

    /**
     * The beta flag stays "false" outside debug mode; in debug mode it comes from the stored
     * "cubex_gray" value, which also defaults to "false". No key is sent.
     */
    public void loadData(String intent, JSONObject orange) {
        if(this.dataManager == null){
            this.dataManager = new CubeXDataManager();
        }

        this.dataManager.setListener(this);
        String isBeta = "false";
        if(AppUtils.isDebugMode()){
            isBeta = SharedPreUtils.getInstance().getStringStorage("cubex_gray","false");
        }
        this.dataManager.requestData(intent, null, isBeta,orange);
    }

    /**
     * Same flow as loadData, except the given key is passed through to requestData.
     */
    public void loadDataWithKey(String intent, String key, JSONObject orange) {
        if(this.dataManager == null){
            this.dataManager = new CubeXDataManager();
        }

        this.dataManager.setListener(this);
        String isBeta = "false";
        if(AppUtils.isDebugMode()){
            isBeta = SharedPreUtils.getInstance().getStringStorage("cubex_gray","false");
        }
        this.dataManager.requestData(intent, key, isBeta,orange);
    }

    /**
     * Forwarded only after loadData or loadDataWithKey has created the manager; calls made before
     * that are dropped.
     */
    public void setRequestRenderData(JSONObject params){
        if(this.dataManager != null){
            dataManager.setRequestRenderData(params);
        }
    }

    /**
     * Maps empty to null, so observers cannot tell an empty result from a missing one.
     */
    private void postRenderData(JSONArray data){
        if (null != data && !data.isEmpty()) {
            renderData.postValue(data);
        }else {
            renderData.postValue(null);
        }
    }

    private void postProtocol(CubeXProtocolBean data){
        protocolData.postValue(data);
    }

    public MutableLiveData<JSONArray> getRenderData() {
        return renderData;
    }

    public MutableLiveData<CubeXProtocolBean> getProtocolData(){
        return protocolData;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
    }

    @Override
    public void onProtocolComplete(String title, String multiLangTitle, JSONObject navStyleMapping, boolean isNeedRefresh, String spm, String utPageName, JSONObject getMoreMapping, JSONObject orderMapping, JSONObject pagingMapping,JSONObject localMapping,boolean isCache) {
        CubeXProtocolBean protocolBean = new CubeXProtocolBean();
        protocolBean.title = title;
        protocolBean.multiLangTitle = multiLangTitle;
        protocolBean.navStyleMapping = navStyleMapping;
        protocolBean.isNeedRefresh = isNeedRefresh;
        protocolBean.spm = spm;
        protocolBean.utPageName = utPageName;
        protocolBean.getMoreMapping = getMoreMapping;
        protocolBean.orderMapping = orderMapping;
        protocolBean.isCache = isCache;
        protocolBean.pagingMapping = pagingMapping;
        protocolBean.localMapping = localMapping;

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


}
