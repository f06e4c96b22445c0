// Stand-in for the UC kernel's permission request of a page: the resources asked for and the
// page's answer, which stays unanswered until grant or deny is called once.
package com.uc.webkit.impl;

import android.net.Uri;

import com.uc.aosp.android.webkit.PermissionRequestBase;

public class PermissionRequestDelegate extends PermissionRequestBase {
    private final Uri origin;
    private final String[] resources;
    private String[] granted;
    private boolean answered;

    public PermissionRequestDelegate(Uri origin, String[] resources) {
        this.origin = origin;
        this.resources = resources;
    }

    @Override
    public Uri getOrigin() {
        return origin;
    }

    @Override
    public String[] getResources() {
        return resources.clone();
    }

    @Override
    public synchronized void grant(String[] resources) {
        if (!answered) {
            answered = true;
            granted = resources == null ? new String[0] : resources.clone();
        }
    }

    @Override
    public synchronized void deny() {
        if (!answered) {
            answered = true;
            granted = new String[0];
        }
    }

    /** The granted resources; empty when denied, null while unanswered. */
    public synchronized String[] getGranted() {
        return granted;
    }
}
