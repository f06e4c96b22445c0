// Stand-in for the AliUser login SDK's base screen (com.ali.user.mobile.base.ui.BaseActivity).
package com.ali.user.mobile.base.ui;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
