/*
 * Runs an account-upgrade flow inside one activity. When the views are set up, it asks the server
 * for an upgrade strategy, then swaps one fragment at a time into a single content frame as
 * fragments report integer events back through onEventHandler. Most steps send an MtopCNRequest
 * whose callback dismisses the progress dialog and either opens the next fragment or opens
 * CheckFailedFragment with a numeric fail code. Three pieces of state are shared across steps: the
 * strategy stored by the first response, the isForceUpgrade flag that decides whether quitting
 * logs out or reports login success, and static fields that carry data between events. An identity
 * check returns through onActivityResult and then runs a token check, a name comparison and a
 * mobile check, in that order.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.ali.user.mobile.model.UrlParam;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.AccountListInfo;
import com.milavan.cnloginsdk.network.responseData.CnAccountUpgradeStrategyDTO;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;
import com.milavan.cnloginsdk.network.responseData.CnMobileOtherOwner;
import com.milavan.cnloginsdk.network.responseData.ContactInfo;
import com.milavan.cnloginsdk.network.responseData.MobileVerifyInfo;
import com.milavan.cnloginsdk.ui.fragment.AccountUpgradeFragment;
import com.milavan.cnloginsdk.ui.fragment.AccountUpgradeSuccessFragment;
import com.milavan.cnloginsdk.ui.fragment.AlipayBindedFragment;
import com.milavan.cnloginsdk.ui.fragment.BindAlipayFragment;
import com.milavan.cnloginsdk.ui.fragment.BindedAccountFragment;
import com.milavan.cnloginsdk.ui.fragment.CheckFailedFragment;
import com.milavan.cnloginsdk.ui.fragment.CheckIdInfoFragment;
import com.milavan.cnloginsdk.ui.fragment.CnBaseFragment;
import com.milavan.cnloginsdk.ui.fragment.ExistAccountFragment;
import com.milavan.cnloginsdk.ui.fragment.MobileAuthFragment;
import com.milavan.cnloginsdk.ui.fragment.MultiAccountFragment;
import com.milavan.cnloginsdk.ui.fragment.NewMobileFragment;
import com.milavan.cnloginsdk.utils.CnUpgradeDialog;
import com.milavan.cnloginsdk.utils.ToastUtil;

import java.util.ArrayList;

import mtopsdk.common.util.TBSdkLog;

/**
 * 账号升级 Activity
 *
 */

public class AccountUpgradeActivity extends BaseActivity implements CnBaseFragment.FragmentListener {


    private static final String TAG = "CnLoginSDK.AccountUpgradeActivity";
    /**
     * 非账号升级
     */
    public static final int NOT_ACCOUNT_UPGRADE = 0;
    /**
     * 账号升级
     */
    public static final int ACCOUNT_UPGRADE = 1;
    /**
     * 账号信息正确
     */
    public static final int ACCOUNT_INFO_RIGHT = 3;
    /**
     * 账号认证信息错误
     */
    public static final int ACCOUNT_INFO_ERROR = 4;
    /**
     * 检测支付宝
     */
    public static final int CHECK_ALIPAY = 5;
    /**
     * 继续登录
     */
    public static final int CONTINUE_LOGIN = 6;
    /**
     * 新手机号
     */
    public static final int NEW_MOBILE = 7;
    /**
     * 抢手机号
     */
    public static final int GRAB_MOBILE = 8;
    /**
     * 检查IV信息
     */
    public static final int CHECK_IDINFO = 9;

    /**
     * 手机号认证成功
     */
    public static final int MOBILE_AUTH_SUCCESS = 10;

    /**
     * 手机号认证失败
     */
    public static final int MOBILE_AUTH_FAILED = 11;
    /**
     * 你未选择任何一个账号
     */
    public static final int NOT_SELECT_ONE = 12;

