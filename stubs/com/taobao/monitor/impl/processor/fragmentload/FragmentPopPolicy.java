// Stand-in for the APM SDK's pop-up fragment rule (com.taobao.monitor.impl.processor.fragmentload): a dialog
// fragment counts as a pop-up.
package com.taobao.monitor.impl.processor.fragmentload;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

public enum FragmentPopPolicy {
    INSTANCE;

    public boolean needPopFragment(Fragment fragment) {
        return fragment instanceof DialogFragment;
    }
}
