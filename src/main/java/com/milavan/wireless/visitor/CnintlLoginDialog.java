/*
 * Hosts a login screen inside a dialog by inflating a container layout and placing a
 * GuoGuoSnsToSmsFragment into it as a child fragment.
 */
package com.milavan.wireless.visitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.core.R;
import com.milavan.wireless.login.view.GuoGuoSnsToSmsFragment;

public class CnintlLoginDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cnintl_login_dialog_layout, container, false);
        // The child fragment is added only on first creation; after recreation the child fragment
        // manager restores the existing one, so adding again here would stack a second copy.
        if(savedInstanceState == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.content_layout, new GuoGuoSnsToSmsFragment());
            transaction.commit();
        }
        return view;
    }
}
