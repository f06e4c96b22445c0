// Stand-in for the AliUser login SDK's base screen (com.ali.user.mobile.base.ui.BaseActivity).
package com.ali.user.mobile.base.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class BaseActivity extends AppCompatActivity {

    /** Paints the screen's content area, behind the fragment it shows. */
    public void setContainerBackground(int resId) {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setBackgroundResource(resId);
        }
    }
}
