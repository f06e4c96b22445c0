/*
 * Activity that shows a CubxLocalInputFragment built from its intent extras.
 */
package com.milavan.wireless.cubex.mvvm.view;

public class CubxLocalInputActivity extends LocalCubeXActivity {

    @Override
    protected DefaultCubeXFragment getFragment() {
        return CubxLocalInputFragment.newInstance(getIntent().getExtras());
    }

}
