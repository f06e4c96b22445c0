/*
 * Offers two on/off toggles, one for the HTTP switch and one for HTTPS validation, each kept as
 * the string "true" or "false" in shared preferences. Clicking a status line flips the stored
 * state, pushes it to HttpSwitchConfig and rewrites the label. Opening the screen only displays
 * the stored state; it is applied to HttpSwitchConfig only on click.
 */
package com.milavan.wireless.dev.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.core.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.SharedPreUtils;

import unnamed.HttpSwitchConfig;

public class NetworkDegreeActivity extends BaseActivity {

    private TextView httpDescTextView;
    private TextView httpsDescTextView;

    public static final String SP_HTTP_DEGREE = "SP_HTTP_DEGREE";
    public static final String SP_HTTPS_DEGREE = "SP_HTTPS_DEGREE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_degree);

        httpDescTextView = (TextView) findViewById(R.id.http_textview_desc);
        httpsDescTextView = (TextView) findViewById(R.id.https_textview_desc);

        // Anything other than exactly "true", including a missing value, is shown as off.
        String httpDesc = SharedPreUtils.getInstance().getStringStorage(SP_HTTP_DEGREE);
        httpDescTextView.setText("当前状态：" + (TextUtils.equals(httpDesc, "true") ? "打开" : "关闭"));


        String httpsDesc = SharedPreUtils.getInstance().getStringStorage(SP_HTTPS_DEGREE);
        httpsDescTextView.setText("当前状态：" + (TextUtils.equals(httpsDesc, "true") ? "打开" : "关闭"));

        handleClick();
    }

    private void handleClick() {
        httpDescTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a missing value reads as false, so the first click passes true to
                // setSpdyAndSslEnabled and stores "true"; the next click passes false.
                boolean binggo = TextUtils.equals(SharedPreUtils.getInstance().getStringStorage(SP_HTTP_DEGREE), "true");
                boolean openHttp = !binggo;
                HttpSwitchConfig.setSpdyAndSslEnabled(openHttp);
                // Stored as a string through concatenation, matching the "true" comparison used
                // when reading.
                SharedPreUtils.getInstance().saveStorage(SP_HTTP_DEGREE, openHttp + "");
                httpDescTextView.setText("当前状态：" + (openHttp ? "打开" : "关闭"));
            }
        });

        httpsDescTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean binggo = TextUtils.equals(SharedPreUtils.getInstance().getStringStorage(SP_HTTPS_DEGREE), "true");
                boolean openHttps = !binggo;
                // Same flow as the HTTP toggle, but through setSpdyAndHttpsValidationEnabled and
                // its own key.
                HttpSwitchConfig.setSpdyAndHttpsValidationEnabled(openHttps);
                SharedPreUtils.getInstance().saveStorage(SP_HTTPS_DEGREE, openHttps + "");
                httpsDescTextView.setText("当前状态：" + (openHttps ? "打开" : "关闭"));
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
