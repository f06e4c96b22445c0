/*
 * Holds the state of one child process in a ProcessGroup. The desired mode is fixed at
 * construction. The real mode and the error code arrive later, and each change is passed to
 * CrashSDK.a under keys of the form wk_u4_core_<type name>_mode_real and _why. fillIntent and
 * prepareBundle combine that state with ServiceConfig paths to produce launch extras and file
 * descriptors; what they add depends on shouldPreConnect or on the desired mode. The effective
 * error code is the explicit one when nonzero, otherwise the fallback given to the constructor,
 * and describe, toString, toStatsMap and ProcessStats all report that value.
 */
package com.uc.proc;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import org.chromium.base.BuildInfo;
import org.chromium.base.CrashSDK;
import org.chromium.base.global_settings.GlobalSettingsImpl;

/**
 * Represents a running child process.
 */
public final class ChildProcess {
    public final ProcessGroup group;
    public final int processId;
    public final int index;
    public final int type;
    public final String processName;
    public final int desiredMode;

    /**
     * Fallback reason code from the constructor. getEffectiveErrorCode reports it only while
     * errorCode is 0, and ProcessStats also reads it directly.
     */
    int fallbackCode;

    //////////////////////////////////////////////////////////////////////////
    // Others.
    public final String logTag;
    public final HealthTracker connector;
    public final ServiceMonitor monitor;

    /**
     * Reported by ProcessStats as z.
     */
    int zygoteFlag;

    boolean wasLaunched;
    boolean wasInited;

    /**
     * Reported by ProcessStats as y.
     */
    int bindCount;

    /**
     * Starts at -1, meaning not yet known, for any mode above 0, and stays there until setRealMode
     * is called; otherwise it starts at 0.
     */
    private int realMode;

    /**
     * 0 means no explicit code, so getEffectiveErrorCode falls back to fallbackCode.
     */
    private int errorCode;
    boolean preConnected;

    /**
     * -1 means undecided, 0 no, 1 yes; shouldPreConnect fills it in once and then returns the
     * cached value.
     */
    private int preConnectState = -1;

    /**
     * GPU processes never use seccomp; other types use it for render-or-cc desired modes or mode
     * 11. fillIntent sends this flag only for type 0.
     */
    public final boolean isSeccompMode() {
        if (isGpuProcess()) {
            return false;
        }
        return ProcPredicates.isRenderOrCc(desiredMode)
                || desiredMode == 11;
    }

    /**
     * Applies the preload rule to the desired mode: a GPU process only for mode 2, other types for
     * multi-open or render-or-cc modes. isRealPreloadMode applies the same rule to the real mode.
     */
    public final boolean isPreloadMode() {
        if (isGpuProcess()) {
            return desiredMode == 2;
        }
        return ProcPredicates.isMultiOpen(desiredMode)
                || ProcPredicates.isRenderOrCc(desiredMode);
    }

    public final boolean isRealPreloadMode() {
        if (isGpuProcess()) {
            return realMode == 2;
        }
        return ProcPredicates.isMultiOpen(realMode)
                || ProcPredicates.isRenderOrCc(realMode);
    }

    /**
     * Logs the new and old mode, then passes both the real mode and the current effective error
     * code under their keys, so the _why key is refreshed on every mode change as well.
     */
    public final void setRealMode(int mode) {
        UProcLog.infoFormat(logTag, "real process mode changed: %d <- %d", mode, realMode);
        this.realMode = mode;
        CrashSDK.a(String.format(Locale.getDefault(), "wk_u4_core_%s_mode_%s", ProcTypeNames.nameOf(type), "real"), String.valueOf(mode));
        CrashSDK.a(String.format(Locale.getDefault(), "wk_u4_core_%s_mode_%s", ProcTypeNames.nameOf(type), "why"), String.valueOf(getEffectiveErrorCode()));
    }

