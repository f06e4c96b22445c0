/*
 * Collects static checks and helpers for setting up child service processes. They cover deep
 * install paths, the numbered service components declared in the manifest, required files, device
 * support for isolated processes and the dex loader, and core stamp changes. Most checks return an
 * int verdict where 0 means OK and other values name the failing reason, and they log that reason.
 * checkLoaderSupport stores its probe results through org.chromium.base.q so later calls can reuse
 * them, and checkCoreStamp also caches its answer in loadState for the life of the process.
 */
package com.uc.proc;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOError;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Pattern;

import org.chromium.base.CrashSDK;

public abstract class ServiceUtils
{
	/**
	 * 0 means not yet checked, 1 that the core stamp changed, 2 that it matched; only
	 * checkCoreStamp sets it.
	 */
	private static int loadState = 0;

	/**
	 * True when nativeLibraryDir, or else dataDir, both matches the pattern and contains more than
	 * six separators.
	 */
	static boolean isPathTooDeep()
	{
		ApplicationInfo appInfo = org.chromium.base.a0.c().getApplicationInfo();
		Pattern deepDirPattern = Pattern.compile(".+/(\\w+)(\\.\\w*)+.*/(\\w+)(\\.\\w*)+.*"); //两级目录, 并且每级目录都是类Java的包名

		boolean isDeep = false;

		if (deepDirPattern.matcher(appInfo.nativeLibraryDir).matches())
		{
			int count = 0;
			if (!TextUtils.isEmpty(appInfo.nativeLibraryDir))
			{
				int pos = 0;
				// Counts every separator, including the leading one.
				while ((pos = appInfo.nativeLibraryDir.indexOf(File.separatorChar, pos)) != -1)
				{
					pos = pos + 1;
					count++;
				}
			}
			// For example "/data/app/com.a.b/lib/x.y/z" matches but has exactly 6 separators, so
			// it is not deep; one more level makes it deep.
			isDeep = count > 6;
		}

		// dataDir is tested only when nativeLibraryDir did not already count as deep.
		if (!isDeep && deepDirPattern.matcher(appInfo.dataDir).matches())
		{
			int count = 0;

			if (!TextUtils.isEmpty(appInfo.dataDir))
			{
				int pos = 0;
				while ((pos = appInfo.dataDir.indexOf(File.separatorChar, pos)) != -1)
				{
					pos = pos + 1;
					count++;
				}
			}
			isDeep = count > 6;
		}

		return isDeep;
	}

