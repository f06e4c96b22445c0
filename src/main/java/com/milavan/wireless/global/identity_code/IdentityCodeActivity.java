/*
 * Screen that shows IdentityCodeFragment over the whole content area and sets the window
 * brightness to 0.7. On the first creation it adds the fragment and passes the launching intent's
 * extras to it as arguments. On a recreation the fragment manager restores the fragment itself.
 * getPresenter returns null.
 */
package com.milavan.wireless.global.identity_code;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.WindowManager;

import com.milavan.wireless.global.identity_code.fragment.IdentityCodeFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

import java.util.HashMap;

public class IdentityCodeActivity extends BaseFragmentActivity {

    private static final String TAG = "IdentityCodeActivity";


    public static final String PAGE_NAME = "Page_IdentityCode";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedFillActionBar(true);
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start; after a restore the saved fragment comes back
        // by itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            IdentityCodeFragment fragment = new IdentityCodeFragment();
            if(getIntent()!=null){
                fragment.setArguments(getIntent().getExtras());
            }
            transaction.add(android.R.id.content,
                    fragment);
            // Commits even if the activity state was already saved, accepting that the add may be
            // lost rather than throwing.
            transaction.commitAllowingStateLoss();
        }

        setWindowBrightness(0.7f);
    }

    /**
     * A level from 0 to 1 becomes the window's own brightness, and anything outside that range,
     * such as 1.5 or -1, hands brightness back to the system setting. Any exception is logged and
     * reported to CnintlSLSManager under the PickUp module instead of being thrown.
     */
    public void setWindowBrightness(float level) {
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (level > 1 || level < 0) {
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            } else {
                lp.screenBrightness = level;
            }
            getWindow().setAttributes(lp);
            Log.d(TAG, "get bright " + getWindow().getAttributes().screenBrightness);
        } catch (Exception e) {
            Log.e(TAG, "error set screen brightness error " + e.getMessage());
            CnintlSLSManager.getInstance().commitFailWithModule("PickUp", "setWindowBrightness", "", e.getMessage(), new HashMap());
        }

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