    /**
     * 不更换认证支付宝
     */
    public static final int NOT_CHANGE_AUTH_ALIPAY = 13;
    /**
     * 更换认证支付宝
     */
    public static final int CHANGE_AUTH_ALIPAY = 14;
    /**
     * 修改手机号成功
     */
    public static final int UPDATE_MOBILE_SUCCESS = 15;
    /**
     * 手机号已经存在账号
     */
    public static final int MOBILE_ALREADLY_EXIST_ACCOUNT = 16;

    /**
     * 多账号-确认手机号
     */
    public static final int MULTI_ACCOUNT_ENSURE_MOBILE = 17;

    /**
     * 多账号-企业用户冲突
     */
    public static final int MULTI_ACCOUNT_EMPLOYEE_CONFILICT = 18;

    /**
     * 多账号-展示账号信息
     */
    public static final int MULTI_ACCOUNT_DISPLAY_ACCOUNT = 19;

    /**
     * 更改手机号
     */
    public static final int MOBILE_AUTH_CHANGE_MOBILE = 20;

    /**
     * Looked up in initViews; addFragment always replaces this frame's contents by its resource
     * id.
     */
    protected FrameLayout contentFrame;
    /**
     * Set in initViews before the strategy request is sent, so addFragment always has a manager
     * when a callback arrives.
     */
    protected FragmentManager mFragmentManager;
    /**
     * Only the creators from createNewMobileFragment onward store their fragment here;
     * onActivityResult forwards results only to this fragment.
     */
    protected CnBaseFragment mCurrentFragment;
    /**
     * Every caller of addFragment passes this same field back in, so the tag stays
     * "account_upgrade_fragment" and each new fragment replaces the last one under that tag.
     */
    protected String mCurrentFragmentTag = "account_upgrade_fragment";
    /**
     * Set once by the strategy response and read by later steps for the account id, identity id,
     * mobile and verify flag; it can be null if the server returned no body.
     */
    protected CnAccountUpgradeStrategyDTO mCnAccountUpgradeData;
    /**
     * Chosen from the strategy response; when true, quitting logs the user out instead of
     * finishing with success, and dialogs label their left button as logout.
     */
    protected boolean isForceUpgrade = false;

    /**
     * Values of getIsNeedUpgrade that handleUpgradeStrategy compares against, together with
     * NOT_UPGRADE below.
     */
    private static final String NEDD_UPGRADE = "needUpgrade";
    private static final String FORCE_UPGRADE = "forceUpgrade";
    private static final String CREATE_ACCOUNT = "CREATE_ACCOUNT";
    /**
     * Status strings from the Alipay auth response, compared by checkAlipayAuth and handlerStatus.
     */
    private static final String EMPLOYEE_CONFILICT = "EMPLOYEE_CONFILICT";
    private static final String EMP_ALIPAY_AUTH_DIFF = "EMP_ALIPAY_AUTH_DIFF";
    private static final String BUC_EMPLOYEE = "BUC_EMPLOYEE";
    private static final String BIND_ALIPAY = "BIND_ALIPAY";
    private static final String CHANGE_ALIPAY = "CHANGE_ALIPAY";
    private static final String MOBILE_ENSURE = "MOBILE_ENSURE";
    private static final String DISPLAY_ACCOUNTINFO = "DISPLAY_ACCOUNTINFO";
    private static final String NOT_UPGRADE = "notUpgrade";
    /**
     * Status keys sent by updateAccountStatus; on success, its callback maps each key to its own
     * fail code.
     */
    private static final String noCheckAccount = "noCheckAccount";
    private static final String verifyFailed = "verifyFailed";
    private static final String mobileVerifyFailed = "mobileVerifyFailed";
    private static final String noBindMobile = "noBindMobile";
    protected BroadcastReceiver mCheckReceiver;


    /**
     * Read when MULTI_ACCOUNT_DISPLAY_ACCOUNT arrives and never assigned in this class, so it must
     * already hold an account when that event is raised.
     */
    public static CnAccountsInfo multiAccountFragment_CnAccountsInfo;

    /**
     * Read when MOBILE_ALREADLY_EXIST_ACCOUNT arrives and never assigned in this class.
     */
    public static CnMobileOtherOwner bindedAccountFragment_CnMobileOtherOwner;

