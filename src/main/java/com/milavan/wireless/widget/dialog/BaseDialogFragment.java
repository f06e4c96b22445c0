/*
 * Base dialog fragment that fixes a no-title style, centres a wrap-content window, and gives
 * subclasses hooks for finding views and for registering and unregistering listeners. The hosting
 * Activity is kept weakly from onAttach, and dismiss calls return early when there is no dialog or
 * that Activity has been collected. Showing replaces any fragment already under the same tag and
 * commits allowing state loss.
 */
package com.milavan.wireless.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.milavan.wireless.core.R;

import java.lang.ref.WeakReference;

/**
 * Dialog Fragment 窗口基类.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    /**
     * Set in onAttach; dismiss, dismissAllowingStateLoss and getBaseActivity read it, so they
     * depend on the fragment having been attached first.
     */
    private WeakReference<Activity> baseActivityWeakReference;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        baseActivityWeakReference = new WeakReference<Activity>(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate, before the dialog is built, so the no-title style applies to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getAttributes() is edited by onConfigWindow() and then passed back through
        // setAttributes(), because the window only picks up the changes when they are set again.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            if (layoutParams != null) {
                onConfigWindow(layoutParams);
                getDialog().getWindow().setAttributes(layoutParams);
            }
        }

        // findViews runs before registerNotifications, so listeners may use views that are already
        // bound; unRegisterNotifications is paired with it in onDestroy.
        findViews(view);
        registerNotifications();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog exists once onActivityCreated runs, so this is the point where onShow can be
        // hooked up.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(this);
        }
    }

    /**
     * Adjusts the dialog window's layout parameters before they are applied.
     */
    protected void onConfigWindow(WindowManager.LayoutParams layoutParams) {
        // Default window: centred and sized to content; subclasses override this to change gravity
        // or size.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unRegisterNotifications();
    }

    /**
     * 控制当前的 Dialog 的显示.
     *
     * @param fragmentManager 显示当前Dialog 的上下文
     * @param tag             Dialog TAG
     */
    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null) {
            return;
        }

        if (fragmentManager.isDestroyed()) {
            return;
        }

        // Removing an existing fragment with the same tag in the same transaction keeps repeated
        // shows from stacking duplicate dialogs.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 控制当前的 Dialog 的显示.
     *
     * @param fragmentManager 显示当前Dialog 的上下文
     * @param tag             Dialog TAG
     */
    @SuppressLint("CommitTransaction")
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null) {
            return;
        }

        if (fragmentManager.isDestroyed()) {
            return;
        }

        // Same steps as showAllowingStateLoss, so this override also commits allowing state loss
        // instead of failing after the state is saved.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Does nothing if the dialog was never created or the Activity has been collected;
        // otherwise both dismiss paths allow state loss.
        if (getDialog() == null) {
            return;
        }

        if (baseActivityWeakReference.get() == null) {
            return;
        }

        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (getDialog() == null) {
            return;
        }

        if (baseActivityWeakReference.get() == null) {
            return;
        }

        super.dismissAllowingStateLoss();
    }

    /**
     * 获取当前 fragment 持有的 Activity 对象的.
     *
     * @return 当前 fragment 持有的 Activity 对象.
     */
    protected Activity getBaseActivity() {
        // May return null once the Activity has been collected.
        return baseActivityWeakReference.get();
    }

    /**
     * 初始化窗口控件显示.
     *
     * @param rootView 当前窗口的 rootView
     */
    protected abstract void findViews(View rootView);

    /**
     * 注册通知监听.
     */
    protected void registerNotifications() {
    }

    /**
     * 取消注册监听.
     */
    protected void unRegisterNotifications() {
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    /**
     * 从当前的创建的布局中找到对应 id 的控件.
     *
     * @return 找到的控件
     */
    protected <V extends View> V findViewById(int id) {
        // Valid only after onCreateView returns a view; the result is cast to whatever type the
        // caller expects, so a wrong type fails at the caller.
        if (getView() == null) {
            throw new IllegalStateException("View has not created yet");
        }
        return (V) getView().findViewById(id);
    }
}