    /**
     * Refreshes only the _why key. Because a nonzero code overrides fallbackCode, passing 0 makes
     * the reported reason revert to the fallback.
     */
    public final void setErrorCode2(int code) {
        UProcLog.warnFormat(logTag, "setErrorCode(%s)", ProcCodes.reasonText(code));
        this.errorCode = code;
        CrashSDK.a(String.format(Locale.getDefault(), "wk_u4_core_%s_mode_%s", ProcTypeNames.nameOf(type), "why"), String.valueOf(getEffectiveErrorCode()));
    }

    ChildProcess(ProcessGroup group, int id, int index, int type, int mode, int error, String processName) {
        this.group = group;
        this.processId = id;
        this.index = index;

        this.type = type;
        this.processName = processName;

        this.fallbackCode = error;

        // Example: mode 3 gives realMode -1 until setRealMode runs; mode 0 gives realMode 0.
        this.realMode = mode > 0 ? -1 : 0;

        if (type == 0) {
            // Only the type-0 process at index 0 with a multi-open mode, and only while
            // BuildInfo.enableInRendererGpu() is true, is forced to desired mode 1; other indexes
            // keep the requested mode.
            if (index == 0 && ProcPredicates.isMultiOpen(mode) && BuildInfo.enableInRendererGpu()) {
                desiredMode = 1;
            } else {
                desiredMode = mode;
            }
        } else {
            desiredMode = mode;
        }

        // formatName reads type, processId and group, so this must come after they are assigned. A
        // non-GPU process in a group of 3 gets <type name><processId>.ServiceSetting.
        logTag = formatName(STAT_SETTING);

        // Reasonable value check.
        if (isBrowserProcess()) {
            assert ProcPredicates.isDefault(desiredMode);
        } else {
            assert ProcState.isValidState(desiredMode);
        }

        // These are created last because they receive this; shouldPreConnect locks on monitor, so
        // monitor must exist before it runs.
        connector = new HealthTracker(this);
        monitor = new ServiceMonitor(this);
    }

    public final void fillIntent(Intent intent) {
        // The browser type and the other types use different id arrays. Each id is stored with its
        // GlobalSettingsImpl value, and the extra is left out when the array is empty.
        int settings[] = this.isBrowserProcess()
                ? org.chromium.base.global_settings.n.b
                : org.chromium.base.global_settings.n.c;
        HashMap map = null;
        if (settings.length != 0) {
            map = new HashMap();
            for (int id : settings) {
                map.put(id, GlobalSettingsImpl.get(id));
            }
            if (map.size() <= 0) {
                map = null;
            }
        }
        if (null != map) {
            intent.putExtra("global_settings.startup", map);
        }
        // 日志开关
        intent.putExtra("log.enable", ProcDebugFlags.logEnabled);
        intent.putExtra("org.chromium.base.process_launcher.proc_type", ProcTypeNames.nameOf(this.type));
        if (this.type == 0) {
            intent.putExtra("org.chromium.base.process_launcher.enable.seccomp", isSeccompMode());
        }
        intent.putExtra("proc.id", this.processId);

        intent.putExtra("org.chromium.base.process_launcher.browser_proc_name", org.chromium.base.utils.d.d());
        intent.putExtra("org.chromium.base.process_launcher.browser_proc_pid", android.os.Process.myPid());
        intent.putExtra("info.core.version", "368c7ca9b495667ab4a23b5584c9c858223e836f");

        try {
            // Library names come from Constants.EMPTY_STRINGS; the extra is written only when that
            // array is non-empty.
            String[] libs = Constants.EMPTY_STRINGS;
            if (null != libs && libs.length > 0) {
                intent.putExtra("info.core.libs", libs);
            }
        } catch (Throwable ignored) {
        }

        // The flag is written either way; when it is false, none of the path extras below are
        // added.
        boolean usePreSetup = shouldPreConnect();

        intent.putExtra("org.chromium.base.process_launcher.use.exported_service", usePreSetup);
        if (!usePreSetup) {
            return;
        }

        String dexPath = ServiceConfig.dexPath;
        String odexPath = ServiceConfig.odexPath;
        String corePath = ServiceConfig.corePath;
        intent.putExtra("dex.path", dexPath);
        intent.putExtra("odex.path", odexPath);
        intent.putExtra("lib.path", corePath);

        intent.putExtra("dex.dlloader.enable", org.chromium.base.global_settings.e.K());
        Context context = org.chromium.base.utils.d.b();
        // source.dir.prior is added only above API level 23, while source.dir is always added on
        // this path.
        if (Build.VERSION.SDK_INT > 23) {
            intent.putExtra("source.dir.prior", context.getApplicationInfo().nativeLibraryDir + "/libfakedexuc.so");
        }
        intent.putExtra("source.dir", context.getApplicationInfo().sourceDir);
    }