    /**
     * Written by mobileCheck and by the ACCOUNT_INFO_ERROR branch, then read by
     * UPDATE_MOBILE_SUCCESS to label the success screen; it can hold null if the mobile check
     * returned no mobile.
     */
    public static String mobileAuthFragment_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutContent() {
        // Supplies the layout that holds the content frame used by every fragment in the flow.
        return R.layout.cnloginsdk_acitviy_account_upgrade;
    }

    @Override
    protected void initViews() {
        super.initViews();
        TBSdkLog.d(TAG, "initViews");
        // The manager must be assigned before getAccountUpgradeStatus runs, because the strategy
        // callback goes straight to addFragment.
        mFragmentManager = getSupportFragmentManager();
        contentFrame = (FrameLayout) findViewById(R.id.cnloginsdk_account_upgrade_content_frame);
        getAccountUpgradeStatus();
    }


    /**
     * Starts the flow by showing a progress dialog and asking for the strategy for the current
     * CnSid; nothing appears in the frame until this request answers.
     */
    private void getAccountUpgradeStatus() {
        showProgress("");
        TBSdkLog.d(TAG, "getAccountUpgradeStatus");
        MtopCNRequest.queryAccountUpgradeStrategy(this, AccountManager.getInstance().getCnSid(), new CNCommonCallBack<CnAccountUpgradeStrategyDTO>(){

            @Override
            public void onSuccess(CnAccountUpgradeStrategyDTO data) {
                handleUpgradeStrategy(data);
            }

            public void handleUpgradeStrategy(CnAccountUpgradeStrategyDTO data) {
                // Logs whether the callback runs on the main looper, since the fragment
                // transactions that follow touch the UI.
                TBSdkLog.d(TAG, "isMainThread =" + (Looper.myLooper() == Looper.getMainLooper()));
                dismissProgressDialog();
                // Stored even when null; accountUpgrade, checkIVInfo and continueCheck return
                // early on null, but the ACCOUNT_INFO_ERROR branch reads it directly.
                mCnAccountUpgradeData = data;
                if (mCnAccountUpgradeData != null) {
                    // Only "needUpgrade" and "forceUpgrade" open the upgrade screen. "notUpgrade"
                    // finishes and reports login success. A null strategy or any other value
                    // leaves the frame empty once the progress dialog is dismissed.
                    if (NEDD_UPGRADE.equals(mCnAccountUpgradeData.getIsNeedUpgrade())) {
                        // Upgrade is offered but optional, so quitting later finishes with login
                        // success.
                        isForceUpgrade = false;
                        createAccountUpgradeFragment(isForceUpgrade);
                    } else if (FORCE_UPGRADE.equals(mCnAccountUpgradeData.getIsNeedUpgrade())) {
                        // Upgrade is mandatory, so quitting later calls logout instead of
                        // reporting success.
                        isForceUpgrade = true;
                        createAccountUpgradeFragment(isForceUpgrade);
                    } else if (NOT_UPGRADE.equals(mCnAccountUpgradeData.getIsNeedUpgrade())) {
                        isForceUpgrade = false;
                        notAccountUpgrade();
                    }
                } 
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // The failure is only logged; the progress dialog goes away and the frame stays
                // empty.
                dismissProgressDialog();
                TBSdkLog.e(TAG, "errorCode="+errorCode + ":errorMessage=" + errorMessage );
            }
        });
    }

    /**
     * Like the next three creators, this one does not store its fragment in mCurrentFragment, so
     * onActivityResult never forwards results to it.
     */
    private void createAccountUpgradeFragment(boolean isForceUpgrade) {
        AccountUpgradeFragment fragment = AccountUpgradeFragment.newInstance(isForceUpgrade);
        fragment.setFragmentListener(this);
        addFragment(fragment, mCurrentFragmentTag);
    }

