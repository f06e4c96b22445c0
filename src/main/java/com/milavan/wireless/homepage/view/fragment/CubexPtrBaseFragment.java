/*
 * Base fragment for paged CubeX lists that supports pull-to-refresh and loading more on scroll. A
 * subclass chooses the view model class, and that view model's LiveData pages are pushed into the
 * CubeX engine together with a has-more flag. Scrolling to the end asks the view model for the
 * next page. A pull refresh resets the view model and requests data again, and the refresh header
 * closes after a fixed delay.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.milavan.cnintl.biz.R;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.cubex.loadmore.EndlessRecyclerOnScrollListener;
import com.milavan.wireless.cubex.mvvm.view.CubeXFragment;
import com.milavan.wireless.cubex.pullrefresh.CubeXPtrFrameLayout;
import com.milavan.wireless.msg.viewmodel.BaseMsgViewModel;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;

/**
 * @Description CubeXFragment基类，用来实现可以下拉刷新、滚动加载的列表页卡
 */
public class CubexPtrBaseFragment extends CubeXFragment {


    private static final String TAG = "CubexPtrBaseFragment";

    // 圆弧高度
    public static final int TOP_REFRESH_CORNER_HEIGHT = 12;

    // 状态栏高度key
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";

    private BaseMsgViewModel mMsgViewModel;

    private CubeXPtrFrameLayout mPtrFrameLayout;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public JSONArray processData(JSONArray dataArray) {
        return dataArray;
    }

    private void onLoadMoreData() {
        mMsgViewModel.loadNextPage();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment; its class comes from getViewModelClass, so a
        // subclass that does not override that method fails here with a RuntimeException.
        mMsgViewModel = ViewModelProviders.of(this).get(getViewModelClass());
        mMsgViewModel.getLiveData().observe(this, new Observer<BaseMsgViewModel.PageResult>() {
            @Override
            public void onChanged(BaseMsgViewModel.PageResult pageResult) {
                // Null pages are ignored, so the engine keeps its current items.
                if (pageResult == null) {
                    return;
                }
                // mCubeXEngine is used right after super.onCreate, so it must already be set at
                // this point.
                mCubeXEngine.updateData(mSceneName, pageResult.dataArray, pageResult.hasMore);
            }
        });
        mCubeXEngine.setLoadMoreListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                CubexPtrBaseFragment.this.onLoadMoreData();
            }
        });
    }

    private boolean canChildScrollUp() {
        // 可以向上滚动时return true
        return mCubeXEngine.canChildScrollUp();
    }

    private void resetFlag() {
        mMsgViewModel.reset();
    }


    public Class<? extends BaseMsgViewModel> getViewModelClass() {
        // Subclasses must override this, because onCreate calls it to create the view model.
        throw new RuntimeException("must be impled by sub class");
    }


    public void reloadAllData() {
        // The reset runs before getData so the view model's paging state starts over before the
        // new first page is requested.
        CubexPtrBaseFragment.this.resetFlag();
        CubexPtrBaseFragment.this.getData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mPtrFrameLayout = (CubeXPtrFrameLayout) view.findViewById(R.id.cubex_ptr);
        mPtrFrameLayout.setHeaderView(inflater.inflate(R.layout.biz_cubex_ptr_loading, container, false));
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 有子view可以向上滚动时，不允许下拉刷新
                return !canChildScrollUp();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        reloadAllData();
                    }
                });

                // The header is closed after 2000 ms whatever the reload is doing; onDestroy nulls
                // the layout so this runnable then skips the call.
                TaskExecutor.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CubexPtrBaseFragment.this.mPtrFrameLayout != null) {
                            CubexPtrBaseFragment.this.mPtrFrameLayout.refreshComplete();
                        }
                    }
                }, 2000);
            }
        });


        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The layout is cleared and nulled here, which the null check in the delayed refresh
        // runnable depends on.
        mPtrFrameLayout.clear();
        mPtrFrameLayout = null;
    }

    @Override
    public View customLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.biz_cubex_ptr_fragment_layout, container, false);
    }

    @Override
    public int customRvResId() {
        return R.id.cubex_biz_home;
    }

    @Override
    public int customLoadingResId() {
        return R.id.loading_status_biz_home;
    }

    @Override
    public int customEmptyLoadingLayoutId() {
        return R.id.emtpy_cubex_layout_custom;
    }
}
