// Stand-in for the AliUser login SDK's base screen (com.ali.user.mobile.base.ui.BaseActivity): its
// dialogs go through the dialog helper that the host app names (LoginApprearanceExtensions), else
// Android's own.
package com.ali.user.mobile.base.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.helper.ActivityUIHelper;
import com.ali.user.mobile.helper.IDialogHelper;

public class BaseActivity extends AppCompatActivity {
    private IDialogHelper dialogHelper;

    public IDialogHelper getDialogHelper() {
        if (dialogHelper == null) {
            try {
                dialogHelper = (IDialogHelper) AliUserLogin.mAppreanceExtentions.getDialogHelper().newInstance();
            } catch (Exception e) {
                dialogHelper = new ActivityUIHelper(this);
            }
        }
        return dialogHelper;
    }

    /** Paints the screen's content area, behind the fragment it shows. */
    public void setContainerBackground(int resId) {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setBackgroundResource(resId);
        }
    }
}
