/*
 * Supplies its screen through getFragment, which builds a PhoneInputFragment from the launching
 * intent's extras as given, or from null when the intent carries none.
 */
package com.milavan.wireless.relation.phone.manager.activity;

import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXActivity;
import com.milavan.wireless.relation.phone.manager.fragment.PhoneInputFragment;

public class PhoneInputActivity extends LocalCubeXActivity {
    @Override
    protected DefaultCubeXFragment getFragment() {
        return PhoneInputFragment.newInstance(this.getIntent().getExtras());
    }
}
