package com.milavan.wireless.relation.phone.manager.activity;

import android.os.Bundle;

import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXActivity;
import com.milavan.wireless.relation.phone.manager.fragment.PhoneManagerFragment;

public class PhoneManagerActivity extends LocalCubeXActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected DefaultCubeXFragment getFragment() {
        // Intent extras are forwarded as they are; getExtras() is null when the intent carries
        // none, and newInstance then starts from empty arguments.
        PhoneManagerFragment fragment = PhoneManagerFragment.newInstance(this.getIntent().getExtras());
        return fragment;
    }
}
