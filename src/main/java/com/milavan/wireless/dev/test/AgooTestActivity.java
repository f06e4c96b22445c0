/*
 * Feeds hand-written push message JSON into AgooMessageHandler so push handling can be exercised
 * without a real push. Each of the three buttons sends one payload: one at once, one after five
 * seconds and one after one second. The delayed ones go through a Handler created in the click
 * callback on the UI thread. The stored messages and their fields are fixed strings, so every
 * click delivers the same content.
 */
package com.milavan.wireless.dev.test;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.milavan.wireless.components.agoo.impl.AgooMessageHandler;
import com.milavan.wireless.core.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class AgooTestActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_agoo_activity);

        // Clicks from all three buttons go to this activity's onClick, which branches on the view
        // id.
        findViewById(R.id.push_test_h5).setOnClickListener(this);
        findViewById(R.id.push_test_h5_delay).setOnClickListener(this);
        findViewById(R.id.push_test_linepickup_delay).setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.push_test_h5) {
            AgooMessageHandler.getInstance().handleMessage("{\"agoo_source\":\"agoo_source_accs\",\"description\":\"点击进入活动H5页面，点击查看详情>>\",\"id\":\"f__-hOXA9WzOpoEb&&AGOO_PUSH-1000000000001-999837176705595528BFBE28FEAC54D5-650&&DEVICE_TOKEN_PLACEHOLDER&&11&&\",\"link_url\":\"https://h5.mock.example/cn-global/tmw-unify-h5-miniprogram/index.html?__webview_options__=fullScreen%3DYES#/register-pkg?areaCode=810000\",\"messageId\":\"AGOO_PUSH-1000000000001-999837176705595528BFBE28FEAC54D5-650\",\"nbMsgId\":\"AGOO_PUSH-1000000000001-999837176705595528BFBE28FEAC54D5-650\",\"title\":\"消息中心\",\"type\":100}", this);
        } else if (viewId == R.id.push_test_h5_delay) {
            // The Handler is created on the UI thread, so the Runnable runs there after 5000 ms;
            // the activity is passed as AgooTestActivity.this because a plain this here is the
            // Runnable.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AgooMessageHandler.getInstance().handleMessage("{\"agoo_source\":\"agoo_source_accs\",\"description\":\"点击进入活动H5页面，点击查看详情>>\",\"id\":\"f__-hOXA9WzOpoEb&&AGOO_PUSH-1000000000001-999837176705595528BFBE28FEAC54D5-650&&DEVICE_TOKEN_PLACEHOLDER&&11&&\",\"link_url\":\"https://h5.mock.example/cn-global/tmw-unify-h5-miniprogram/index.html?__webview_options__=fullScreen%3DYES#/register-pkg?areaCode=810000\",\"messageId\":\"AGOO_PUSH-1000000000001-999837176705595528BFBE28FEAC54D5-650\",\"nbMsgId\":\"AGOO_PUSH-1000000000001-999837176705595528BFBE28FEAC54D5-650\",\"title\":\"消息中心\",\"type\":100}", AgooTestActivity.this);
                }
            }, 5000);
        } else if (viewId == R.id.push_test_linepickup_delay) {
            // Same payload layout as the H5 case, but with a different description and an
            // app-scheme link_url, delivered after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AgooMessageHandler.getInstance().handleMessage("{\"agoo_source\":\"agoo_source_accs\",\"description\":\"請盡快前往驛站前台取件，過號後將需重新排隊哦\",\"id\":\"f__-hOXA9WzOpoEb&&AGOO_PUSH-1000000000001-999837176705595528BFBE28FEAC54D5-650&&DEVICE_TOKEN_PLACEHOLDER&&11&&\",\"link_url\":\"guoguo://go/cubex_pickup_lineup?stationId=2122004&uniqueTaskId=TSOP16224729&source=push\",\"messageId\":\"AGOO_PUSH-1000000000001-999837176705595528BFBE28FEAC54D5-650\",\"nbMsgId\":\"AGOO_PUSH-1000000000001-999837176705595528BFBE28FEAC54D5-650\",\"title\":\"消息中心\",\"type\":100}", AgooTestActivity.this);
                }
            }, 1000);
        }
    }
}
