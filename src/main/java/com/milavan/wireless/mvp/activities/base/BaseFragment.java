/*
 * Abstract support Fragment base implementing BaseView with the same presenter, tracking and
 * dialog helpers as BaseActivity, but working through the host activity. onCreate registers the
 * presenter's event bus, then captures the host and builds a progress dialog on it; onResume
 * re-registers and reports page appearance under the host's page name. It can inflate a layout
 * from getLayoutId with bottom padding taken from arguments, and a tab-loading mode reroutes the
 * one-argument progress mask to overridable hooks.
 */
package com.milavan.wireless.mvp.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.core.R;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.uikit.view.MessageDialog;
import com.milavan.wireless.utils.ToastUtil;

import unnamed.SingletonProgressDialog;
import unnamed.TrackingUtil;

/**
 * 统一基类
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Host activity captured in onCreate; the progress helpers test it for finishing before use.
     */
    protected Activity activity;
    private SingletonProgressDialog mProgressDialog;
    /**
     * Sent to TrackingUtil.updatePageSpm on each onStart and whenever the fragment is shown again.
     */
    private String mSpmCntValue;
    /**
     * When true, showProgressMask(boolean) calls the tab loading hooks instead of the dialog; the
     * other variants ignore it.
     */
    private boolean mTabLoading;

    //是否需要注册eventbus
    protected boolean needRegisteEventBus = true;
    protected boolean needRegisteSticky = false;
    //pasuse时是否注销eventbus
    protected boolean needUnregisteOnPause = true;

    public final static String ACTION_BAR_HEIGHT = "action_bar_height";
    public final static String IS_NEED_FILL_ACTIONBAR = "is_need_fill_action_bar";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs before the host is captured; onResume registers again, so a normal
        // start calls registerEventBus twice.
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registerEventBus(needRegisteSticky);
        }
        activity = getActivity();
        mProgressDialog = new SingletonProgressDialog(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resourceId = getLayoutId();
        // A layout id above zero is inflated without attaching to the container; zero or the
        // default -1 falls back to the default Fragment view.
        if (resourceId > 0) {
            View viewLayout = inflater.inflate(resourceId, container, false);
            // With any arguments bundle, padding becomes (0, 0, 0, paddingBottom), replacing the
            // layout's own; paddingBottom 120 gives bottom 120, and a bundle without that key
            // gives all zeros.
            if (getArguments() != null){
                viewLayout.setPadding(0,0,0,getArguments().getInt("paddingBottom"));
            }
            return viewLayout;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        updateSpmcnt();
    }

    private void updateSpmcnt() {
        if (!TextUtils.isEmpty(mSpmCntValue)) {
            // The Object cast fixes which updatePageSpm overload the compiler picks; nothing is
            // sent while the value is null or empty.
            TrackingUtil.updatePageSpm((Object) getActivity(), mSpmCntValue);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike BaseActivity, no page disappearance is reported here.
        if (needUnregisteOnPause && getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not run onStart again, so the spm value is re-applied
        // here.
        if (!hidden) {
            updateSpmcnt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registerEventBus(needRegisteSticky);
        }
        final String pageName = getPageName();
        final FragmentActivity activity = getActivity();
        // TextUtils.isEmpty treats null as empty, so a host that is not a BaseFragmentActivity
        // gets the unnamed call.
        if(TextUtils.isEmpty(pageName))
            TrackingUtil.resetPageAppear(activity);
        else
            TrackingUtil.resetPageAppearWithName(activity, pageName);
    }

    public String getPageName(){
        FragmentActivity fragmentActivity = getActivity();
        // Only a BaseFragmentActivity host provides a name; any other host, or no host, gives
        // null.
        if(fragmentActivity instanceof BaseFragmentActivity){
            return ((BaseFragmentActivity)fragmentActivity).getPageName();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getPresenter() != null) {
            // Runs whenever the view is destroyed, including when the fragment stays on the back
            // stack.
            getPresenter().unregisterEventBus();
            getPresenter().release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the fragment is destroyed along with its view, unregister and release run a second
        // time after onDestroyView, then the presenter's onDestroy runs.
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
            getPresenter().release();
            getPresenter().onDestroy();
        }
    }

    public abstract BasePresenter getPresenter();

    /**
     * show Toast information tip
     *
     * @param message message
     */
    @Override
    public void showToast(String message) {
        ToastUtil.show(getActivity(), message);
    }

    /**
     * show Toast information tip
     *
     * @param stringResourceId string resource identifier
     */
    @Override
    public void showToast(int stringResourceId) {
        String message = getString(stringResourceId);
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void showProgressMask(boolean show) {
        // Returns early without a host, while it is finishing, or without a dialog; otherwise tab
        // mode picks the hooks and normal mode the dialog.
        if (activity == null || activity.isFinishing() || mProgressDialog == null) {
            return;
        }
        if (mTabLoading) {
            if (show) {
                showTabLoadingView();
            } else {
                hideTabLoadingView();
            }
        } else {
            if (show) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void showProgressMask(boolean show, String hintText) {
        if (activity == null || activity.isFinishing() || mProgressDialog == null) {
            return;
        }
        if (show) {
            mProgressDialog.showDeprecatedDialog(hintText);
        } else {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    public void showProgressMask(boolean show, boolean cancelable) {
        if (null != mProgressDialog && !activity.isFinishing()) {
            if (show) {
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
        // Only with both flags true does cancelling call finish, which closes the host activity.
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
    public void showMessageDialog(String message) {
        showMessageDialog(message, null);
    }

    @Override
    public void showMessageDialog(String message, final Function<Void, Void> completeCallback) {
        DialogInterface.OnClickListener clickListener = null;
        if (completeCallback != null) {
            clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    completeCallback.execute();
                }
            };
        }
        // The dialog is built on the host activity; without a callback the confirm button gets a
        // null listener.
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setMessage(message)
                .setPositiveButton(getString(R.string.confirm), clickListener)
                .create()
                .show();
    }

    @Override
    public void finish() {
        FragmentActivity fragmentActivity = getActivity();
        // Finishes the host only while attached and not already finishing; otherwise does nothing.
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            fragmentActivity.finish();
        }
    }

    protected void setSpmCntValue(String spmCntValue) {
        mSpmCntValue = spmCntValue;
    }

    protected int getLayoutId(){
        // Default -1 means onCreateView inflates nothing; subclasses return a positive layout id.
        return -1;
    }

    public String getSpmCntValue() {
        return mSpmCntValue;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public Context getViewContext() {
        // The host context, not the application context that BaseActivity returns, and null when
        // detached.
        return getContext();
    }

    public void setIsTabLoading(boolean isTabLoading){
        this.mTabLoading = isTabLoading;
    }

    /**
     * Empty hook; subclasses override it to show their own loading view in tab mode.
     */
    public void showTabLoadingView() {

    }

    public void hideTabLoadingView() {

    }
}
