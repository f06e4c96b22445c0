/*
 * Fetches advertising entries for one ad slot and exposes the first entry as observable LiveData.
 * requestLoginData builds the request and passes a listener to the ad engine; both the success and
 * the failure callback go through postFirstBean. Observers of getLoginBean get the first entry, or
 * null on failure or on an empty list.
 */
package com.milavan.wireless.homepage.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.wireless.homepage.mvvm.data.HomePageLoginBean;

import java.util.List;

public class HomePageLoginViewModel extends ViewModel {
    private MutableLiveData<HomePageLoginBean> loginData = new MutableLiveData<>();

    /**
     * 拉取广告数据
     */
    public void requestLoginData(){
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 457L;
        adRequest.appName = "GuoGuo";
        AdEngine.getInstance().getAdInfoByPitId(adRequest, new GetAdInfoListener<HomePageLoginBean>() {
            @Override
            public void notifyAdUpdate(List<HomePageLoginBean> list) {
                postFirstBean(list);
            }

            @Override
            public void onFail(int type, int code, String message) {
                postFirstBean(null);
            }
        });
    }

    /**
     * 抛出首个Bean
     */
    private void postFirstBean(List<HomePageLoginBean> list){
        // postValue can be called from whatever thread the engine calls back on; a null list, an
        // empty list and a failure all reach observers as null.
        if(list == null || list.isEmpty()){
            loginData.postValue(null);
        }else{
            loginData.postValue(list.get(0));
        }
    }

    /**
     * 获取登录页数据
     */
    public MutableLiveData<HomePageLoginBean> getLoginBean(){
        return loginData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
