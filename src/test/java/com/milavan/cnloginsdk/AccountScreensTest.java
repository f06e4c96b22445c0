package com.milavan.cnloginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.cnloginsdk.ui.activity.CompanyDetailActivity;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 4.4 and 4.3: the account screens open as CNLoginManager.navByScene opens them, and the
 * login SDK's web view registers its WindVane plugins for the pages it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @After
    public void tearDown() {
        AccountManager.getInstance().clear();
    }

    @Test
    public void navBySceneOpensTheCompanyDetailScreenWithTheCurrentCompany() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CompanyInfo company = new CompanyInfo();
        company.setEnterpriseName("Depot North");
        company.setEmployeeId(5L);
        CNSDKConfig.setCnConfigInfo(company);
        CnAccountDetail account = new CnAccountDetail();
        account.setCompanies(Collections.singletonList(company));
        AccountManager.getInstance().setCnFullInfo(account);
        SwitchCompanyResult login = new SwitchCompanyResult();
        login.setSessionId("cn-sid-5");
        login.setEmployeeId(5L);
        AccountManager.getInstance().setLoginInfo(login);

        CNLoginManager.navByScene(host, "CompanyDetail");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), opened.getComponent().getClassName());

        CompanyDetailActivity screen = Robolectric.buildActivity(CompanyDetailActivity.class, opened).setup().get();
        TextView name = screen.findViewById(R.id.cnloginsdk_companydetail_companyname);
        assertEquals("Depot North", name.getText().toString());

        // A scene the login SDK has no screen for goes to the sign-in SDK, which opens none here.
        CNLoginManager.navByScene(host, "NoSuchScene");
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void loginWebViewRegistersItsPluginsForThePage() {
        AccountManager.getInstance().setAppKey("app-key-7");
        Intent intent = new Intent().putExtra(WebViewActivity.URL_PARAM, "https://account.example/center");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        final String[] answer = new String[1];

        boolean handled = WVJsBridge.getInstance().callMethod(page, null, "CnMemberLoginPlugin.getAppKey", "{}",
                new WVCallBackContext.ResultHandler() {
                    @Override
                    public void onSuccess(String json) {
                        answer[0] = json;
                    }

                    @Override
                    public void onError(String json) {
                        answer[0] = "error " + json;
                    }
                });

        assertTrue(handled);
        assertEquals("app-key-7", JSON.parseObject(answer[0]).getString("appKey"));
    }
}
