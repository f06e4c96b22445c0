/*
 * Shows one company identity of the signed-in account and lets the user switch to it. The
 * displayed company is read from CNSDKConfig.getCnConfigInfo(). Its employee id is compared with
 * the account's current employee id to choose the description text and to decide whether the
 * switch button is shown. Tapping switch calls CNSDKConfig.switchEmployee. Both outcomes post to
 * the shared message handler, which dismisses the progress dialog; on success it also finishes the
 * screen after an OK result naming the user-info page class has been set.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.cnloginsdk.ui.widget.CNTitleBar;
import com.milavan.cnloginsdk.utils.ToastUtil2;

import java.util.List;
import java.util.Map;

/**
 * 企业公司身份选择、切换页面
 */

public class CompanyDetailActivity extends BaseActivity {

    private static final String TAG = "CnloginSDK.CompanyDetailActivity";

    /**
     * DIALOG CLOSE
     */
    protected static final int DIALOG_CLOSE_CODE = 1006;

    /**
     * Activity finish
     */
    protected static final int FINISH_ACTIVITY = 1007;

    /**
     * 标题导航栏
     */
    protected CNTitleBar mTitleBar;

    /**
     * 公司名称
     */
    protected TextView mCompanyName;

    /**
     * 对应组织
     */
    protected TextView mOrganization;

    /**
     * 对应工号
     */
    protected TextView mWorKNo;

    /**
     * 对应岗位、职务
     */
    protected TextView mStation;

    /**
     * 公司切换
     */
    protected TextView mSwitchBtn;

    /**
     * 描述
     */
    protected TextView mDesc;

    /**
     * 当前公司,切换企业后会有
     */
    protected TextView mCurrentCompany;

    /**
     * Employee id of the displayed company. It is filled in initDatas and sent as the target of
     * switchEmployee, and stays null when no config data exists.
     */
    protected Long mEmployeeId;