	/**
	 * Checks that the manifest meta-data gives a service class prefix and count, and that each
	 * numbered service is declared and loadable. Returns the first error code (3 no meta-data, 57
	 * negative count, 54 no prefix, 55 undeclared service, 56 missing class, 58 unexpected throw)
	 * with the resolved prefix and count.
	 */
	static ServiceCheckResult checkServiceEnabled(String metaCount, String metaChild, String defaultChild)
	{
		int errorCode = 0;
		String processChild = null;
		int processCount = -1;

		Context context = org.chromium.base.utils.d.b();
		String packageName = context.getPackageName();

		// This first value only labels log messages until the meta-data lookup replaces it.
		processChild = TextUtils.isEmpty(defaultChild) ? metaChild : defaultChild;

		try
		{
			ComponentName cn;
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (ai.metaData == null)
			{
				UProcLog.error("ServiceUtils", "could not get application info - " + processChild);
				errorCode = 3;
			}

			// When metaCount is empty, processCount stays -1, so the loop below runs zero times
			// and only the prefix is validated.
			if (errorCode == 0 && !TextUtils.isEmpty(metaCount))
			{
				// A missing key defaults to 1; only an explicitly negative value is an error.
				processCount = ai.metaData.getInt(metaCount, 1);
				if (processCount < 0)
				{
					UProcLog.error("ServiceUtils", "should define number meta of " + processChild + " in AndroidManifest.xml");
					errorCode = 57;
				}
			}

			if (errorCode == 0)
			{
				// The manifest value wins; defaultChild is used only when the meta entry is
				// missing or empty.
				processChild = ai.metaData.getString(metaChild);
				if (TextUtils.isEmpty(processChild))
				{
					if (TextUtils.isEmpty(defaultChild))
					{
						UProcLog.error("ServiceUtils", "meta [" + metaChild + "] is undefined " + "in AndroidManifest.xml");
						errorCode = 54;
					}
					else
					{
						processChild = defaultChild;
					}
				}
			}

			if (errorCode == 0)
			{
				for (int i = 0; i < processCount; i++)
				{
					try
					{
						// Names are the prefix plus the index, so prefix "a.Svc" with count 2
						// checks "a.Svc0" and then "a.Svc1".
						String newChild = processChild + i;
						cn = new ComponentName(packageName, newChild);
						try
						{
							// Throws NameNotFoundException when the component is not in the
							// manifest; the loop stops at the first failure of any kind.
							pm.getServiceInfo(cn, 0);
							try
							{
								Class.forName(newChild);
							}
							catch (ClassNotFoundException cnfe)
							{
								UProcLog.error("ServiceUtils", "service [" + newChild + "] not found in app");
								errorCode = 56;
								break;
							}
						}
						catch (PackageManager.NameNotFoundException pe)
						{
							UProcLog.error("ServiceUtils", "service [" + processChild + "] is undefined " + "in AndroidManifest.xml: " + pe);
							errorCode = 55;
							break;
						}
					}
					catch (Throwable th)
					{
						UProcLog.errorWithThrowable("ServiceUtils", "test service enabled failed - " + processChild, th);
						errorCode = 58;
						break;
					}
				}
			}
		}
		catch (Throwable happened)
		{
			UProcLog.errorWithThrowable("ServiceUtils", "test service enabled failed - " + processChild, happened);
			errorCode = 58;
		}

		return new ServiceCheckResult(errorCode, processChild, processCount);
	}

	/**
	 * Checks each non-empty path among dex, odex and core library. At the first missing or
	 * unreadable file it throws IOError when throwException is set, and otherwise logs and returns
	 * false. When all three paths are empty it only warns and returns true.
	 */
	static boolean checkFilesExist(String logTag, String dexPath, String odexPath, String coreSoPath, boolean throwException)
	{
		boolean exception = throwException;
		boolean retVal = true;

		if (!TextUtils.isEmpty(dexPath) || !TextUtils.isEmpty(odexPath) || !TextUtils.isEmpty(coreSoPath))
		{
			// coreSoPath names a directory, so "/x/lib" becomes "/x/lib/libwebviewuc.so" after a
			// slash is added.
			if (!TextUtils.isEmpty(coreSoPath))
			{
				if (!coreSoPath.endsWith("/"))
				{
					coreSoPath += "/";
				}
				coreSoPath += "libwebviewuc.so";
			}

			String[] files = {dexPath, odexPath, coreSoPath};

			for (String path : files)
			{
				String errorMsg = null;

				if (TextUtils.isEmpty(path))
				{
					continue;
				}

				try
				{
					if (!new File(path).exists())
					{
						errorMsg = "file not exists(" + path + ")";
					}
				}
				catch (Throwable th)
				{
					errorMsg = "check file exists exception(" + path + ") " + th;
				}

				if (errorMsg != null)
				{
					if (exception)
					{
						UProcLog.error(logTag, errorMsg);
						throw new IOError(new FileNotFoundException(errorMsg));
					}

					UProcLog.error(logTag, "disable multi process - " + errorMsg);
					retVal = false;
					break;
				}
			}
		}
		else
		{
			UProcLog.warn(logTag, "dex, odex and inner core so path is empty");
		}

		return retVal;
	}

