// Stand-in for the UC kernel's file chooser request of a page: mode, accepted types, capture
// flag, title and file name hint; its intent picks openable files of the accepted types.
package com.uc.aosp.android.webkit;

import android.content.Intent;

public class CoreFileChooserParams extends FileChooserParamsBase {
    private final int mode;
    private final String[] acceptTypes;
    private final boolean capture;
    private final CharSequence title;
    private final String filenameHint;

    public CoreFileChooserParams(int mode, String[] acceptTypes, boolean capture, CharSequence title, String filenameHint) {
        this.mode = mode;
        this.acceptTypes = acceptTypes == null ? new String[0] : acceptTypes;
        this.capture = capture;
        this.title = title;
        this.filenameHint = filenameHint;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public String[] getAcceptTypes() {
        return acceptTypes.clone();
    }

    @Override
    public boolean isCaptureEnabled() {
        return capture;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public String getFilenameHint() {
        return filenameHint;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptTypes.length > 0 && !acceptTypes[0].isEmpty() ? acceptTypes[0] : "*/*");
        return intent;
    }
}
