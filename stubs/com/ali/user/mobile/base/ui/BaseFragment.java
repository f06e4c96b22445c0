// Stand-in for the AliUser login SDK's base fragment (com.ali.user.mobile.base.ui.BaseFragment):
// builds its view from getLayoutContent() and hands it to initViews, knows the login screen it is
// attached to, and shows the screens' progress and toasts through that screen's dialog helper.
// Tracking is not rebuilt.
package com.ali.user.mobile.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    protected BaseActivity mAttachedActivity;
    /** Whether the screen scales its text up for older users; the SDK's elder mode is off. */
    protected boolean needAdaptElder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mAttachedActivity = (BaseActivity) context;
        }
    }

    protected int getLayoutContent() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutContent() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(getLayoutContent(), container, false);
        initViews(view);
        return view;
    }

    protected void initViews(View view) {
    }

    public ActionBar getSupportActionBar() {
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    public BaseActivity getBaseActivity() {
        return mAttachedActivity;
    }

    public String getPageName() {
        return null;
    }

    public String getPageSpm() {
        return null;
    }

    /** A control hit for tracking, which is not rebuilt. */
    public void addControl(String controlName) {
    }

    public boolean isActive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    public boolean isActivityAvaiable() {
        return isActive();
    }

    public void showProgress(String message) {
        if (mAttachedActivity != null) {
            mAttachedActivity.getDialogHelper().showProgressDialog(mAttachedActivity, message, true);
        }
    }

    public void dismissProgress() {
        if (mAttachedActivity != null) {
            mAttachedActivity.getDialogHelper().dismissProgressDialog();
        }
    }

    public void toast(String message, int duration) {
        if (mAttachedActivity != null) {
            mAttachedActivity.getDialogHelper().toast(mAttachedActivity, message, duration);
        }
    }
}
