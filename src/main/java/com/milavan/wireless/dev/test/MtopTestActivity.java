/*
 * Sends a single MTOP request to an API name typed by the user and prints the outcome. The button
 * builds a version 1.0 request with a small fixed JSON body, wraps it through CNMtopBusinessUtils,
 * registers a listener and then starts the request.
 */
package com.milavan.wireless.dev.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.core.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopTestActivity extends BaseActivity {

    private Button mtopBt;
    private TextView mtopResult;
    private EditText mtopInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_mtop);

        mtopBt = (Button)findViewById(R.id.mtop_test_commit);
        mtopResult = (TextView) findViewById(R.id.mtop_result);
        mtopInput = (EditText) findViewById(R.id.mtop_test_input_api);

        mtopBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMtopTest();
            }
        });
    }

    private void handleMtopTest() {
        String mtopApi = mtopInput.getText().toString();
        // An empty API name sends nothing and leaves the previous result on screen.
        if (TextUtils.isEmpty(mtopApi)) {
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(mtopApi);
        request.setVersion("1.0");
        // Every test call uses version 1.0 with encoding on and session off; only the API name
        // varies.
        request.setNeedEcode(true);
        request.setNeedSession(false);
        // The body is the same fixed pair of fields, areaCode and source, whatever API is named.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("areaCode", "810000");
        jsonObject.put("source", "MilavanApp");
        request.setData(jsonObject.toJSONString());
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(request);
        // The listener must be in place before startRequest. Success shows the response data JSON,
        // while business and system errors both show only the return code.
        mtopBusiness.registerListener(new IRemoteBaseListener() {

            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object requestContext) {
                mtopResult.setText(response.getDataJsonObject().toString());
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                mtopResult.setText(response.getRetCode());
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                mtopResult.setText(response.getRetCode());
            }
        });
        mtopBusiness.startRequest();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
