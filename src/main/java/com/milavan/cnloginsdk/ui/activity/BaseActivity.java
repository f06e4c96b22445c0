/*
 * Provides the shared skeleton for the SDK's screens. onCreate applies the provider's language,
 * drops the window title, inflates the layout that a subclass returns from getLayoutContent, hides
 * the action bar, creates the dialog helper and then calls initViews. Subclasses therefore have
 * their views inflated and mDialogHelper ready by the time initViews runs. A local broadcast
 * receiver finishes the screen when a login-cancel action arrives; it is registered in onCreate
 * and unregistered in onDestroy. The alert, toast, snack, progress and dismiss wrappers all
 * forward to mDialogHelper and do nothing while it is null.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.ali.user.mobile.app.dataprovider.DataProvider;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.helper.ActivityUIHelper;
import com.ali.user.mobile.helper.IDialogHelper;
import com.ali.user.mobile.log.TLogAdapter;
import com.milavan.cnloginsdk.ui.widget.CNTitleBar;

import java.lang.ref.WeakReference;

/**
 * 基类，封装统一操作，推荐所有Activity继承该类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 消息处理handler
     */
    protected static MessageHandler mMsgHandler = null;

    /**
     * 弹窗统一接口
     */
    protected IDialogHelper mDialogHelper;

    /**
     * 导航栏
     */
    protected CNTitleBar mCNTitleBar;

    /**
     * 标识是否正在调用登录操作
     */
    protected volatile boolean isLogining = false;

    /**
     * 登录取消广播
     */
    protected BroadcastReceiver mLoginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView so that the inflated layout resolves its
        // strings against the provider's locale.
        onLanguageSwitchNotify();

        // 去除title
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        /** set relative layout xml */
        setContentView(getLayoutContent());

        /** hide default title bar */
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        /** alert Helper 初始化 */
        mDialogHelper = new ActivityUIHelper(this);


        /** init Views */
        initViews();

        // Each open BaseActivity registers its own receiver with the application-wide
        // LocalBroadcastManager, so one cancel broadcast sent in this process finishes every such
        // screen.
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if  ("com.ali.user.sdk.login.CANCEL".equals(intent.getAction())) {
                    finish();
                }
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLoginReceiver,
                new IntentFilter("com.ali.user.sdk.login.CANCEL"));

    }

    public CNTitleBar getCNTitleBar(){
        return mCNTitleBar;
    }

    /**
     * alert
     *
     * @param title
     * @param content
     * @param confirmStr
     * @param confirmOnclick
     * @param cancelStr
     * @param cancelOnclick
     */
    public void alert(String title, String content, String confirmStr, DialogInterface.OnClickListener confirmOnclick,
                      String cancelStr, DialogInterface.OnClickListener cancelOnclick) {
        if (null != mDialogHelper) {
            mDialogHelper.alert(BaseActivity.this, title, content, confirmStr, confirmOnclick, cancelStr, cancelOnclick);
        }
    }

    /**
     * Toast提示
     *
     * @param msg: 显示的信息
     * @param length: Toast show 时长，Toast.LENGTH_SHORT或Toast.LENGTH_LONG
     */
    public void toast(String msg, int length) {
        if (null != mDialogHelper) {
            mDialogHelper.toast(BaseActivity.this,msg, length);
        }
    }

    /**
     * Snack提示
     *
     * @param view: Snackbar的父view
     * @param msg: 显示的信息
     * @param duration: View.SHOW_LONG或View.SHOW_SHORT
     * @param actionMsg: action的提示信息
     * @param listener: action的点击实现（当前未传递给弹窗）
     */
    protected void snackBar(View view, String msg, int duration, String actionMsg, View.OnClickListener listener) {
        if (null != mDialogHelper) {
            mDialogHelper.snackBar(view, msg, duration, actionMsg, (View.OnClickListener) null);
        }
    }

    public void showProgress(String msg) {
        if (null != mDialogHelper) {
            mDialogHelper.showProgressDialog(this,msg, true);
        }
    }

    public void dismissProgressDialog() {
        if (null != mDialogHelper) {
            mDialogHelper.dismissProgressDialog();
        }
    }

    public void dismissAlertDialog() {
        if (mDialogHelper != null) {
            mDialogHelper.dismissAlertDialog();
        }
    }


    protected void initViews() {

    }

    protected void initDatas() {

    }

    protected int getLayoutContent() {
        return -1;
    };

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and nulled before super.onDestroy, so a repeated destroy
        // skips the unregister call.
        if (mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mLoginReceiver);
            mLoginReceiver = null;
        }

        super.onDestroy();
        // 清除所有Message
        if (mMsgHandler != null) {
            // mMsgHandler is static and shared by every subclass, so this clears all pending
            // messages and callbacks on whichever handler was assigned last. A null token matches
            // every entry.
            mMsgHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The handler keeps only a weak reference to the activity, so queued messages do not keep a
     * destroyed screen in memory. Overrides of handleMessage should check getActivity() for null
     * before acting.
     */
    protected static class MessageHandler extends Handler {

        private WeakReference<Activity> activityRef;

        public MessageHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public Activity getActivity() {
            return activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The provider's language is reapplied after each configuration change so the Resources
        // locale follows it.
        onLanguageSwitchNotify();
    }

    /**
     * 语言切换通知接口
     */
    protected void onLanguageSwitchNotify() {
        // This runs only when the factory returns a DataProvider instance, which also excludes
        // null. When the provider gives no language, only a log line is written and
        // updateConfiguration is skipped.
        if (DataProviderFactory.getDataProvider() instanceof DataProvider) {
            Configuration new_config = getResources().getConfiguration();
            new_config.locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
            if (new_config.locale != null) {
                TLogAdapter.i("cnloginsdk.BaseActivity", "current language = " + new_config.locale.toString());
                getResources().updateConfiguration(new_config,
                        getResources().getDisplayMetrics());
            } else {
                TLogAdapter.i("cnloginsdk.BaseActivity", "current language = null");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The language is applied again on each resume to pick up any change made meanwhile. Views
        // that are already inflated keep their text until it is set again.
        onLanguageSwitchNotify();
    }
}
