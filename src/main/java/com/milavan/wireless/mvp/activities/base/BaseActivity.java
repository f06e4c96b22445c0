/*
 * Abstract activity base implementing BaseView: it ties presenter event-bus registration and
 * release to the lifecycle, reports page appearance to TrackingUtil, and offers toast,
 * progress-mask and dialog helpers. onCreate sets the RTLManager layout direction, pushes the
 * activity on ActivityStackManager and builds the progress dialog; onDestroy pops it, destroys the
 * dialog and releases the presenter. Subclasses supply the presenter through getPresenter, which
 * may return null, and set the needRegiste flags before onCreate runs.
 */
package com.milavan.wireless.mvp.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.wireless.app.ActivityStackManager;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.core.R;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.uikit.view.MessageDialog;
import com.milavan.wireless.utils.RTLManager;
import com.milavan.wireless.utils.ToastUtil;

import unnamed.SingletonProgressDialog;
import unnamed.TrackingUtil;

/**
 * 统一基类
 */
public abstract class BaseActivity extends BaseToolBarActivity
        implements BaseView {
    /**
     * Created in onCreate, destroyed and nulled in onDestroy; the progress helpers skip work while
     * it is null.
     */
    protected SingletonProgressDialog mProgressDialog;
    /**
     * Set through setSpmCntValue; while non-empty, each onStart re-reports page appearance under
     * it.
     */
    private String mSpmCntValue;
    //是否需要注册eventbus
    protected boolean needRegisteEventBus = true;
    /**
     * Passed to registerEventBus in onCreate and onResume, so it must be set before onCreate to
     * affect the first registration.
     */
    protected boolean needRegisteSticky = false;
    //pasuse时是否注销eventbus
    protected boolean needUnregisteOnPause = true;

    /**
     * When non-null, onResume reports the page under this name and updates the tracked name;
     * otherwise it reports an unnamed appearance.
     */
    private String mPageName = null;

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setLayoutDirection(RTLManager.INSTANCE.getRTLDirection());
        ActivityStackManager.getInstance().push(getClass().getName(), this);
        super.onCreate(savedInstanceState);
        mProgressDialog = new SingletonProgressDialog(this);
        // A presenter not yet available here is registered in onResume instead; on a normal start
        // registerEventBus runs twice, here and in onResume, with no unregister between.
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registerEventBus(needRegisteSticky);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(mSpmCntValue)) {
            TrackingUtil.resetPageAppearWithName(this, mSpmCntValue);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the re-registration in onResume, so no events arrive while paused unless
        // needUnregisteOnPause is false; disappearance is reported either way.
        if (needUnregisteOnPause && getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
        TrackingUtil.pageDisAppear(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenReceiver.getInstance().onActivityResumed(this);
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registerEventBus(needRegisteSticky);
        }
        if (getPageName() != null) {
            TrackingUtil.pageAppear(this, getPageName());
            TrackingUtil.updatePageName(this, getPageName());
        } else {
            TrackingUtil.pageAppear(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The pop and the presenter release come before super.onDestroy; the dialog is nulled last
        // so later progress calls are ignored.
        ActivityStackManager.getInstance().pop(this);
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
            getPresenter().release();
        }
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.destroy();
            mProgressDialog = null;
        }
    }

    /**
     * show Toast information tip
     *
     * @param message message
     */
    @Override
    public void showToast(String message) {
        ToastUtil.show(getApplicationContext(), message);
    }

    /**
     * show Toast information tip
     *
     * @param stringResourceId string resource identifier
     */
    @Override
    public void showToast(int stringResourceId) {
        String message = getString(stringResourceId);
        ToastUtil.show(getApplicationContext(), message);
    }

    @Override
    public void showProgressMask(boolean show) {
        // No-op when the dialog is null or the activity is finishing.
        if (null != mProgressDialog && !isFinishing()) {
            if (show) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void showProgressMask(boolean show, boolean cancelable) {
        if (null != mProgressDialog && !isFinishing()) {
            if (show) {
                // Cancelable is applied only when showing; hiding does not change it.
                mProgressDialog.showDialog();
                mProgressDialog.setCancelable(cancelable);
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void showProgressMask(boolean show, boolean cancelable, boolean isFinishOnCancel) {
        showProgressMask(show, cancelable);
        // The listener is set only when cancelable and isFinishOnCancel are both true: (true,
        // true, true) gives a mask whose cancel finishes this activity, while (true, true, false)
        // sets no listener.
        if (cancelable && isFinishOnCancel) {
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    @Override
    public void showProgressMask(boolean show, String hintText) {
        if (null != mProgressDialog && !isFinishing()) {
            if (show) {
                mProgressDialog.showDeprecatedDialog(hintText);
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void showMessageDialog(String message) {
        showMessageDialog(message, null);
    }

    @Override
    public void showMessageDialog(String message, final Function<Void, Void> completeCallback) {
        // With no callback the confirm button gets a null listener; otherwise each press runs the
        // callback.
        DialogInterface.OnClickListener clickListener = null;
        if (completeCallback != null) {
            clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    completeCallback.execute();
                }
            };
        }
        new MessageDialog.MessageDialogBuilder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.confirm), clickListener)
                .create()
                .show();
    }

    @Override
    public void onUserLeaveHint() {
        // The Handler uses the looper of the thread that built the activity, so ScreenReceiver is
        // called after this method and super.onUserLeaveHint have returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ScreenReceiver.getInstance().onUserLeaveHint(BaseActivity.this);
            }
        });
        super.onUserLeaveHint();
    }

    /**
     * isViewTextEmpty
     *
     * @param view View
     * @return boolean
     */
    protected boolean isViewTextEmpty(View view) {
        // EditText is a TextView, so both branches test the same getText result; any other view,
        // or null, counts as not empty, so an ImageView gives false.
        String textInput = "";
        if (view instanceof EditText) {
            EditText input = (EditText) view;
            textInput = input.getText().toString();
            return TextUtils.isEmpty(textInput);
        } else if (view instanceof TextView) {
            TextView input = (TextView) view;
            textInput = input.getText().toString();
            return TextUtils.isEmpty(textInput);
        }
        return false;
    }

    protected void setSpmCntValue(String spmCntValue) {
        mSpmCntValue = spmCntValue;
    }

    @Override
    public Activity getViewActivity() {
        return this;
    }

    @Override
    public Context getViewContext() {
        // Application context, unlike getViewActivity, which returns this activity.
        return getApplicationContext();
    }

    public boolean needShowNotification() {
        return true;
    }

    /**
     * Used only by onUserLeaveHint.
     */
    private Handler mHandler = new Handler();

    /**
     * May return null; each lifecycle use checks for null first.
     */
    public abstract BasePresenter getPresenter();
}
