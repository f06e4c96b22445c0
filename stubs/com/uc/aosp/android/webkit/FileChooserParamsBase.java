// Stand-in for the UC kernel's file chooser request type.
package com.uc.aosp.android.webkit;

import android.content.Intent;

public abstract class FileChooserParamsBase {
    public abstract int getMode();

    public abstract String[] getAcceptTypes();

    public abstract boolean isCaptureEnabled();

    public abstract CharSequence getTitle();

    public abstract String getFilenameHint();

    public abstract Intent createIntent();
}