    /**
     * Name of the displayed company, appended to the success toast after a switch.
     */
    protected String mCompanyNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is assigned before super.onCreate, so it exists before BaseActivity.onCreate
        // runs initViews and wires the listeners. Because it is the static field from
        // BaseActivity, this replaces any handler another screen stored there. Messages are
        // ignored once the weak activity reference has been cleared.
        mMsgHandler = new MessageHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                if (getActivity() != null) {
                    switch (msg.what) {
                        case DIALOG_CLOSE_CODE:
                            dismissProgressDialog();
                            break;
                        case FINISH_ACTIVITY:
                            finish();
                    }
                }
            }
        };
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_activity_companydetail;
    }

    @Override
    protected void initViews() {
        // initViews runs inside BaseActivity.onCreate after setContentView, so these lookups find
        // views in the inflated layout. initDatas and initListeners come after the lookups because
        // they use these fields.
        mTitleBar = (CNTitleBar)findViewById(R.id.cnloginsdk_companydetail_titlebar);
        mCompanyName = (TextView)findViewById(R.id.cnloginsdk_companydetail_companyname);
        mOrganization= (TextView)findViewById(R.id.cnloginsdk_companydetail_organization);
        mWorKNo = (TextView)findViewById(R.id.cnloginsdk_companydetail_workno);
        mStation = (TextView)findViewById(R.id.cnloginsdk_companydetail_station);
        mSwitchBtn = (TextView)findViewById(R.id.cnloginsdk_companydetail_switch);
        mDesc = (TextView)findViewById(R.id.cnloginsdk_companydetail_desc);
        mCurrentCompany = (TextView)findViewById(R.id.cnloginsdk_companydetail_current);
        initDatas();
        initListeners();
    }

    @Override
    protected void initDatas() {
        // The intent is only checked for null; the company data comes from CNSDKConfig, not from
        // intent extras. Each text field is set only when its value is non-null and is otherwise
        // left unchanged.
        if(getIntent() != null) {
            CompanyInfo data = CNSDKConfig.getCnConfigInfo();
            if(data != null) {
                mEmployeeId = data.getEmployeeId();
                mCompanyNameText = data.getEnterpriseName();
                if(data.getEnterpriseName() != null) {
                    mCompanyName.setText(data.getEnterpriseName());
                }
                if(data.getDepartmentName() != null) {
                    mOrganization.setText(data.getDepartmentName());
                }
                if(data.getEmployeeNo() != null) {
                    mWorKNo.setText(data.getEmployeeNo());
                }
                if(data.getDutyName() != null) {
                    mStation.setText(data.getDutyName());
                }

                Long currentEmployeeId = AccountManager.getInstance().getCnEmployeeId();
                // May be null when no company in the account's list has the current employee id,
                // and the two branches below that read current are then skipped.
                CompanyInfo current = getCurrentCompany();
                String desc;
                // Three cases: a different employee is active (offer a switch from the current to
                // this company), this employee is active (already in this company), or either id
                // is unknown or the current company is not found (first selection).
                if(current != null && mEmployeeId != null && currentEmployeeId != null && mEmployeeId.longValue() != currentEmployeeId.longValue()) {
                    // For example, with mEmployeeId 22 and a current employee 11 found in the
                    // list, the text names the current company first and this company second.
                    desc = String.format(getResources().getString(R.string.cnloginsdk_switch__company), current.getEnterpriseName(), data.getEnterpriseName());
                }else if(current != null && mEmployeeId != null && currentEmployeeId != null && mEmployeeId.longValue() == currentEmployeeId.longValue()) {
                    // Both format arguments are the current company's name.
                    desc = String.format(getResources().getString(R.string.cnloginsdk_business), current.getEnterpriseName(), current.getEnterpriseName());
                }else{
                    desc = String.format(getResources().getString(R.string.cnloginsdk_select_company), data.getEnterpriseName());
                }
                mDesc.setText(desc);

                /**
                 * 切换企业后该页面再次打开，上述情况为切换公司前状态，切换公司后，可表示当前企业。
                 */
                if(mEmployeeId != null && currentEmployeeId != null && mEmployeeId.longValue() == currentEmployeeId.longValue()) {
                    mCurrentCompany.setVisibility(View.VISIBLE);
                    mSwitchBtn.setVisibility(View.GONE);
                }

            }
        }
    }

    protected void initListeners() {
        mSwitchBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                switchCompany();
            }
        });
    }

    /**
     * 公司切换
     */
    protected void switchCompany() {
        // Dismissal and finish are posted through mMsgHandler, which was created on the main
        // thread in onCreate, so they run there whatever thread reports the result.
        CNSDKConfig.switchEmployee(getApplicationContext(), mEmployeeId, new CNCommonCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleSwitchResult((SwitchCompanyResult) result);
            }

            public void handleSwitchResult(SwitchCompanyResult switchCompanyResult) {
                // The close message is queued before the finish message, so the dialog is
                // dismissed first and the screen finishes afterwards.
                mMsgHandler.sendEmptyMessage(DIALOG_CLOSE_CODE);
                Class pageClass = UserInfoActivity.class;
                // A host can replace the user-info page through the class map's "UserInfo" entry;
                // without that entry, UserInfoActivity is used. The intent only names the class
                // for the caller's result and is not started here.
                Map<String, Class> classMap = CNSDKConfig.getPageClassMap();
                if (classMap != null && classMap.get("UserInfo") != null) {
                    pageClass = classMap.get("UserInfo");
                }
                Intent intent = new Intent(CompanyDetailActivity.this, pageClass);
                // setResult runs before FINISH_ACTIVITY is handled, so the caller receives
                // RESULT_OK together with this intent.
                setResult(RESULT_OK, intent);
                mMsgHandler.sendEmptyMessage(FINISH_ACTIVITY);
                String tip = getResources().getString(R.string.cnloginsdk_switch);
                ToastUtil2.show(CompanyDetailActivity.this, tip+mCompanyNameText);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the dialog is closed and the returned message is shown, but the
                // screen stays open for another attempt.
                mMsgHandler.sendEmptyMessage(DIALOG_CLOSE_CODE);
                ToastUtil2.show(CompanyDetailActivity.this, msg);
            }
        });
    }

    /**
     * Searches the account's company list in order for the entry whose employee id equals the
     * current one. With ids 11 and 22 in the list and a current id of 22, it returns the second
     * entry. It returns null when the current id or the list is null or when no entry matches, and
     * it skips entries with a null id.
     */
    private CompanyInfo getCurrentCompany() {
        List<CompanyInfo> companyInfos = AccountManager.getInstance().getCnFullInfo().getCnCompanyInfos();
        Long currentEmploerId = AccountManager.getInstance().getCnEmployeeId();
        if(currentEmploerId != null && companyInfos != null) {
            for (CompanyInfo companyInfo : companyInfos) {
                Long companyEmployId = companyInfo.getEmployeeId();
                if(companyEmployId != null && companyEmployId.longValue() == currentEmploerId.longValue()) {
                    return companyInfo;
                }
            }
        }
        return null;
    }
}