	/**
	 * Returns 0 when isolated processes look usable, 21 below API 21, 26 in the 360 sandbox, and
	 * 27 when the kernel check fails.
	 */
	static int checkIsolateSupported()
	{
		final int VerdictOk = 0;

		int verdict = VerdictOk;

		// Verdict #1: Android API < 21
		String unsupportedReason = null;
		if (android.os.Build.VERSION.SDK_INT < 21)
		{
			unsupportedReason = "android < 21";
			verdict = 21;
		}
		else
		{
			boolean isQiku360Unsupported = false;

			// verdict #2: 奇酷360沙盒模式
			if (Build.BRAND.equals("360"))
			{
				try
				{
					// Only the first line of the process's security context is read, and any read
					// error leaves the device treated as not sandboxed.
					BufferedReader reader = null;
					FileReader fileReader = null;

					try
					{
						fileReader = new FileReader("/proc/self/attr/current");
						reader = new BufferedReader(fileReader);
						String context = reader.readLine();
						if (null != context)
						{
							isQiku360Unsupported = context.contains("qiku_sandbox_app");
						}
					}
					finally
					{
						if (null != reader)
						{
							reader.close();
						}

						if (null != fileReader)
						{
							fileReader.close();
						}
					}
				}
				catch (Exception ignored)
				{
				}
			}

			if (isQiku360Unsupported)
			{
				unsupportedReason = "360 sandbox mode";
				verdict = 26;
			}
			else if (!isSupportedKernel())
			{
				unsupportedReason = "linux not support isolate";
				verdict = 27;
			}
		}

		if (null != unsupportedReason)
		{
			UProcLog.errorFormat("ServiceUtils", "unsupported isolate: %s", unsupportedReason);
		}

		return verdict;
	}

	/**
	 * Runs only when bvid is non-empty. It checks in order that the runtime's dex libraries exist,
	 * that liblibloaderuc.so is in the app's native lib dir, and that this lib is not labeled a
	 * temporary install file. Returns 0, or 23, 24 or 25 for the first failure.
	 */
	static int checkLoaderSupport(String bvid)
	{
		final int VerdictOk = 0;

		int verdict = VerdictOk;

		Context context = org.chromium.base.utils.d.b();
		String unsupportedReason = null;
		if (!TextUtils.isEmpty(bvid))
		{
			boolean isDldfeExist = false;

			// The probe result is stored under cfg_test_DLDFE as 1 or 0, and -1 means not yet
			// probed, so the file probe runs only when no answer is stored; any other stored value
			// counts as absent and yields 23.
			final int cached = org.chromium.base.q.a("cfg_test_DLDFE", -1);
			switch (cached)
			{
				case -1:
					final String[] check;
					// The branch on d.f() picks lib or lib64 paths, and from API 29 the candidates
					// are libartbase and libdexfile instead of libart; one existing file is
					// enough.
					if (!org.chromium.base.utils.d.f())
					{
						check = Build.VERSION.SDK_INT < 29
								? new String[] {"/system/lib/libart.so", "/apex/com.android.runtime/lib/libart.so"}
								: new String[] {"/apex/com.android.runtime/lib/libartbase.so", "/apex/com.android.runtime/lib/libdexfile.so",
										"/apex/com.android.art/lib/libartbase.so", "/apex/com.android.art/lib/libdexfile.so"};
					}
					else
					{
						check = Build.VERSION.SDK_INT < 29
								? new String[] {"/system/lib64/libart.so", "/apex/com.android.runtime/lib64/libart.so"}
								: new String[] {"/apex/com.android.runtime/lib64/libartbase.so",
										"/apex/com.android.runtime/lib64/libdexfile.so", "/apex/com.android.art/lib64/libartbase.so",
										"/apex/com.android.art/lib64/libdexfile.so"};
					}

					boolean isExists = false;

					for (String currentCheck : check)
					{
						isExists = new File(currentCheck).exists();
						if (isExists)
							break;
					}

					org.chromium.base.q.b("cfg_test_DLDFE", isExists ? 1 : 0);
					isDldfeExist = isExists;
					break;
				case 1:
					isDldfeExist = true;
					break;
				case 0:
					isDldfeExist = false;
					break;
			}

			if (!isDldfeExist)
			{
				unsupportedReason = "dex loader deps file not exists";
				verdict = 23;
			}
			else if (!new File(context.getApplicationInfo().nativeLibraryDir, "liblibloaderuc.so").exists())
			{
				unsupportedReason = "liblibloaderuc.so not exists";
				verdict = 24;
			}
			else
			{
				boolean appLibDirIsTmpDir = false;

				// Cached the same way under cfg_test_ALITID; a failed or empty ls stores 0, and
				// any unexpected stored value counts as not temporary.
				int cachedAli = org.chromium.base.q.a("cfg_test_ALITID", -1);
				switch (cachedAli)
				{
					case -1:
						String libPath = context.getApplicationInfo().nativeLibraryDir + "/liblibloaderuc.so";
						// Only the first output line of "ls -Z" is scanned for the apk_tmp_file
						// label.
						String cmd = "ls -Z " + libPath;
						Runtime runtime = Runtime.getRuntime();

						boolean result = false;

						try
						{
							Process process = runtime.exec(cmd);

							InputStream inputStream = process.getInputStream();
							BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
							String text = reader.readLine();

							if (null != text && text.contains("apk_tmp_file"))
							{
								UProcLog.error("ServiceUtils", "u4 lib in tmp install dir: " + text);
								result = true;
							}

							reader.close();
						}
						catch (Throwable throwable)
						{
							UProcLog.errorWithThrowable("ServiceUtils", "test appLibDirIsTmpDir failure", throwable);
						}

						org.chromium.base.q.b("cfg_test_ALITID", result ? 1 : 0);
						appLibDirIsTmpDir = result;
						break;
					case 1:
						appLibDirIsTmpDir = true;
						break;
					case 0:
						break;
				}

				if (appLibDirIsTmpDir)
				{
					unsupportedReason = "app lib dir is tmp dir";
					verdict = 25;
				}
			}
		}

		if (null != unsupportedReason)
		{
			UProcLog.errorFormat("ServiceUtils", "unsupported isolate: %s", unsupportedReason);
		}

		return verdict;
	}

