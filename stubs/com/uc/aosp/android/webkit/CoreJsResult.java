// Stand-in for the UC kernel's result of a page's JavaScript dialog: answered once, by confirm
// (with an optional prompt text) or cancel.
package com.uc.aosp.android.webkit;

public class CoreJsResult implements JsPromptResultHandle {
    private Boolean confirmed;
    private String result;

    @Override
    public synchronized void cancel() {
        if (confirmed == null) {
            confirmed = Boolean.FALSE;
        }
    }

    @Override
    public synchronized void confirm() {
        confirm(null);
    }

    @Override
    public synchronized void confirm(String text) {
        if (confirmed == null) {
            confirmed = Boolean.TRUE;
            result = text;
        }
    }

    /** TRUE when confirmed, FALSE when cancelled, null while unanswered. */
    public synchronized Boolean getConfirmed() {
        return confirmed;
    }

    public synchronized String getResult() {
        return result;
    }
}
