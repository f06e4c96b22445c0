// Stand-in for the UC kernel's permission request type.
package com.uc.aosp.android.webkit;

import android.net.Uri;

public abstract class PermissionRequestBase {
    public abstract Uri getOrigin();

    public abstract String[] getResources();

    public abstract void grant(String[] resources);

    public abstract void deny();
}