	/**
	 * Restricts only API 28: kernels from 4.13 up fail, so "4.14.112" gives false while "4.9.0"
	 * and "3.18.1" pass; a version with fewer than three dot parts passes.
	 */
	private static boolean isSupportedKernel()
	{
		boolean isAndroidP = Build.VERSION.SDK_INT == 28;
		if (!isAndroidP)
			return true;

		boolean isSupported = true;
		String linuxVersion = System.getProperty("os.version");
		String[] ver = linuxVersion.split("\\.");
		if (ver.length >= 3)
		{
			int majorVersion = Integer.parseInt(ver[0]);
			int minorVersion = Integer.parseInt(ver[1]);
			isSupported = majorVersion <= 4 && (majorVersion != 4 || minorVersion < 13);
		}

		if (!isSupported)
		{
			UProcLog.error("ServiceUtils", "linux version " + linuxVersion + " can not support isolate mode");
		}

		return isSupported;
	}

	/**
	 * Appends the separator, "lib", libName and ".so" to the builder made for the chosen
	 * directory, which is the app's nativeLibraryDir when nativeLibPath is empty.
	 */
	static String getNativeLibPath(String nativeLibPath, String libName)
	{
		String lib = TextUtils.isEmpty(nativeLibPath) ? org.chromium.base.utils.d.b().getApplicationInfo().nativeLibraryDir : nativeLibPath;

		StringBuilder init = com.uc.core.rename.androidx.appcompat.widget.o.a(lib);
		return init.append(File.separator).append("lib").append(libName).append(".so").toString();
	}