    private void createBindedAccountFragment(CnMobileOtherOwner owner, boolean isForceUpgrade) {
        BindedAccountFragment fragment = BindedAccountFragment.newInstance(owner, isForceUpgrade);
        fragment.setFragmentListener(this);
        addFragment(fragment, mCurrentFragmentTag);
    }

    private void createExistAccountFragment(CnAccountUpgradeStrategyDTO data) {
        ExistAccountFragment fragment = ExistAccountFragment.newInstance(data);
        fragment.setFragmentListener(this);
        addFragment(fragment, mCurrentFragmentTag);
    }

    /**
     * The two flags are passed through unchanged; mobileCheck uses (true, false) and the
     * ACCOUNT_INFO_ERROR branch uses (false, true).
     */
    private void createMobileAuthFragment(String strategyMobie, boolean noCheckAccount, boolean noBindMobile) {
        MobileAuthFragment fragment = MobileAuthFragment.newInstance(
                strategyMobie, noCheckAccount, noBindMobile);
        fragment.setFragmentListener(this);
        addFragment(fragment, mCurrentFragmentTag);
    }

    /**
     * Receives null from the NEW_MOBILE and MOBILE_AUTH_CHANGE_MOBILE events, and the response's
     * backup mobile from mobileCheck.
     */
    private void createNewMobileFragment(String mobile) {
        mCurrentFragment = NewMobileFragment.newInstance(mobile);
        mCurrentFragment.setFragmentListener(this);
        addFragment(mCurrentFragment, mCurrentFragmentTag);
    }

    private void createBindAlipayFragment() {
        mCurrentFragment = BindAlipayFragment.newInstance();
        mCurrentFragment.setFragmentListener(this);
        addFragment(mCurrentFragment, mCurrentFragmentTag);
    }

    private void createCheckFailFragment(int failCode, boolean isForceUpgrade) {
        mCurrentFragment = CheckFailedFragment.newInstance(failCode, isForceUpgrade);
        mCurrentFragment.setFragmentListener(this);
        addFragment(mCurrentFragment, mCurrentFragmentTag);
    }

    private void createMultiAccountFragment(ArrayList<CnAccountsInfo> accounts) {
        mCurrentFragment = MultiAccountFragment.newInstance(accounts);
        mCurrentFragment.setFragmentListener(this);
        addFragment(mCurrentFragment, mCurrentFragmentTag);
    }

    private void createCheckIdInfoFragment() {
        mCurrentFragment = CheckIdInfoFragment.newInstance();
        mCurrentFragment.setFragmentListener(this);
        addFragment(mCurrentFragment, mCurrentFragmentTag);
    }

    private void createAlipayBindedFragment(CnAccountsInfo accountInfo) {
        mCurrentFragment = AlipayBindedFragment.newInstance(accountInfo);
        mCurrentFragment.setFragmentListener(this);
        addFragment(mCurrentFragment, mCurrentFragmentTag);
    }

    private void createAccountUpgradeSuccessFragment(String mobile) {
        mCurrentFragment = AccountUpgradeSuccessFragment.newInstance(mobile);
        mCurrentFragment.setFragmentListener(this);
        addFragment(mCurrentFragment, mCurrentFragmentTag);
    }

    /**
     * Returning early while finishing keeps late network callbacks from committing into a closing
     * activity.
     */
    private void addFragment(Fragment fragment, String tag) {
        if (isFinishing()) {
            return;
        }
        // replace leaves exactly one fragment in the frame. Nothing is added to the back stack, so
        // onBackPressed leaves the activity rather than stepping back. commitAllowingStateLoss
        // lets callbacks that arrive after the state is saved still commit, at the cost of that
        // transaction being lost if the activity is restored.
        mFragmentManager.beginTransaction().replace(R.id.cnloginsdk_account_upgrade_content_frame,
                fragment, tag).commitAllowingStateLoss();
        mCurrentFragmentTag = tag;
    }

