/*
 * Hosts a web page in a UC web view and shows a skeleton placeholder over it until the page is
 * nearly loaded. onCreate registers a progress listener. onViewCreated later finds the skeleton
 * and makes it visible. Once the reported progress reaches 90, the listener hides the skeleton
 * after a 100 ms delay.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.mvp.activities.base.UCWebViewClientEvent;
import com.uc.webview.export.WebView;

public class BizAiAgentFragment extends BaseUCWebViewFragment {
    private static final String TAG = "BizAiAgentFragment";
    private View skeletonView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUCWebViewClientEvent(new UCWebViewClientEvent(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The listener can fire before onViewCreated has set skeletonView, hence the null
                // check. Each update of 90 or more posts another hide. For example, updates of 90
                // and 100 post two hides, and the second only sets GONE again.
                if (skeletonView != null && progress >= 90) {
                    skeletonView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            skeletonView.setVisibility(View.GONE);
                        }
                    },100);
                }
            }

            @Override
            public void onInnerPageLoaded(WebView view, String url) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ai_agent_fragment_layout;
    }

    private void initView(View rootView) {
        skeletonView = rootView.findViewById(R.id.skeleton_view);
        // The skeleton starts visible so it covers the page until progress reaches the threshold.
        skeletonView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
}