	/**
	 * Returns false without touching the bundle when CrashSDK gives no descriptor or throws.
	 */
	public static boolean putCrashFd(Bundle bundle)
	{
		boolean success;

		try
		{
			ParcelFileDescriptor fd = CrashSDK.c();
			if (fd != null)
			{
				bundle.putParcelable("crash.fd", fd);
				success = true;
			}
			else
			{
				UProcLog.warn("ServiceUtils", "putCrashFd failure, can't get CrashSdkHostFd from CrashSdk");
				success = false;
			}
		}
		catch (Throwable th)
		{
			success = false;
			UProcLog.infoFormat("ServiceUtils", "putCrashFd failure", th);
		}

		return success;
	}

	/**
	 * Formats only when arguments are given, so a message containing % with no arguments is
	 * returned unchanged.
	 */
	static String formatMessage(String message, Object... args)
	{
		return args.length == 0 ? message : String.format(Locale.getDefault(), message, args);
	}

	/**
	 * Returns the last argument only if it is a Throwable, e.g. ("x", ex) gives ex and ("x", 3)
	 * gives null.
	 */
	static Throwable extractThrowable(Object[] args)
	{
		return args.length == 0 ? null : args[args.length - 1] instanceof Throwable ? (Throwable)args[args.length - 1] : null;
	}

	/**
	 * An empty path gives null, but a failed open throws IOError wrapping FileNotFoundException
	 * after logging.
	 */
	static ParcelFileDescriptor openFileDescriptor(String filePath)
	{
		if (TextUtils.isEmpty(filePath))
		{
			return null;
		}

		try
		{
			return ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
		}
		catch (Throwable th)
		{
			String errorMsg = "open file failure(" + filePath + "): " + th;
			UProcLog.errorWithThrowable("ServiceUtils", errorMsg, th);
			throw new IOError(new FileNotFoundException(errorMsg));
		}
	}

	/**
	 * Compares the stored core_stamp with the fixed stamp once per process. It returns true when
	 * the stored value was absent or different, after writing the fixed stamp, and false
	 * otherwise. Later calls return the answer cached in loadState.
	 */
	static boolean checkCoreStamp()
	{
		if (loadState == 0)
		{
			String strStamp = null;
			final String fixedStamp = "250414151733";
			boolean result = false;
			if (TextUtils.isEmpty(strStamp = org.chromium.base.q.a("core_stamp")))
			{
				result = true;
				UProcLog.infoFormat("ServiceUtils", "core updated, timestamp: %s", fixedStamp);
			}
			else if (!strStamp.equals(fixedStamp))
			{
				result = true;
				UProcLog.infoFormat("ServiceUtils", "core timestamp changed - %s <- %s", fixedStamp, strStamp);
			}

			if (result)
			{
				org.chromium.base.q.a("u4sdk_svc", "core_stamp", fixedStamp);
				loadState = 1;
			}
			else
			{
				loadState = 2;
			}
		}

		return loadState == 1 ? true : false;
	}

	/**
	 * Applies only on API 30 to 32 and only when global_settings.e.J() holds; in all other cases
	 * the path is returned unchanged.
	 */
	static String resolveDexPath(String originPath)
	{
		if (Build.VERSION.SDK_INT == 30 || Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32)
		{
			if (!org.chromium.base.global_settings.e.J())
				return originPath;

			// Prefer a sibling file named without the extension's dot, if it exists
			int end = originPath.lastIndexOf(".jar");
			String ext = "jar";
			if (end < 0)
			{
				end = originPath.lastIndexOf(".dex");
				if (end > 0)
					ext = "dex";
			}
			// A path with neither extension, or one starting with it, is returned unchanged.
			if (end <= 0)
				return originPath;

			// For "/d/core.jar", end points at ".jar", so the candidate is "/d/corejar", used only
			// if that file exists.
			String tempPath = originPath.substring(0, end) + ext;
			if (new File(tempPath).exists())
				return tempPath;
		}
		return originPath;
	}
}