    /**
     * Routes each event code raised by a fragment to the next step. NOT_ACCOUNT_UPGRADE and
     * CONTINUE_LOGIN both quit the flow. Codes with no case, such as GRAB_MOBILE, do nothing.
     */
    @Override
    public void onEventHandler(int eventType) {
        TBSdkLog.d(TAG, "eventType:" + eventType);
        switch (eventType) {
            case NOT_ACCOUNT_UPGRADE:
                notAccountUpgrade();
                break;
            case ACCOUNT_UPGRADE:
                accountUpgrade();
                break;
            case CHECK_ALIPAY:
                authAlipay();
                break;
            case CONTINUE_LOGIN:
                notAccountUpgrade();
                break;
            case CHECK_IDINFO:
                checkIVInfo();
                break;
            case ACCOUNT_INFO_RIGHT:
                continueCheck();
                break;
            case NOT_CHANGE_AUTH_ALIPAY:
            // Each of these three events leads into the same server mobile check, which then picks
            // either the new-mobile screen or the mobile-auth screen.
            case MULTI_ACCOUNT_ENSURE_MOBILE:
            case CHANGE_AUTH_ALIPAY:
                mobileCheck();
                break;
            case MULTI_ACCOUNT_DISPLAY_ACCOUNT:
                // Passes on whatever the static field holds at that moment.
                createAlipayBindedFragment(multiAccountFragment_CnAccountsInfo);
                break;
            case MULTI_ACCOUNT_EMPLOYEE_CONFILICT:
            {
                //企业发重复
                createCheckFailFragment(9 , isForceUpgrade);
            }
                break;
            case MOBILE_AUTH_SUCCESS:
                changeBindAlipay();
                break;
            case NEW_MOBILE:
                createNewMobileFragment(null);
                break;
            case UPDATE_MOBILE_SUCCESS:
                createAccountUpgradeSuccessFragment(mobileAuthFragment_mobile);
                break;
            case MOBILE_ALREADLY_EXIST_ACCOUNT:
                // Passes the current force flag so the fragment can offer logout or login as
                // appropriate.
                createBindedAccountFragment(bindedAccountFragment_CnMobileOtherOwner,isForceUpgrade);
                break;
            case MOBILE_AUTH_FAILED:
                // The fail screen appears only after the server accepts the status update, with
                // fail code 4.
                updateAccountStatus(mobileVerifyFailed);
                break;
            case ACCOUNT_INFO_ERROR:
                // Requires a non-null strategy. A verified account goes to changeBindAlipay.
                // Otherwise a missing mobile is recorded as noBindMobile (fail code 3). A present
                // mobile is stored for the success screen and opens MobileAuthFragment with
                // noCheckAccount false and noBindMobile true.
                if (mCnAccountUpgradeData.getVerify()) {
                    changeBindAlipay();
                } else {
                    if (mCnAccountUpgradeData.getMobile() == null) {
                        updateAccountStatus(noBindMobile);
                    } else {
                        mobileAuthFragment_mobile = mCnAccountUpgradeData.getMobile();
                        createMobileAuthFragment(mCnAccountUpgradeData.getMobile(), false, true);
                    }
                }
                break;
            case NOT_SELECT_ONE:
                // Leads to fail code 8 once the server accepts the update.
                updateAccountStatus(noCheckAccount);
                break;
            case MOBILE_AUTH_CHANGE_MOBILE:
                createNewMobileFragment(null);
                break;
        }
    }

    /**
     * Picks the first upgrade screen from the strategy. A missing account id or identity id opens
     * BindAlipayFragment. If both are present, a TRUE employee flag opens fail code 7, and
     * anything else opens ExistAccountFragment. For example, account "a" with identity "b" and a
     * null employee flag goes to ExistAccountFragment.
     */
    private void accountUpgrade() {
        if (mCnAccountUpgradeData == null) {
            return;
        }
        if (mCnAccountUpgradeData.getAccountId() == null) {
            createBindAlipayFragment();
        } else {
            if (mCnAccountUpgradeData.getIndentityId() == null) {
                createBindAlipayFragment();
            } else {
                // Checking for null first keeps the Boolean from being unboxed when the server
                // left it out; a null flag counts as not an employee.
                if (mCnAccountUpgradeData.getBucEmployee() != null && mCnAccountUpgradeData.getBucEmployee()){
                    createCheckFailFragment(7 , isForceUpgrade);
                } else {
                    createExistAccountFragment(mCnAccountUpgradeData);
                }
            }
        }

    }

