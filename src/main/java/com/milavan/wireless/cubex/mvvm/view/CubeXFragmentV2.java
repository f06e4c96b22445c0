/*
 * Provides a CubeX list fragment built on BaseCubeXFragment with four additions: a debug
 * WebSocket, a loading label that doubles as the empty indicator, a DX manager given to the
 * controller, and a bottom operation area. onCreate reads a "ws" extra from the host activity's
 * intent and connects only in debug mode, with this fragment as the listener. onCreateView sets up
 * the layout and loading label and starts the controller with getDxManager. Each setEmpty call
 * toggles the label and list, then fills the bottom area from the scene's configuration unless it
 * already has children.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.CubeXDxManagerProvider;
import com.milavan.wireless.cubex.R;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.cubex.utils.ProDataManager;
import com.milavan.wireless.cubex.utils.RenderDataBinder;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.cubex.utils.CubeXKeys;

/**
 * onDxChange is empty here, so subclasses override it to react to DX changes pushed over the
 * WebSocket.
 */
public abstract class CubeXFragmentV2 extends BaseCubeXFragment implements WebSocketHandler.OnDxChangeListener {

    private static final String TAG = "CubeXFragment";

    /**
     * Read only in onCreateView, so setLoadingText must be called before the view is created.
     */
    private String mLoadingTxt;
    protected TextView mLoadingTv;
    protected RecyclerView mRecyclerView;

    //底部操作区域容器
    protected LinearLayout bottomLinearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getPresenter() != null) {
            getPresenter().setPaused(false);
        }

        handleWebSocket();
    }

    //------------- Websocket支持 ---------------
    protected WebSocketHandler mWebSocketHandler;
    protected String mWsInfo;

    /**
     * Needs the fragment attached, because it reads the host activity's intent; without extras,
     * mWsInfo stays null and connectWs does nothing.
     */
    private void handleWebSocket() {
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            mWsInfo = getActivity().getIntent().getExtras().getString("ws");
        }
        connectWs();
    }

    /**
     * Connects only when ws info is present and the app is in debug mode; the listener is set
     * once, when the handler is created, and each call connects again.
     */
    protected void connectWs() {
        if (!StringUtil.isEmpty(mWsInfo)) {
            if (AppUtils.isDebugMode) {
                if (mWebSocketHandler == null) {
                    mWebSocketHandler = new WebSocketHandler();
                    mWebSocketHandler.setDxChangeListener(this);
                }
                mWebSocketHandler.connect(mWsInfo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().setPaused(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //------------- Websocket支持 ---------------
        if (mWebSocketHandler != null) {
            mWebSocketHandler.onDestroy();
        }
        if (getPresenter() != null) {
            getPresenter().pause();
            getPresenter().detach();
            getPresenter().onDestroy();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = customLayout(inflater, container);
        if (view == null) {
            view = inflater.inflate(R.layout.cubex_fragment, container, false);
            mRecyclerView = view.findViewById(R.id.cubex_container);
            mLoadingTv = view.findViewById(R.id.loading_status);
        } else {
            mRecyclerView = view.findViewById(customRvResId());
            mLoadingTv = view.findViewById(customLoadingResId());
        }
        //初始状态下有loading文案就显示，没有不显示
        if (TextUtils.isEmpty(mLoadingTxt)) {
            mLoadingTv.setVisibility(View.GONE);
        } else {
            mLoadingTv.setVisibility(View.VISIBLE);
            mLoadingTv.setText(mLoadingTxt);
        }
        // A non-null getDxManager result is used, otherwise the "homepage" provider instance; the
        // default getDxManager returns that same instance.
        mCubeXEngine.initWithRecyclerViewAndManager(getActivity(), mCubeXViewModel, mRecyclerView, getDxManager() != null ? getDxManager() : CubeXDxManagerProvider.getInstance("homepage"));

        // Null when a custom layout lacks bottom_container; initBottomOperation then skips its
        // child-count check.
        bottomLinearLayout = view.findViewById(R.id.bottom_container);
        return view;
    }

    public CNDxManager getDxManager() {
        return CubeXDxManagerProvider.getInstance("homepage");
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void setLoadingText(String loadingTxt) {
        this.mLoadingTxt = loadingTxt;
    }

    public void setLoadingVisible(boolean isVisible) {
        mLoadingTv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmpty(boolean isEmpty, JSONArray renderData) {
        if (isEmpty) {
            mLoadingTv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLoadingTv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mCubeXEngine.dispatchRenderData(renderData, mCubeXViewModel.fromCache);
            mCubeXEngine.setRenderData(processData(renderData));
        }

        initBottomOperation();
    }

    protected void initBottomOperation() {
        // Once the container has children this returns, so the bottom area is built at most once
        // per view.
        if (this.bottomLinearLayout != null && this.bottomLinearLayout.getChildCount() > 0) {
            return;
        }

        JSONObject object = ProDataManager.getTopBottomMapping(mSceneName);
        if (object == null) {
            return;
        }
        // getBoolean returns a Boolean, so a missing flag returns here before the next line
        // unboxes it.
        if (object.getBoolean(CubeXKeys.BOTTOM_SUPPORT) == null) {
            return;
        }

        if (object.getBoolean(CubeXKeys.BOTTOM_SUPPORT)) {
            String bizFlag = object.getString(CubeXKeys.BOTTOM_TEMPLATE);
            if (bizFlag == null) {
                return;
            }

            mCubeXEngine.setBottomLayout(this.bottomLinearLayout);
            JSONObject valueObj = new JSONObject();
            // Builds a one-item array, such as {bizKey: bizFlag} plus any extra bottom data;
            // putAll lets the extra data overwrite the biz key if the same key appears.
            valueObj.put(ProDataManager.getBizKey(mSceneName), bizFlag);
            JSONObject bottomData = getBottomRenderData();
            if (bottomData != null) {
                valueObj.putAll(bottomData);
            }
            JSONArray dataArray = new JSONArray();
            dataArray.add(valueObj);
            JSONArray renderData = RenderDataBinder.bindDxWithData(mSceneName, dataArray);
            mCubeXEngine.addBottomData(renderData);
        }
    }

    /**
     * Subclasses return extra fields to merge into the bottom item; null adds nothing.
     */
    protected JSONObject getBottomRenderData() {
        return null;
    }


    @Override
    public void onDxChange() {

    }

    public abstract int customRvResId();

    public abstract int customLoadingResId();

    public abstract View customLayout(LayoutInflater inflater, ViewGroup container);

    public abstract BasePresenter getPresenter();

    /**
     * The default passes render data to the controller unchanged.
     */
    @Override
    public JSONArray processData(JSONArray renderData) {
        return renderData;
    }
}
