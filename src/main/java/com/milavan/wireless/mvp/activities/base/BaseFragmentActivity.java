package com.milavan.wireless.mvp.activities.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

import unnamed.SingletonProgressDialog;

/**
 * Base of the screens that host fragments (home and most others), as BaseActivity is of the
 * plain ones: the screen's presenter hears EventBus events while the screen shows (registered in
 * onCreate and each onResume, dropped in onPause when needUnregisteOnPause, released in onDestroy),
 * and the screen receiver is told when the screen comes back or the user leaves it.
 */
public abstract class BaseFragmentActivity extends BaseToolBarFragmentActivity {
    //是否需要注册eventbus
    protected boolean needRegisteEventBus = true;
    /**
     * When true the presenter registers as a sticky subscriber, so it also receives the last
     * sticky event posted before it registered.
     */
    protected boolean needRegisteSticky = false;
    //pasuse时是否注销eventbus
    protected boolean needUnregisteOnPause = true;

    private String mPageName = null;
    private final Handler mHandler = new Handler();
    protected SingletonProgressDialog mProgressDialog;

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new SingletonProgressDialog(this);
        // This runs again in onResume. registerEventBus returns early for a presenter that is
        // already registered, so the second call does nothing.
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registerEventBus(needRegisteSticky);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenReceiver.getInstance().onActivityResumed(this);
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registerEventBus(needRegisteSticky);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (needUnregisteOnPause && getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
    }

    @Override
    protected void onDestroy() {
        // This unregisters even when needUnregisteOnPause is false, so a presenter that kept
        // listening through onPause stops here.
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
            getPresenter().release();
        }
        super.onDestroy();
    }

    @Override
    public void onUserLeaveHint() {
        // The call is posted rather than made now, so the receiver hears of it after
        // super.onUserLeaveHint and the rest of this callback have run.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ScreenReceiver.getInstance().onUserLeaveHint(BaseFragmentActivity.this);
            }
        });
        super.onUserLeaveHint();
    }

    public void showProgressMask(boolean show) {
        // Does nothing while the activity is finishing, whether showing or hiding.
        if (null != mProgressDialog && !isFinishing()) {
            if (show) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    public void showProgressMask(boolean show, boolean cancelable) {
        if (null != mProgressDialog) {
            mProgressDialog.setCancelable(cancelable);
        }
        showProgressMask(show);
    }

    public boolean needShowNotification() {
        return true;
    }

    /** Shows the fragment in the container with this id, in place of the one there. */
    protected void replaceFragment(int containerId, Fragment fragment) {
        // commitAllowingStateLoss does not throw after the activity has saved its state, as commit
        // would. A replacement made then is lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public abstract BasePresenter getPresenter();
}
