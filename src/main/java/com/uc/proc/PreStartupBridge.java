/*
 * Forwards bind, unbind, connection-check and launcher-thread requests for a ChildProcess to the
 * PreStartup methods resolved reflectively by PreStartupReflector. Each call first checks
 * isInitFailed, and on that or any reflective failure it logs and returns -1, false or null
 * instead of throwing. Before invoking, the child's type and desiredMode are collapsed into a
 * single mode code, which is passed as the first argument.
 */
package com.uc.proc;

import android.content.ServiceConnection;
import android.os.HandlerThread;

public abstract class PreStartupBridge
{
	public static int bindService(ChildProcess child, ServiceConnection connection)
	{
		if (isInitFailed())
			return -1;

		try
		{
			int type = child.type;
			int mode = child.desiredMode;
			// Mode code: type 0 gives 0 when isMultiOpen(desiredMode) holds and 1 otherwise, and
			// any other type gives 2 whatever its desiredMode, so type 3 always maps to 2.
			if (type == 0)
			{
				if (ProcPredicates.isMultiOpen(mode))
				{
					mode = 0;
				}
				else
				{
					mode = 1;
				}
			}
			else
			{
				mode = 2;
			}

			// The reflective result is unboxed to int; a null return throws there and is caught,
			// so the method yields -1.
			return (int)PreStartupReflector.bindMethod.invoke(null, mode, connection);
		}
		catch (Throwable th)
		{
			UProcLog.errorWithThrowable("PreStartupGlue", "bind failed", th);
		}

		return -1;
	}

	public static boolean isConnectionValid(ChildProcess child)
	{
		if (isInitFailed())
		{
			UProcLog.warnFormat("PreStartupGlue", "PreStartup init failed: %d", PreStartupReflector.initState);
			return false;
		}
		else
		{
			try
			{
				int type = child.type;
				int mode = child.desiredMode;
				if (type == 0)
				{
					if (ProcPredicates.isMultiOpen(mode))
					{
						mode = 0;
					}
					else
					{
						mode = 1;
					}
				}
				else
				{
					mode = 2;
				}

				// A null result would also fail to unbox and end in the catch, which returns
				// false.
				boolean result = (boolean)PreStartupReflector.connectionValidMethod.invoke(null, mode);
				if (!result)
				{
					UProcLog.infoFormat("PreStartupGlue", "(%s)connection in PreStartup is invalid", child.getIdentifier());

				}
				return result;
			}
			catch (Throwable th)
			{
				UProcLog.errorWithThrowable("PreStartupGlue", "connectionValid failed", th);
				return false;
			}
		}
	}

	/**
	 * Does nothing when init failed, and otherwise applies the same mode mapping as bindService
	 * before unbinding.
	 */
	public static void unbindService(ChildProcess child)
	{
		int mode;
		int type = child.type;
		mode = child.desiredMode;

		if (!isInitFailed())
		{
			try
			{
				if (type == 0)
				{
					if (ProcPredicates.isMultiOpen(mode))
					{
						mode = 0;
					}
					else
					{
						mode = 1;
					}
				}
				else
				{
					mode = 2;
				}

				PreStartupReflector.unbindMethod.invoke(null, mode);
			}
			catch (Throwable th)
			{
				UProcLog.errorWithThrowable("PreStartupGlue", "unbind failed", th);
			}
		}
	}

	public static boolean isInitFailed()
	{
		// Any nonzero initState (1, 2 or 3 as set by PreStartupReflector) counts as failure.
		return PreStartupReflector.initState != 0;
	}

	public static HandlerThread getLauncherThread(int v)
	{
		if (isInitFailed())
		{
			return null;
		}

		try
		{
			// The int argument is passed unchanged to getLauncherHandlerThread.
			return (HandlerThread)PreStartupReflector.getLauncherThreadMethod.invoke(null, v);
		}
		catch (Throwable throwable)
		{
			UProcLog.errorWithThrowable("PreStartupGlue", "getLauncherHandlerThread failed", throwable);
		}

		return null;
	}
}
