/*
 * Runs the wrapped task by first calling two static helpers and then passing the task to a native
 * method. If that native call fails to link, it is tried once more, and a second failure
 * propagates to the caller.
 */
package com.uc.webkit.impl;

import com.uc.webview.J.N;

import org.chromium.android_webview.AwContentsStatics;
import org.chromium.base.ThreadUtils;

final class UiThreadRunnable implements Runnable
{

    private final Runnable task;

    @Override
    public final void run()
    {
        Runnable runnable = task;
        ThreadUtils.b();
        AwContentsStatics.a().a();
        try
        {
            N.Ml71D$Ud(runnable);
        }
        catch (UnsatisfiedLinkError e)
        {
            // the native call is attempted a second time after a link failure
            N.Ml71D$Ud(runnable);
        }
    }

    UiThreadRunnable(Runnable runnable)
    {
        task = runnable;
    }
}
