/*
 * Pages through a server list on demand and posts each outcome to a LiveData. loadNextPage asks
 * the subclass's requestPage for currentPage. Its listener then either posts an error PageResult
 * holding the MtopResponse, or reads result.dataList and result.hasMore and advances the page. The
 * loading flag blocks overlapping calls, isEnd stops paging after the last page, and generation
 * drops replies to requests made before a reset.
 */
package com.milavan.wireless.msg.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseMsgViewModel extends ViewModel {
    private static final String TAG = "BaseMsgViewModel";
    /**
     * First page number requested; with it, the first loadNextPage asks for page 2 and the next
     * one for page 3.
     */
    private static final int START_PAGE = 2;
    private boolean isEnd;
    private MutableLiveData<PageResult> liveData = new MutableLiveData<>();
    private int currentPage = getInitialPage();
    private boolean loading = false;
    /**
     * Bumped by reset; each request captures the value at send time, so a late reply can tell that
     * it is stale.
     */
    private int generation;

    /**
     * Clears loading, and a reply to a request already in flight is ignored, so it neither posts
     * nor advances currentPage.
     */
    public void reset() {
        generation++;
        loading = false;
        currentPage = getInitialPage();
        isEnd = false;
    }

    public void loadNextPage() {
        if (loading) {
            return;
        }
        if (isEnd) {
            return;
        }
        loading = true;
        final int requestGeneration = generation;
        requestPage(currentPage, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int code, MtopResponse response, Object handler) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                PageResult result = new PageResult(response);
                postResult(result);
            }

            @Override
            public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object handler) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;

                // Reparses the data object's text into a fastjson object. A null parse ends the
                // reply without posting anything, and loading has already been cleared by then.
                JSONObject top = JSONObject.parseObject(response.getDataJsonObject().toString());
                if (top == null) {
                    return;
                }
                JSONObject value = top.getJSONObject("result");
                // A reply without a result object posts nothing and keeps currentPage, so the next
                // call retries the same page.
                if (value != null) {
                    boolean hasMore = value.getBooleanValue("hasMore");
                    PageResult result = new PageResult(value.getJSONArray("dataList"), hasMore);
                    postResult(result);
                    // The page advances only after a parsed result. For example, page 2 with
                    // hasMore false posts its data, sets currentPage to 3 and sets isEnd, so later
                    // calls return at once.
                    currentPage++;
                    isEnd = !hasMore;
                }
            }

            @Override
            public void onError(int code, MtopResponse response, Object handler) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                PageResult result = new PageResult(response);
                postResult(result);
            }
        });
    }

    private void postResult(PageResult result) {
        if (result != null) {
            liveData.postValue(result);
        } else {
            liveData.postValue(null);
        }
    }

    public MutableLiveData<PageResult> getLiveData() {
        return liveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public abstract void requestPage(int page, IRemoteBaseListener listener);

    public int getInitialPage() {
        return START_PAGE;
    }

    public static class PageResult {
        public JSONArray dataArray;
        public boolean hasMore;
        public MtopResponse response;

        public PageResult(JSONArray array, boolean more) {
            dataArray = array;
            hasMore = more;
        }

        public PageResult(MtopResponse response) {
            this.response = response;
        }
    }
}
