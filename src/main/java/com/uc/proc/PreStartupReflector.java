/*
 * Resolves the methods of com.uc.webview.export.multiprocess.PreStartup once, during class
 * initialization, and makes each one accessible. The outcome is recorded in initState.
 * PreStartupBridge checks that state before it invokes any of the Method fields, and those fields
 * stay null unless the lookup reached them.
 */
package com.uc.proc;

import android.content.ServiceConnection;

import java.lang.reflect.Method;

abstract class PreStartupReflector
{
	private static Method getBindTimeMethod = null;
	private static Method updateSettingMethod = null;

	static Method setEnableMethod = null;
	static Method updateSettingAndStopMethod = null;
	static Method connectionValidMethod = null;
	static Method bindMethod = null;
	static Method unbindMethod = null;
	static Method getLauncherThreadMethod = null;

	/**
	 * 0 means every lookup succeeded, 1 that org.chromium.base.utils.d.e() returned false, 2 that
	 * the class could not be loaded, and 3 that a getDeclaredMethod or setAccessible call threw.
	 */
	final static int initState;
	static
	{
		int result = 0;

		if (!org.chromium.base.utils.d.e())
		{
			result = 1;
		}
		else
		{
			Class<?> preStartupClass = null;

			try
			{
				preStartupClass = Class.forName("com.uc.webview.export.multiprocess.PreStartup");
			}
			catch (Throwable throwable)
			{
				// A load failure is only logged here; the null class leads to state 2 below.
				UProcLog.infoFormat("PreStartupGlue", "Class.forName exception", throwable);
			}

			if (preStartupClass != null)
			{
				try
				{
					setEnableMethod = preStartupClass.getDeclaredMethod("setEnable", boolean.class);
					updateSettingMethod =
							preStartupClass.getDeclaredMethod("updateSetting", int.class, int[].class, String[].class, boolean.class);
					updateSettingAndStopMethod = preStartupClass.getDeclaredMethod("updateSettingAndStopUnwantedService", int.class,
							int[].class, String[].class, boolean.class);
					connectionValidMethod = preStartupClass.getDeclaredMethod("connectionValid", int.class);
					bindMethod = preStartupClass.getDeclaredMethod("bind", int.class, ServiceConnection.class);
					unbindMethod = preStartupClass.getDeclaredMethod("unbind", int.class);
					getLauncherThreadMethod = preStartupClass.getDeclaredMethod("getLauncherHandlerThread", int.class);
					getBindTimeMethod = preStartupClass.getDeclaredMethod("getBindTime", int.class);

					setEnableMethod.setAccessible(true);
					updateSettingMethod.setAccessible(true);
					updateSettingAndStopMethod.setAccessible(true);
					connectionValidMethod.setAccessible(true);
					bindMethod.setAccessible(true);
					unbindMethod.setAccessible(true);
					getLauncherThreadMethod.setAccessible(true);
					getBindTimeMethod.setAccessible(true);
				}
				catch (Throwable throwable)
				{
					UProcLog.infoFormat("PreStartupGlue", "static init exception", throwable);
					// A failure partway through can leave earlier fields set and later ones null,
					// so state 3 marks the whole set as unusable.
					result = 3;
				}
			}
			else
			{
				result = 2;
			}
		}

		// Assigned exactly once from the local result, as the static final field requires.
		initState = result;
	}
}
