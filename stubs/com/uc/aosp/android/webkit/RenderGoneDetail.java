// Stand-in for the UC kernel's detail of a render process that exited: whether it crashed, and
// the priority it had when it exited.
package com.uc.aosp.android.webkit;

public abstract class RenderGoneDetail {
    public abstract boolean didCrash();

    public abstract int rendererPriorityAtExit();
}
