/*
 * Lets the signed-in account pick which company to continue as, then confirms that choice with the
 * server. The base class drives setup: initViews binds the list, button and title bar, then
 * initDatas loads account details from AccountManager's cache or fetches them through CNSDKConfig.
 * initListView filters the companies against CNSDKConfig.getExtraStrings and sizes the list to fit
 * them all. If no company is left, it reports login success and closes. Tapping a row records its
 * employee id, and the switch button confirms that id, refetches account details, reports success,
 * sends a local CN_NOTIFY_SWITCH_COMPANY broadcast and finishes; on failure, login info is cleared
 * and the failure is reported.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.cnloginsdk.ui.widget.CNTitleBar;
import com.milavan.cnloginsdk.utils.ToastUtil2;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;

import unnamed.SwitchCompanyAdapter;

public class SwitchCompanyActivity extends BaseActivity implements CustomItemView {

    private static final String TAG                = "CnLoginSDK.SwitchCompanyActivity";
    /**
     * Message codes for mMsgHandler. Callbacks post these codes instead of acting directly, so
     * hiding the dialog and finishing both run inside the handler's handleMessage.
     */
    protected static final int DISMISSDIALOG        = 100;      //隐藏dialog
    protected static final int FINISHACTIVITY       = 200;      //finish 页面


    /**
     * The same list instance is passed to the adapter. It is refilled in place with clear and
     * addAll, and filtered with iterator removal, so the adapter's reference stays valid.
     */
    protected  List<CompanyInfo> mCnCompanyInfos=new ArrayList<>();


    /**
     * Employee id of the chosen company. It defaults to the first listed company and changes on
     * each tap; null or 0 means nothing is chosen, and the switch button refuses to act.
     */
    protected  Long mEmployeeId;
    protected   SwitchCompanyAdapter mListAdapter;

    /**
     * 企业列表
     */
    protected   ListView listView;

    /**
     * 切换公司
     */
    protected   TextView switchBtn;
    protected   CNTitleBar cnTitleBar;

    /**
     * 自定义handler
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the handler already exists if the base class's setup
        // reaches initDatas, which posts to it.
        mMsgHandler =new MessageHandler(SwitchCompanyActivity.this){
            @Override
            public void handleMessage(Message msg) {
                // Messages are ignored once getActivity returns null.
                if(getActivity()!=null){
                    switch (msg.what){
                        case DISMISSDIALOG:
                            dismissProgressDialog();
                            break;
                        case FINISHACTIVITY:
                            finish();
                            break;
                    }
                }
            }
        };
        super.onCreate(savedInstanceState);
    }

    /***
     * 设置布局
     * @return
     */
    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_activity_switchcompany;
    }


    @Override
    protected void initViews() {
        super.initViews();
        listView=(ListView) findViewById(R.id.cnloginsdk_switchcompany_list);
        switchBtn=(TextView)findViewById(R.id.cnloginsdk_switchcompany_switchbtn);
        cnTitleBar=(CNTitleBar) findViewById(R.id.cnloginsdk_switchcompany_titleBar);
        initDatas();
    }

    /***
     * 设置数据
     */
    @Override
    protected void initDatas() {
        // The progress dialog is shown first, and the cached path and both fetch outcomes dismiss
        // it through DISMISSDIALOG.
        showProgress(getResources().getString(R.string.cnloginsdk_loading));
        CnAccountDetail cnAccountDetail = AccountManager.getInstance().getCnFullInfo();
        if (cnAccountDetail!=null){
            initListView(cnAccountDetail);
            mMsgHandler.sendEmptyMessage(DISMISSDIALOG);
        }else {
            CNSDKConfig.fetchFullInfo(getApplicationContext(), new CNCommonCallBack() {
                @Override
                public void onSuccess(Object data) {
                    CnAccountDetail info=(CnAccountDetail) data;
                    mMsgHandler.sendEmptyMessage(DISMISSDIALOG);
                    // The list view is touched only on the UI thread, so the fetched details are
                    // handed over through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initListView(info);
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    mMsgHandler.sendEmptyMessage(DISMISSDIALOG);
                    TBSdkLog.e(TAG,"errorCode =="+errorCode+":"+"errorMessage"+errorMessage);
                    ToastUtil2.show(SwitchCompanyActivity.this,errorMessage);
                }
            });
        }
        // Runs right away, even while a fetch is still pending; until the list fills,
        // mCnCompanyInfos is empty and mEmployeeId is null.
        setListener();
    }

    /**
     * 用企业信息填充列表，并按内容撑开列表高度
     */
    protected void initListView(CnAccountDetail fullInfo) {
        if (fullInfo==null){
            return;
        }
        // The companies are read from AccountManager's cached details; fullInfo is only checked
        // for null.
        List<CompanyInfo> list = AccountManager.getInstance().getCnFullInfo().getCnCompanyInfos();
        // If the cache has no company list, the previous contents of mCnCompanyInfos are kept.
        if (list!=null){
            mCnCompanyInfos.clear();
            mCnCompanyInfos.addAll(list);
        }

        if (mCnCompanyInfos==null||mCnCompanyInfos.size()==0){
            ToastUtil2.show(SwitchCompanyActivity.this,getResources().getString(R.string.cnloginsdk_request_data_empty));
            return;
        }

        // Drops each company whose cp code equals any configured extra string. For example, extras
        // {"A"} and companies with codes A and B leave only B. iterator.remove allows removal
        // during the iteration.
        if (CNSDKConfig.getExtraStrings()!=null && CNSDKConfig.getExtraStrings().length!=0){
            for (Iterator iterator=mCnCompanyInfos.iterator();iterator.hasNext();){
                CompanyInfo info=(CompanyInfo)iterator.next();
                for (int i=0;i<CNSDKConfig.getExtraStrings().length;i++){
                    if (CNSDKConfig.getExtraStrings()[i].equals(info.getCpCode())){
                        iterator.remove();
                    }
                }
            }
        }

        // When every company was filtered out, no switch takes place: login is reported as
        // successful and the page closes.
        if (mCnCompanyInfos.size()==0){
            TBSdkLog.d(TAG,"进入到服务队逻辑");
            CNSDKConfig.notifyLoginSuccess();
            finish();
            return;
        }


        if (mCnCompanyInfos.size()>0){
            // Preselects the first company's employee id, so the switch button works without a
            // tap.
            mEmployeeId = mCnCompanyInfos.get(0).getEmployeeId();
        }

        mListAdapter=new SwitchCompanyAdapter(getApplicationContext(),mCnCompanyInfos,this);
        listView.setAdapter(mListAdapter);

        // Measures every row so the list is as tall as its content. For example, three rows of
        // 60px with a 1px divider give 180 plus 2, so 182.
        int totalHeight = 0;
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            //mListAdapter.getView(i, convertView, parent)第一个参数是int类型的，其实就是一个索引，parent指list的父视图，convertView指item每行的视图，
            //传null会让mListAdapter.getView(i, convertView, parent)在方法体里面重构每行视图的布局
            View contentView = mListAdapter.getView(i, null, listView);
            if(contentView!=null){
                try {
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. measure(0, 0) passes
                    // UNSPECIFIED for both dimensions, so each row reports its natural height.
                    contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    //指定布局大小，即当前父视图多宽，视图就扩张多宽
                    contentView.measure(0, 0);
                    //高度0，无限制
                    totalHeight += contentView.getMeasuredHeight();
                    //累加总的高度值
                }catch (Exception e){
                    // A row that throws while being measured adds nothing to the total.
                    TBSdkLog.e(TAG,e.getMessage());
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, which is count minus one dividers.
        params.height = totalHeight + (listView.getDividerHeight() * (mListAdapter.getCount()-1));
        listView.setLayoutParams(params);
    }

    /**
     * 设置监听
     */
    private void setListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Single selection: every row's flag is cleared before the tapped row's flag is
                // set, then the adapter redraws.
                for(int i=0;i<parent.getCount();i++){
                    CompanyInfo companyInfo = ((SwitchCompanyAdapter) parent.getAdapter()).getCompany(i);
                    companyInfo.setSelected(false);
                }
                if (mCnCompanyInfos!=null){
                    // The position indexes mCnCompanyInfos directly, because the adapter was built
                    // on that same list.
                    mEmployeeId = mCnCompanyInfos.get(position).getEmployeeId();
                }
                CompanyInfo companyInfo = ((SwitchCompanyAdapter) parent.getAdapter()).getCompany(position);
                companyInfo.setSelected(true);
                ((SwitchCompanyAdapter) parent.getAdapter()).notifyDataSetChanged();
            }
        });
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmployeeId!=null && mEmployeeId!=0){
                    switchCompany();
                }else {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.cnloginsdk_choose_enterprise),Toast.LENGTH_SHORT).show();
                }
            }
        });
        cnTitleBar.setOnBackLisstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports cancellation with code 186011 and a cancel message; this handler does
                // not close the page itself.
                CNSDKConfig.notifyLoginFailure(186011,"取消登录");
            }
        });
    }

    /***
     * 切换企业操作
     */
    protected void switchCompany(){
        // Two-step switch: confirmEmployee must succeed before the account details are fetched
        // again.
        showProgress("正在切换企业...");
        CNSDKConfig.confirmEmployee(getApplicationContext(), mEmployeeId, new CNCommonCallBack() {
            @Override
            public void onSuccess(Object data) {
                SwitchCompanyResult result= (SwitchCompanyResult) data;
                CNSDKConfig.fetchFullInfo(getApplicationContext(), new CNCommonCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        CnAccountDetail detail= (CnAccountDetail) data;
                        // Order: dismiss the dialog, report success, broadcast the switch, then
                        // queue the finish last.
                        mMsgHandler.sendEmptyMessage(DISMISSDIALOG);
                        CNSDKConfig.notifyLoginSuccess();
                        Intent switchIntent=new Intent(CNLoginAction.CN_NOTIFY_SWITCH_COMPANY.name());
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(switchIntent);
                        mMsgHandler.sendEmptyMessage(FINISHACTIVITY);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        mMsgHandler.sendEmptyMessage(DISMISSDIALOG);
                        // A failed refetch after a confirmed switch also clears the stored login
                        // info for the current user before reporting failure. Unlike the outer
                        // failure path, no toast is shown here.
                        LoginController.getInstance().clearLoginInfo(Login.getUserId());
                        CNSDKConfig.notifyLoginFailure(errorCode,errorMessage);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mMsgHandler.sendEmptyMessage(DISMISSDIALOG);
                // On failure, login info is cleared and the failure is reported, but the page
                // stays open.
                LoginController.getInstance().clearLoginInfo(Login.getUserId());
                ToastUtil2.show(SwitchCompanyActivity.this,errorMessage);
                CNSDKConfig.notifyLoginFailure(errorCode,errorMessage);
            }
        });
    }

    /**
     * Implements CustomItemView's per-row callback, which the adapter receives through this; the
     * body is empty.
     */
    @Override
    public void getView(int position, View convertView, ViewGroup parent) {

    }


    /**
     * Returns the live list that the adapter uses, not a copy.
     */
    public List<CompanyInfo> getCnCompanyInfos() {
        return mCnCompanyInfos;
    }

    /**
     * mListAdapter stays null until initListView reaches the adapter setup, so the refresh is
     * skipped before then.
     */
    protected void notifyData() {
        if (mListAdapter!=null)
            mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // System back closes the page and then reports the same cancellation as the title-bar back
        // button.
        super.onBackPressed();
        CNSDKConfig.notifyLoginFailure(186011,"取消登录");
    }
}