    public final boolean isBrowserProcess() {
        return type == 0;
    }

    public final boolean isGpuProcess() {
        return 1 == type;
    }

    /**
     * Creates the odex directory when it is missing and checks the dex, odex and core paths,
     * turning any failure into a ProcException before the bundle is touched. A null bundle is
     * replaced by a new one.
     */
    public final Bundle prepareBundle(Bundle bundle) throws ProcException {
        String dexPath = ServiceConfig.dexPath;
        String odexPath = ServiceConfig.odexPath;
        String corePath = ServiceConfig.corePath;

        if (!TextUtils.isEmpty(odexPath)) {
            String mkdirResult = null;
            try {
                File file = new File(odexPath);
                if (!file.exists()) {
                    UProcLog.info(logTag, "mkdir - " + odexPath);
                    if (!file.mkdirs()) {
                        mkdirResult = "mkdir failure";
                    }
                }
            } catch (Throwable e) {
                mkdirResult = "mkdir exception " + e;
            }

            if (null != mkdirResult) {
                String message = mkdirResult + " - " + odexPath;
                UProcLog.error(logTag, message);
                throw new ProcException(message);
            }
        }

        try {
            ServiceUtils.checkFilesExist(logTag, dexPath, odexPath, corePath, true);
        } catch (Throwable e) {
            throw new ProcException(e.toString());
        }

        if (bundle == null) {
            bundle = new Bundle();
        }

        // Descriptors are opened only for non-GPU processes whose desired mode is render-or-cc.
        // dex.fd is null when dexPath is empty, and lib.fd has one entry per name in
        // Constants.EMPTY_STRINGS.
        if (!isGpuProcess() && ProcPredicates.isRenderOrCc(desiredMode)) {
            // Open descriptors for the dex file and the core libraries.
            ParcelFileDescriptor coreFdDex = null;
            if (!TextUtils.isEmpty(dexPath)) {
                coreFdDex = ServiceUtils.openFileDescriptor(dexPath);
            }

            final int len = Constants.EMPTY_STRINGS.length;
            ParcelFileDescriptor[] coreFdLibs = new ParcelFileDescriptor[len];
            for (int i = 0; i < len; i++) {
                coreFdLibs[i] = ServiceUtils.openFileDescriptor(ServiceUtils.getNativeLibPath(corePath, Constants.EMPTY_STRINGS[i]));
            }

            bundle.putParcelable("dex.fd", coreFdDex);
            bundle.putParcelableArray("lib.fd", coreFdLibs);
            UProcLog.infoFormat(logTag, "getExtenalPreSetupInfo, dex.fd: %s, lib.fd: %s",
                    org.chromium.base.utils.d.a(coreFdDex), org.chromium.base.utils.d.a(coreFdLibs));
        }

        // Runs for every process type, after any descriptors have been added.
        ServiceUtils.putCrashFd(bundle);

        return bundle;
    }

    public final boolean isPreConnected() {
        return preConnected;
    }

    /**
     * All values are strings, and why holds the effective error code rather than errorCode alone.
     */
    public final HashMap toStatsMap() {
        HashMap map = new HashMap();
        map.put("index", Integer.toString(this.index));
        map.put("desired", Integer.toString(this.desiredMode));
        map.put("real", Integer.toString(this.realMode));
        map.put("why", Integer.toString(this.getEffectiveErrorCode()));
        return map;
    }

