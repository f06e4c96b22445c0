/*
 * Shows a user-center screen without a title bar, with two rows that open the account page and the
 * user-info page.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.milavan.cnloginsdk.R;

public class UserCenterActivity extends BaseActivity{
    private RelativeLayout mAccountBtn;
    private RelativeLayout mUserInfoBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content view is set, so this
        // stays ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The action bar can be null under a theme that has none, so it is hidden only when it
        // exists.
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        // The rows are looked up after super.onCreate, because the views from getLayoutContent's
        // layout exist only after that point.
        mAccountBtn = (RelativeLayout) findViewById(R.id.cnloginsdk_usercenter_account);
        mAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCenterActivity.this, AccountActivity.class);
                startActivity(intent);
            }
        });

        mUserInfoBtn = (RelativeLayout) findViewById(R.id.cnloginsdk_usercenter_userInfo);
        mUserInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCenterActivity.this, UserInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    @java.lang.Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_activity_usercenter;
    }
}
