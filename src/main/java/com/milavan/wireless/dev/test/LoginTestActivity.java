/*
 * Exercises the login, Taobao-binding and visitor-mode flows. Each button reads or triggers one
 * piece of account state and writes the answer into the TextView next to it. The visitor radio
 * group stores the chosen VisitorModeEnum identity under VISITOR_DEV_ENTER_SWITCH_KEY and the
 * checked button's view id under VISITOR_DEV_ENTER_LAST_CHOSE, and onCreate uses the latter to
 * restore the selection. The account-site label is set once at creation and is not refreshed.
 */
package com.milavan.wireless.dev.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ali.user.open.ucc.UccCallback;
import com.milavan.cnloginsdk.customer.sdk.CnmBind;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.authorization.AuthorizationManager;
import com.milavan.wireless.authorization.callback.CNBindTBQueryCallback;
import com.milavan.wireless.core.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.visitor.VisitorModeManager;

import java.util.Map;

public class LoginTestActivity extends BaseActivity {

    private TextView userIdTv;
    private Button userIdBt;
    private Button invokeLoginBt;
    private Button invokeLogOutBt;

    private Button isLoginBt;
    private TextView isLoginTv;

    private Button isBindTaoBt;
    private TextView isBindTao;
    private Button bindTaoBt;

    private RadioGroup visitorRadioGroup;

    private TextView accountSiteTv;

    /**
     * Public preference key under which the identity of the visitor mode chosen on this screen is
     * saved.
     */
    public static final String VISITOR_DEV_ENTER_SWITCH_KEY= "VISITOR_DEV_ENTER_SWITCH_KEY";

    /**
     * Preference key holding the view id of the last checked visitor radio button, which onCreate
     * uses to restore the selection.
     */
    public static final String VISITOR_DEV_ENTER_LAST_CHOSE= "VISITOR_DEV_ENTER_LAST_CHOSE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_login);

        userIdTv = (TextView) findViewById(R.id.login_test_userid_tv);
        userIdBt = (Button) findViewById(R.id.login_test_userid_bt);

        isLoginTv = (TextView) findViewById(R.id.login_test_islogin_tv);
        isLoginBt = (Button) findViewById(R.id.login_test_islogin_bt);

        isBindTao = (TextView) findViewById(R.id.login_test_isBindTao_tv);
        isBindTaoBt = (Button) findViewById(R.id.login_test_isBindTao_bt);
        bindTaoBt = (Button) findViewById(R.id.login_test_bindTao_bt);

        invokeLoginBt = (Button) findViewById(R.id.login_test_invoke_login);
        invokeLogOutBt = (Button) findViewById(R.id.login_test_invoke_logout);

        accountSiteTv = (TextView)findViewById(R.id.login_test_account_site_tv);

        visitorRadioGroup=(RadioGroup)findViewById(R.id.visitor_radioGroup);

        // Listeners are attached before the saved selection is restored, so the restore below
        // fires the visitor listener and writes both keys again with the same values.
        handleClick();

        // 0 is the stored default and stands for no earlier choice. A positive view id is looked
        // up inside the radio group, and the instanceof check skips ids that no longer match a
        // RadioButton there.
        if (SharedPreUtils.getInstance().getIntStorage(VISITOR_DEV_ENTER_LAST_CHOSE,0)>0){
            View lastChose=visitorRadioGroup.findViewById(SharedPreUtils.getInstance().getIntStorage(VISITOR_DEV_ENTER_LAST_CHOSE,0));
            if (lastChose instanceof RadioButton){
                ((RadioButton)lastChose).setChecked(true);
            }
        }

        // Shows one of two fixed labels, depending on whether the last login used the gray site.
        accountSiteTv.setText(AccountSiteManager.isLastLoginGraySite()? "当前是78站点": "当前是84站点");
    }

    private void handleClick() {

        userIdBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read at click time, so it reflects whichever account is signed in at
                // that moment.
                String userId = LoginUserInfoUtils.getInstance().getCNUserId();
                userIdTv.setText(userId);
            }
        });

        isLoginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = RuntimeUtils.isLogin();
                isLoginTv.setText(String.valueOf(isLogin));
            }
        });

        isBindTaoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The query is asynchronous; onQuery writes the bound or unbound label, and
                // onError writes a query-failure label into the same TextView.
                AuthorizationManager
                        .getInstance()
                        .queryBindTaobao(new CNBindTBQueryCallback() {

                            @Override
                            public void onQuery(boolean isBindTaobao) {
                                if (!isBindTaobao) {
                                    isBindTao.setText("未绑定");
                                } else {
                                    isBindTao.setText("已绑定");
                                }
                            }

                            @Override
                            public void onError() {
                                isBindTao.setText("查询异常");
                            }
                        });
            }
        });

        bindTaoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The callbacks report whether the binding flow could be launched, and a failure
                // shows the SDK's error message.
                CnmBind.bindTaobao(LoginTestActivity.this, new UccCallback() {
                    @Override
                    public void onSuccess(String callPath, Map resultMap) {
                        isBindTao.setText("唤起绑定成功");
                    }

                    @Override
                    public void onFail(String callPath, int errorCode, String errorMsg) {
                        isBindTao.setText("唤起绑定失败：" + errorMsg);
                    }
                });
            }
        });

        invokeLoginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login starts only when no user is signed in, and logout below only when one is,
                // so a click in the other state does nothing.
                if (!RuntimeUtils.isLogin()){
                    CnmcLogin.login();
                }
            }
        });

        invokeLogOutBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RuntimeUtils.isLogin()){
                    CnmcLogin.logout();
                }
            }
        });


        // Each of the four buttons maps to one VisitorModeEnum identity. An id outside these four
        // stores no mode but is still saved as the last choice.
        visitorRadioGroup.setOnCheckedChangeListener((group,checkId)->{
            if (checkId==R.id.visitor_radioButton1){
                SharedPreUtils.getInstance().saveStorage(VISITOR_DEV_ENTER_SWITCH_KEY, VisitorModeManager.VisitorModeEnum.OLD.identity);
            }else if (checkId==R.id.visitor_radioButton2){
                SharedPreUtils.getInstance().saveStorage(VISITOR_DEV_ENTER_SWITCH_KEY, VisitorModeManager.VisitorModeEnum.OLD_WITH_ENTER.identity);
            }else if (checkId==R.id.visitor_radioButton3){
                SharedPreUtils.getInstance().saveStorage(VISITOR_DEV_ENTER_SWITCH_KEY, VisitorModeManager.VisitorModeEnum.NEW_NO_SMS.identity);
            }else if (checkId==R.id.visitor_radioButton4){
                SharedPreUtils.getInstance().saveStorage(VISITOR_DEV_ENTER_SWITCH_KEY, VisitorModeManager.VisitorModeEnum.NEW_WITH_SMS.identity);
            }
            SharedPreUtils.getInstance().saveStorage(VISITOR_DEV_ENTER_LAST_CHOSE, checkId);
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