    public final String describe() {
        // Example: desired 0 with effective code 0 gives an empty string; desired 2, real -1 at
        // index 1 in a group of 3 gives [1]<type name>: 2/-1 <reason text>.
        if (desiredMode <= 0 && 0 == getEffectiveErrorCode()) {
            // Ignore normal process.
            return "";
        }

        String prefix = "";

        String type = ProcTypeNames.nameOf(this.type);
        // A GPU process whose real mode is 3 gets a fixed label with no modes or reason.
        if (isGpuProcess() && realMode == 3) {
            return "GPU: InRenderGpu";
        } else {
            if (group.processCount > 1) {
                prefix = new StringBuilder("[").append(index).append("]").toString();
            }
        }
        return String.format(Locale.getDefault(), "%s%s: %d/%d %s", prefix, type, desiredMode, realMode, ProcCodes.reasonText(getEffectiveErrorCode()));
    }

    public final int getRealMode() {
        return realMode;
    }

    public final int getEffectiveErrorCode() {
        return errorCode != 0 ? errorCode : fallbackCode;
    }

    public final boolean hasProcessName() {
        return !TextUtils.isEmpty(this.processName);
    }

    // ////////////////////////////////////////////////////////////////////////////
    // contractual names
    private static final String STAT_SETTING = "ServiceSetting";

    /**
     * GPU names never carry an id; other types include processId only when the group has more than
     * one process. Example: processId 4 in a group of 2 gives <type name>4.<name>, and a lone
     * process gives <type name>.<name>.
     */
    public final String formatName(String name) {
        if (isGpuProcess()) {
            return ProcTypeNames.nameOf(type) + "." + name;
        }
        if (null != group && group.processCount > 1) {
            return String.format(Locale.getDefault(), "%s%d.%s", ProcTypeNames.nameOf(type), processId, name);
        }
        return String.format(Locale.getDefault(), "%s.%s", ProcTypeNames.nameOf(type), name);
    }

    @Override
    public final String toString() {
        return String.format(Locale.getDefault(), "%s proc: %d/%d, %s, %s", ProcTypeNames.nameOf(type), desiredMode, realMode, ProcCodes.reasonText(getEffectiveErrorCode()), this.processName);
    }

    /**
     * Example: processId 4, desired 2, real -1 gives <type name>4/2/-1.
     */
    public final String getIdentifier() {
        return String.format(Locale.getDefault(), "%s%d/%d/%d", ProcTypeNames.nameOf(type), processId, desiredMode, realMode);
    }

    /**
     * The decision is made once under the monitor lock, with a second check of the cached state so
     * that concurrent callers agree. A non-empty ServiceConfig.corePath always means yes.
     * Otherwise a failing Class.forName, including the NullPointerException for a null
     * processName, leaves itsService false before the name check runs.
     */
    public final boolean shouldPreConnect() {
        if (this.preConnectState == -1) {
            synchronized (this.monitor) {
                if (this.preConnectState == -1) {
                    if (!TextUtils.isEmpty(ServiceConfig.corePath)) {
                        preConnectState = 1;
                    } else {
                        // Subclasses of ContentChildProcessService and test services are not pre-connected.
                        boolean itsService = false;
                        try {
                            itsService = org.chromium.base.utils.d.a(Class.forName(processName), Class.forName("org.chromium.content.app.ContentChildProcessService"));
                        } catch (Throwable ignored) {
                        }
                        if (!itsService) {
                            // processName may be null for single processes; a null name is not
                            // treated as a test service.
                            itsService = processName != null && processName.contains("Test");
                        }
                        // Example: with corePath empty and a processName containing Test, the
                        // state becomes 0, so fillIntent adds no path extras.
                        preConnectState = itsService ? 0 : 1;
                    }
                    if (preConnectState == 1) {
                        UProcLog.info(logTag, "shouldCallPreSetupConnection");
                    }
                }
            }
        }
        return preConnectState == 1;
    }

    /**
     * Delegates to the group, which creates its handler lazily.
     */
    public final Handler getHandler() {
        return group.getHandler();
    }
}
