// Stand-in for the UC kernel's visual-state callback.
package com.uc.aosp.android.webkit;

public abstract class VisualStateCallbackBase {
    public abstract void onComplete(long requestId);
}
