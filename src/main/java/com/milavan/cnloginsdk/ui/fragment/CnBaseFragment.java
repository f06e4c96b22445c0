package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.cnloginsdk.ui.activity.BaseActivity;

/**
 * Base of the account-upgrade steps: inflates the step's layout, lets it bind its views and
 * hands each user choice to the host screen as an event code.
 */
public abstract class CnBaseFragment extends Fragment {

    /** The host screen of the steps; it maps each event code to the next step. */
    public interface FragmentListener {
        void onEventHandler(int eventType);
    }

    /**
     * This stays null until setFragmentListener is called, so subclasses must check it before they
     * call it.
     */
    protected FragmentListener mFragmentListener;

    public void setFragmentListener(FragmentListener listener) {
        mFragmentListener = listener;
    }

    protected abstract int getLayoutContent();

    /** Shows the host screen's progress dialog, when the host is a login SDK screen. */
    protected void showLoading() {
        // Does nothing when the host is another kind of activity or the fragment is detached; a
        // null activity fails the instanceof test.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress("");
        }
    }

    protected void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    /**
     * Called on every view creation with the freshly inflated view, before the view is returned.
     * It is empty here, so calling super is harmless.
     */
    protected void initViews(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        // Attaching it here as well would give it a parent twice and fail.
        View view = inflater.inflate(getLayoutContent(), container, false);
        initViews(view);
        return view;
    }
}
