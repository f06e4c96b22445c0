/*
 * Shows the account list screen with its title bar and toolbar hidden, and reacts to a
 * bind-failure login broadcast. onCreate hides the window title before the superclass builds the
 * screen, then registers a receiver. When a bind fails with either real-name error code and the
 * current user has a mobile number, the receiver opens a confirmation web page if the user has no
 * nickname, or otherwise shows a dialog with a title and content taken from the broadcast. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.responseData.CnAccountBaseInfo;
import com.milavan.cnloginsdk.ui.fragment.MessageDialog;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.membercenter.account.AccountListActivity;

import unnamed.AccountListAdapter;

public class AccountActivity extends AccountListActivity {

    private static final String TAG = "CnLoginSDK.AccountActivity";

    private static final String REALNAME_MULTI_ACCIUNT_ERROR_CODE = "121104"; // 实名账号有多个
    private static final String REALNAME_ACCIUNT_EXIST_ERROR_CODE = "203018"; // 实名账号已存在

    /**
     * Kept as a field so the same instance registered in onCreate can be unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mAlipayBindBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, which is why this runs before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消默认title
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide(); // 隐藏默认title
        }
        super.onCreate(savedInstanceState);

        // The toolbar is only looked up after super.onCreate has set up the screen, so it is
        // hidden here rather than earlier.
        if (getToolbar() != null) {
            getToolbar().setVisibility(View.GONE);
        }

        // 注册广播接收器
        mAlipayBindBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (LoginAction.BIND_ALIPAY_FAILED.name().equals(action)) {
                    String errorCode = intent.getStringExtra("errorCode");
                    // The data extra is a JSON string, and each branch below reads a different
                    // field from it.
                    JSONObject data = JSONObject.parseObject(intent.getStringExtra("data"));

                    CnAccountBaseInfo cnAccountBaseInfo = CNLoginManager.getCnUserInfo();
                    String nickName = cnAccountBaseInfo.getNickName();
                    String masterAccMobile = cnAccountBaseInfo.getMobile();

                    // Both conditions must hold, otherwise the broadcast is ignored: for example,
                    // errorCode "203018" with a mobile number set gives true, while the same code
                    // with a null mobile gives false.
                    boolean bMultiAcc = (masterAccMobile != null &&
                            (REALNAME_MULTI_ACCIUNT_ERROR_CODE.equals(errorCode) ||
                                    REALNAME_ACCIUNT_EXIST_ERROR_CODE.equals(errorCode)));

                    if (bMultiAcc) {
                        // A null or empty nickname sends the user to the confirmation page instead
                        // of the dialog.
                        if (TextUtils.isEmpty(nickName)) {
                            // 跳转手机号确认页
                            String urlMiddle = CNSDKConfig.getEnvironment() == CNEvnEnum.ONLINE ?
                                    "https://i.account.example/setting/seizeMobile.htm" : "https://pre-i.account.example/setting/seizeMobile.htm";

                            // The bindId is appended as the alipayId query parameter, so a bindId
                            // of "42" yields the chosen page URL followed by "?alipayId=42".
                            String bindId = data.getString("bindId");
                            String url = new StringBuilder(urlMiddle)
                                    .append("?").append("alipayId")
                                    .append("=").append(bindId).toString();
                            final String title = "确认信息";
                            WebViewActivity.openUrl(context, url, title);
                        } else {
                            // The dialog's title and content come from the messageExtra object
                            // nested inside data.
                            JSONObject messageExtra = data.getJSONObject("messageExtra");
                            final String title = messageExtra.getString("title");
                            final String content = messageExtra.getString("content");

                            // The dialog is built and shown through runOnUiThread so that it is
                            // displayed on the UI thread.
                            AccountActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 弹窗提示
                                    MessageDialog bindFailMessageDialog =
                                            new MessageDialog(AccountActivity.this, title, content, "我知道了");
                                    bindFailMessageDialog.show();
                                }
                            });
                        }
                    }
                }
            }
        };
        // Registered against this activity, and undone in onDestroy.
        LoginBroadcastHelper.registerLoginReceiver(AccountActivity.this, mAlipayBindBroadcastReceiver);
    }

    @Override
    protected int getLayoutContent() {
        // Supplies this SDK's own layout to the superclass in place of its default.
        return R.layout.cnloginsdk_activity_account;
    }

    @Override
    protected void getAdapter() {
        // Returns nothing; instead it assigns the inherited mListAdapter, built over the inherited
        // mListData.
        this.mListAdapter = new AccountListAdapter(this, mListData);
    }

    @Override
    public void onDestroy() {
        // Unregistering here balances the registration in onCreate and stops broadcasts from
        // reaching the receiver after the activity is destroyed.
        super.onDestroy();
        // 反注册广播接收器
        LoginBroadcastHelper.unregisterLoginReceiver(AccountActivity.this, mAlipayBindBroadcastReceiver);
    }
}