    /**
     * 不升级
     */
    private void notAccountUpgrade() {
        // Under forced upgrade, the session is logged out with no callbacks and the activity is
        // not finished here. Otherwise the activity finishes first and then reports login success.
        if (isForceUpgrade) {
            CNSDKConfig.logout(AccountManager.getInstance().getContext(), (CnLogoutCallback) null, (CnLoginCallback) null);
        } else {
            finish();
            CNSDKConfig.notifyLoginSuccess();
        }
    }

    /**
     * 检测登录的支付宝信息正确与否
     */
    private void authAlipay() {
        showProgress("");

    }

    /**
     * Compares the logged-in account's Alipay auth with the given identity id. The two employee
     * statuses go straight to fail codes 6 and 7. A message that equals the requestId continues
     * via handlerStatus. Any other pair is shown side by side in a name-check dialog.
     */
    private void checkAlipayAuth(String indentityId) {
        showProgress("");
        MtopCNRequest.checkAlipayAuth(indentityId, new CNCommonCallBack<AccountListInfo>() {
            @Override
            public void onSuccess(AccountListInfo data) {
                handleAlipayAuth(data);
            }
            public void handleAlipayAuth(AccountListInfo accountListInfo) {
                dismissProgressDialog();
                // A null body only dismisses the progress dialog and leaves the current screen as
                // it is.
                if (accountListInfo == null) {
                    return;
                }
                TBSdkLog.d(TAG,"status==" + accountListInfo.getStatus());
                if (EMP_ALIPAY_AUTH_DIFF.equals(accountListInfo.getStatus())) {
                    createCheckFailFragment(6 , isForceUpgrade);
                } else if (BUC_EMPLOYEE.equals(accountListInfo.getStatus())) {
                    createCheckFailFragment(7 , isForceUpgrade);
                }
                else if (accountListInfo.getMessage() != null && accountListInfo.getMessage().equals(accountListInfo.getRequestId())) {
                    handlerStatus(accountListInfo);
                } else {
                    String message = getResources().getString(R.string.cnloginsdk_detect_real_name_inconsistent);
                    String leftName = accountListInfo.getMessage();
                    String rightName = accountListInfo.getRequestId(); //蚂蚁短的信息
                    String logout = getResources().getString(R.string.cnloginsdk_logout);
                    String login = getResources().getString(R.string.cnloginsdk_login_immediately);
                    // The left button quits, so its label follows the force flag: logout when
                    // forced, log in now otherwise.
                    String leftButton  = isForceUpgrade ? logout : login;
                    String leftTitle =  getResources().getString(R.string.cnloginsdk_account_upgrade_tip);
                    String rightButton = getResources().getString(R.string.cnloginsdk_contuine_upgrade);
                    new CnUpgradeDialog(AccountUpgradeActivity.this).showCheckNameDialog(leftTitle, message, rightButton, leftButton, leftName
                            , rightName, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing to continue treats the names as accepted and proceeds on
                            // the response status, just as a match would.
                            handlerStatus(accountListInfo);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining quits through the same path as NOT_ACCOUNT_UPGRADE.
                            notAccountUpgrade();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Only logged; the progress dialog goes away and no fail screen is shown.
                TBSdkLog.d(TAG, "checkAlipayAuth errorCode:" + errorCode + " errorMsg:" + errorMessage);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Maps an Alipay auth status to its next step. MOBILE_ENSURE, CREATE_ACCOUNT and BIND_ALIPAY
     * go to the mobile check. CHANGE_ALIPAY shows only the first account in the list, and only
     * when the list is not null. DISPLAY_ACCOUNTINFO lists all accounts. EMPLOYEE_CONFILICT opens
     * fail code 9. Any other status does nothing.
     */
    private void handlerStatus(AccountListInfo accountListInfo) {
        if (MOBILE_ENSURE.equals(accountListInfo.getStatus()) || CREATE_ACCOUNT.equals(accountListInfo.getStatus()) || BIND_ALIPAY.equals(accountListInfo.getStatus())) {// 手机号校验
            mobileCheck();
        } else if (CHANGE_ALIPAY.equals(accountListInfo.getStatus())) {
            // 支付宝已被绑定到其他账号
            if (accountListInfo.getAccounts() != null) {
                createAlipayBindedFragment(accountListInfo.getAccounts().get(0));
            }
        } else if (DISPLAY_ACCOUNTINFO.equals(accountListInfo.getStatus())) {
            createMultiAccountFragment(accountListInfo.getAccounts());
        } else if (EMPLOYEE_CONFILICT.equals(accountListInfo.getStatus())) {
            createCheckFailFragment(9 , isForceUpgrade);
        }
    }

    /**
     * 触发IV验证
     */
    private void checkIVInfo() {
        if (mCnAccountUpgradeData == null) {
            return;
        }
        String accountId = mCnAccountUpgradeData.getAccountId();
        showProgress("");
        MtopCNRequest.getIVerifyToken(accountId, "h5_employee_upgrade_verify_check", "cnloginsdk://", new CNCommonCallBack<String>(){

            @Override
            public void onSuccess(String url) {
                dismissProgressDialog();
                if (url != null) {
                    UrlParam urlParam = new UrlParam();
                    urlParam.url = url;
                    // Uses 100, the same request code that onActivityResult checks before reading
                    // the verification token.
                    urlParam.requestCode = 100;
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dismissProgressDialog();
                // The server's error message is shown to the user; the flow stays on the current
                // fragment.
                ToastUtil.showToast(AccountUpgradeActivity.this, errorMessage);
            }
        });
    }

    /**
     * Repeats the null guard that checkIVInfo already has, then starts identity verification.
     */
    private void continueCheck() {
        if (mCnAccountUpgradeData == null) {
            return;
        }
        checkIVInfo();
    }

    /**
     * 检查手机号的信息
     */
    private void mobileCheck() {
        showProgress("");
        MtopCNRequest.checkMobile(new CNCommonCallBack<MobileVerifyInfo>(){

            @Override
            public void onSuccess(MobileVerifyInfo data) {
                handleMobileCheck(data);
            }

            public void handleMobileCheck(MobileVerifyInfo mobileVerifyInfo){
                dismissProgressDialog();
                if (mobileVerifyInfo == null) {
                    return;
                }
                // Saved before the null check, so a null mobile also clears the value later shown
                // by the success screen.
                mobileAuthFragment_mobile = mobileVerifyInfo.getMobile();
                // With no mobile, the new-mobile screen opens prefilled with the backup mobile,
                // which may itself be null. With a mobile, MobileAuthFragment opens with
                // noCheckAccount true and noBindMobile false.
                if (mobileVerifyInfo.getMobile() == null) {// 展示新手机号输入界面
                    createNewMobileFragment(mobileVerifyInfo.getBackupMobile());
                } else {
                    createMobileAuthFragment(mobileVerifyInfo.getMobile(), true, false);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                TBSdkLog.d(TAG, "getMobileCheck errorCode:" + errorCode +" errorMsg:" + errorMessage);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 更新账号认证失败的情况
     */
    private void updateAccountStatus(final String statusKey) {
        // flag : noCheckAccount verifyFailed noBindMobile mobileVerifyFailed
        MtopCNRequest.updateAccountStatus(statusKey, new CNCommonCallBack<String>(){

            @Override
            public void onSuccess(String data) {
                if (noCheckAccount.equals(statusKey)) {
                    createCheckFailFragment(8, isForceUpgrade);
                } else if (verifyFailed.equals(statusKey)) {// IV认证失败
                    createCheckFailFragment(1, isForceUpgrade);
                } else if (mobileVerifyFailed.equals(statusKey)) {
                    createCheckFailFragment(4, isForceUpgrade);
                } else if (noBindMobile.equals(statusKey)) {// 用户没有绑定手机号
                    createCheckFailFragment(3, isForceUpgrade);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                TBSdkLog.d(TAG, "updateAccountStatus errorCode:" + errorCode + " errorMsg:" + errorMessage);
                ToastUtil.showToast(AccountUpgradeActivity.this,errorMessage);
            }
        });
    }

    /**
     * 更改登录的支付宝账号
     */
    private void changeBindAlipay() {
        showProgress("");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TBSdkLog.d(TAG, "onActivityResult requestCode"+requestCode);
        TBSdkLog.d(TAG, "resultCode"+resultCode);
        if (requestCode == 100 && resultCode == 258) {
            if (data != null) {
                String iv_token = data.getStringExtra("havana_iv_token");
                if (iv_token == null) {
                    this.updateAccountStatus(verifyFailed);
                } else {
                    CheckIVTokenVerify(iv_token);
                }
            }
        } else {
            if (mCurrentFragment != null && mCurrentFragment.isVisible()) {
                mCurrentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Verifies the returned token against the strategy's account and the same scene string used to
     * request it; success leads to the name comparison, and failure shows a toast.
     */
    private void CheckIVTokenVerify(String iv_token) {
        if (mCnAccountUpgradeData == null) {
            return;
        }
        MtopCNRequest.checkIVTokenVerify(mCnAccountUpgradeData.getAccountId(), "h5_employee_upgrade_verify_check", iv_token, new CNCommonCallBack<String>(){

            @Override
            public void onSuccess(String data) {
                checkNameSame();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.showToast(AccountUpgradeActivity.this, errorMessage);
            }
        });
    }

    /**
     * Compares the two names the server returns, carried in getFax and getEmail. For example, fax
     * "X" and email "X" go straight to mobileCheck. A null response, a null fax or any mismatch
     * opens the name-check dialog, with blank names when the response is null.
     */
    private void checkNameSame() {
       MtopCNRequest.checkUpgradeNameSame(new CNCommonCallBack<ContactInfo>(){

           @Override
           public void onSuccess(ContactInfo data) {
               handleNameCheck(data);
           }

           public void handleNameCheck(ContactInfo contactInfo) {
               if (contactInfo != null && contactInfo.getFax() != null && contactInfo.getFax().equals(contactInfo.getEmail())) {
                   mobileCheck();
               } else {
                   String message = getResources().getString(R.string.cnloginsdk_detect_real_name_inconsistent);
                   String leftName = "";
                   String rightName = "";
                   if (contactInfo != null) {
                       leftName = contactInfo.getFax();
                       rightName = contactInfo.getEmail();
                   }
                   String logout = getResources().getString(R.string.cnloginsdk_logout);
                   String login = getResources().getString(R.string.cnloginsdk_login_immediately);
                   String leftButton  = isForceUpgrade ? logout : login;
                   String leftTitle =  getResources().getString(R.string.cnloginsdk_account_upgrade_tip);
                   String rightButton = getResources().getString(R.string.cnloginsdk_contuine_upgrade);
                   // As in checkAlipayAuth, continuing goes on to mobileCheck and declining quits
                   // through notAccountUpgrade.
                   new CnUpgradeDialog(AccountUpgradeActivity.this).showCheckNameDialog(leftTitle, message, rightButton, leftButton, leftName
                           , rightName, false, new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           mobileCheck();
                       }
                   }, new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           notAccountUpgrade();
                       }
                   });
               }
           }

           @Override
           public void onFailure(int errorCode, String errorMessage) {
                // On failure the user sees only a toast; no dialog or fail screen opens.
                ToastUtil.showToast(AccountUpgradeActivity.this, errorMessage);
           }
       });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With no back stack, super finishes the activity. Login failure is then always reported
        // with this code and a cancel-login message, even when the upgrade was optional.
        super.onBackPressed();
        CNSDKConfig.notifyLoginFailure(186011, "取消登录");
    }
}
