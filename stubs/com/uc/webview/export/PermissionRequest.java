// Stand-in for the UC SDK's public permission request (camera, microphone, ... for one origin).
package com.uc.webview.export;

import android.net.Uri;

public abstract class PermissionRequest {
    public abstract Uri getOrigin();

    public abstract String[] getResources();

    public abstract void grant(String[] resources);

    public abstract void deny();
}
