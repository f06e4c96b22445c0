/*
 * Dispatches messages on the given Looper to a ProcWatchdog held only through a weak reference, so
 * queued messages do not keep it reachable; message 1 passes arg1 and arg2 to
 * ProcWatchdog.postHeartbeat.
 */
package com.uc.proc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MainHandler extends Handler
{
	WeakReference ownerRef;

	MainHandler(ProcWatchdog owner, Looper looper)
	{
		super(looper);
		this.ownerRef = new WeakReference(owner);
	}

	@Override
	public final void handleMessage(Message message)
	{
		ProcWatchdog owner = (ProcWatchdog) this.ownerRef.get();
		// After the watchdog has been collected, every message is dropped silently.
		if (owner == null)
		{
			return;
		}

		switch (message.what)
		{
			case 1:
				ProcWatchdog.postHeartbeat(owner, message.arg1, message.arg2);
				return;
			default:
				return;
		}
	}
}
