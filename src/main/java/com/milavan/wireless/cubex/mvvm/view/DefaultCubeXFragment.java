/*
 * A concrete CubeX fragment that keeps the latest data array, exposes the scene name and returns
 * null or 0 from each layout hook.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class DefaultCubeXFragment extends CubeXFragment {
    /**
     * 对应的数据
     */
    public JSONArray mRenderData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Stores the array for later reads and returns it unchanged.
     */
    @Override
    public JSONArray processData(JSONArray jsonArray) {
        mRenderData = jsonArray;
        return jsonArray;
    }

    public String getSceneName() {
        return mSceneName;
    }

    /**
     * No custom layout is supplied here, and the two id hooks below return 0.
     */
    @Override
    public View customLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public int customRvResId() {
        return 0;
    }

    @Override
    public int customLoadingResId() {
        return 0;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
