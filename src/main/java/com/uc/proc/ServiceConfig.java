/*
 * Decides whether renderer and GPU work run in child-process services or in process, and publishes
 * the result as process groups, command-line switches and a table indexed by process id.
 * computeSettings derives a (mode, code) pair for each from c0 flags, debug properties, global
 * settings and health trackers, and ensureSettings caches them. prestartup then runs initSettings
 * under the class lock, which refines the pairs in place, builds the groups and fills allSettings.
 * getSettings and getAllConfigs call prestartup first; onRenderHealthChanged needs it to have run.
 */
package com.uc.proc;

import android.text.TextUtils;

import org.chromium.base.BuildInfo;
import org.chromium.base.CommandLine;
import org.chromium.base.SysUtils;
import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.c0;
import org.chromium.base.helper.SystemProperties;
import org.chromium.base.j1;

public class ServiceConfig {
    private static final String LOG = "ServiceConfig";

    /**
     * Only setEnabled and isEnabled touch this flag, and mode selection here never reads it.
     */
    private static boolean enabled = true;
    /**
     * Renderer pair in first, GPU pair in second; set once by ensureSettings and then changed in
     * place by initSettings.
     */
    private static ProcSlots cachedSettings;
    private static HandlerProvider serviceLauncher;

    /**
     * Non-null once initSettings returns, because a group with no service name is built when no
     * privileged group was chosen.
     */
    public static volatile ProcessGroup privilegedSettings;
    public static int privilegedCount = 0;
    /**
     * In this class it is assigned only when the sandboxed service check returns zero.
     */
    public static volatile ProcessGroup sandboxedSettings;
    public static int sandboxedCount = 0;
    public static volatile ProcessGroup gpuSettings;
    public static ChildProcess gpuProcSetting;

    /**
     * Every process of every group, stored at the index given by its processId.
     */
    public static ChildProcess[] allSettings;
    public static String odexPath;
    public static String corePath;
    public static String dexPath;
    private static int lastRenderHealth;
    private static volatile boolean settingsReady;

    /**
     * Needs cachedSettings from ensureSettings, and is called only from prestartup under the class
     * lock. It changes the cached IntPair objects directly, so later readers see the refined
     * pairs, not the raw output of computeSettings.
     */
    private static void initSettings() {

        dexPath = org.chromium.base.global_settings.e.g();
        odexPath = org.chromium.base.global_settings.e.i();
        corePath = org.chromium.base.global_settings.e.h();
        // A null dex path becomes empty first, so resolveDexPath always gets a non-null string.
        if (dexPath == null) {
            dexPath = "";
        }
        dexPath = ServiceUtils.resolveDexPath(dexPath);

        IntPair renderPair = cachedSettings.first;

        // Only modes accepted by isMultiOpen or isRenderOrCc check the dex, odex and core files.
        // If that check fails, the renderer drops to mode 0 with code 4.
        boolean renderMayUseFallback = ProcPredicates.isMultiOpen(renderPair.first) || ProcPredicates.isRenderOrCc(renderPair.first);
        if (renderMayUseFallback) {
            if (!ServiceUtils.checkFilesExist(LOG, dexPath, odexPath, corePath, false)) {
                renderPair.first = 0;
                renderPair.second = 4;
            } else if (ProcPredicates.isRenderOrCc(renderPair.first)) {
                // For isRenderOrCc modes, an empty dex path while e.a() returns 1 gives (11, 59).
                // Otherwise a nonzero loader result becomes the code with mode 11, and zero leaves
                // the pair as it is.
                boolean dexMissing = TextUtils.isEmpty(dexPath) && org.chromium.base.global_settings.e.a() == 1;
                if (dexMissing) {
                    renderPair.first  = 11;
                    renderPair.second = 59;
                } else {
                    int resultCode = ServiceUtils.checkLoaderSupport(corePath);
                    if (resultCode != 0) {
                        renderPair.first  = 11;
                        renderPair.second = resultCode;
                    }
                }
            }
        }

        // These switches are checked after the file checks, so they override them: single-process
        // forces (0, 40) and webview-sandboxed-renderer forces (2, 40). If both are present,
        // single-process wins.
        CommandLine cmd = CommandLine.getInstance();
        if (cmd.hasSwitch("single-process")) {
            renderPair.first  = 0;
            renderPair.second = 40;
        } else if (cmd.hasSwitch("webview-sandboxed-renderer")) {
            renderPair.first  = 2;
            renderPair.second = 40;
        }

        boolean renderMultiProcess = ProcPredicates.isMultiOpen(renderPair.first) || ProcPredicates.isRenderOrCc(renderPair.first);
        if (renderMultiProcess) {
            ServiceCheckResult privilegedServices = null;
            // With code 40, as the switches set it, one set of declarations is queried directly:
            // sandboxed for isRenderOrCc modes, privileged otherwise.
            if (renderPair.second == 40) {
                if (ProcPredicates.isRenderOrCc(renderPair.first)) {
                    privilegedServices = ServiceUtils.checkServiceEnabled(
                            "org.chromium.content.browser.NUM_SANDBOXED_SERVICES",
                            "org.chromium.content.browser.SANDBOXED_SERVICES_NAME",
                            "org.chromium.content.app.UCSandboxedProcessService");
                } else {
                    privilegedServices = ServiceUtils.checkServiceEnabled(
                            "org.chromium.content.browser.NUM_PRIVILEGED_SERVICES",
                            "org.chromium.content.browser.SANDBOXED_PRIVILEGED_SERVICES_NAME",
                            "org.chromium.content.app.PrivilegedProcessService");
                }
            } else {
                privilegedServices = ServiceUtils.checkServiceEnabled(
                        "org.chromium.content.browser.NUM_PRIVILEGED_SERVICES",
                        "org.chromium.content.browser.SANDBOXED_PRIVILEGED_SERVICES_NAME",
                        "org.chromium.content.app.PrivilegedProcessService");
                // A zero count is what lets a group be built. If the privileged check is nonzero
                // for an isRenderOrCc mode, the sandboxed declarations are tried and the mode
                // becomes 11 either way: zero builds sandboxedSettings with code 6, and nonzero
                // becomes the code.
                boolean privilegedNotAvailable = privilegedServices.count == 0;
                if (privilegedNotAvailable && ProcPredicates.isRenderOrCc(renderPair.first)) {
                    ServiceCheckResult sandboxedOnly = ServiceUtils.checkServiceEnabled(
                            "org.chromium.content.browser.NUM_SANDBOXED_SERVICES",
                            "org.chromium.content.browser.SANDBOXED_SERVICES_NAME",
                            "org.chromium.content.app.UCSandboxedProcessService");
                    boolean sandboxedNotAvailable = sandboxedOnly.count == 0;
                    if (sandboxedNotAvailable) {

                        sandboxedSettings = new ProcessGroup(
                                0,
                                renderPair.first,
                                renderPair.second,
                                sandboxedOnly.name,
                                sandboxedOnly.processCount,
                                0);
                        renderPair.second = 6;
                    } else {
                        renderPair.second = sandboxedOnly.count;
                    }
                    renderPair.first = 11;
                }
            }

            // Zero builds the privileged group from the current pair. Nonzero drops the renderer
            // to mode 0 with the count as its code, e.g. count 3 gives (0, 3).
            boolean privilegedAllowed = privilegedServices.count == 0;
            if (privilegedAllowed) {
                privilegedSettings = new ProcessGroup(
                        0,
                        renderPair.first,
                        renderPair.second,
                        privilegedServices.name,
                        privilegedServices.processCount,
                        0);
                if (sandboxedSettings != null) {

                    // When a sandboxed group exists, each privileged process records fallback code
                    // 6 and has its health tracker reset.
                    for (ChildProcess triPrivSetting : privilegedSettings.processes) {
                        triPrivSetting.fallbackCode = 6;
                        triPrivSetting.connector.reset();
                    }
                }
            } else {

                renderPair.first = 0;
                renderPair.second = privilegedServices.count;
            }
        }

        // From here the mode must be non-negative. If no privileged group exists, the mode must be
        // 0, and the nameless group built here keeps privilegedSettings non-null for every later
        // reader.
        boolean renderHasIndependentProcess = renderPair.first >= 0;
        assert renderHasIndependentProcess;
        if (privilegedSettings == null) {
            assert renderPair.first == 0;
            privilegedSettings = new ProcessGroup(0, renderPair.first, renderPair.second, null, 0, 0);
        }
        // The two renderer switches never appear together and follow the final mode: any nonzero
        // mode selects webview-sandboxed-renderer, and mode 0 selects single-process.
        if (renderPair.first != 0) {
            cmd.removeSwitch("single-process");
            cmd.appendSwitch("webview-sandboxed-renderer");
        } else {
            boolean forceDisableInRendererGpu = !org.chromium.base.utils.d.f();
            if (forceDisableInRendererGpu) {
                UProcLog.info(LOG, "disableInRendererGpuFor32bitsSingleProcess");
                BuildInfo.b();
            }
            cmd.appendSwitch("single-process");
            cmd.removeSwitch("webview-sandboxed-renderer");
        }

        IntPair gpuPair = cachedSettings.second;
        if (gpuPair.first == 2 && !org.chromium.base.global_settings.e.p()) {
            if (SysUtils.b()) {
                gpuPair.first = defaultProcessMode();
                gpuPair.second = 48;
            }
        }

        // A GPU asking for mode 2 follows a privileged group at mode 0 whose level is 0, 11, 38 or
        // 4. It takes defaultProcessMode() and copies that level as its code.
        if (gpuPair.first == 2 && privilegedSettings.mode == 0) {
            switch (privilegedSettings.level) {
                case 0:
                case 11:
                case 38:
                case 4:

                    gpuPair.first = defaultProcessMode();
                    gpuPair.second = privilegedSettings.level;
            }
        }

        // A nonzero count moves the GPU to defaultProcessMode(), which is never 2. So a GPU still
        // at mode 2 below always has a non-null gpuServicesResult with a zero count when its group
        // is built.
        ServiceCheckResult gpuServicesResult = null;
        if (gpuPair.first == 2) {
            gpuServicesResult = ServiceUtils.checkServiceEnabled(
                    "org.chromium.content.browser.NUM_GPU_SERVICES",
                    "org.chromium.content.browser.GPU_SERVICES_NAME",
                    null);
            if (gpuServicesResult.count != 0) {
                gpuPair.first = defaultProcessMode();
                gpuPair.second = gpuServicesResult.count;
            }
        }

        // If the privileged mode is nonzero and in-renderer GPU is enabled, in-process-gpu is left
        // untouched. Otherwise in-process-gpu is added for any GPU mode other than 2 and removed
        // for mode 2.
        boolean useInRendererGpu = (privilegedSettings.mode != 0) && BuildInfo.enableInRendererGpu();
        CommandLine commandLine = CommandLine.getInstance();
        if (useInRendererGpu) {
            commandLine.appendSwitch("in-renderer-gpu");
        } else if (gpuPair.first != 2) {
            commandLine.appendSwitch("in-process-gpu");
        } else {
            commandLine.removeSwitch("in-process-gpu");
        }
        // webview_gpu_process stays only for a positive GPU mode while c0.b() is false.
        boolean skipGpuProcessSwitch = gpuPair.first <= 0 || c0.b();
        if (skipGpuProcessSwitch) {
            commandLine.removeSwitch("webview_gpu_process");
        } else {
            commandLine.appendSwitch("webview_gpu_process");
        }

        if (gpuPair.first == 2) {
            gpuSettings = new ProcessGroup(
                    1,
                    gpuPair.first,
                    gpuPair.second,
                    gpuServicesResult.name,
                    gpuServicesResult.processCount,
                    0);
        } else {

            gpuSettings = new ProcessGroup(
                    1,
                    gpuPair.first,
                    gpuPair.second,
                    null,
                    0,
                    0);
        }

        gpuProcSetting = gpuSettings.processes[0];

        // Starting counts come from global settings only when the sandboxed group exists or the
        // privileged group has more than one process. A negative setting keeps the field's current
        // value, and without the group the count resets to 0.
        if (sandboxedSettings != null) {
            int sandboxedInitial = 0;
            sandboxedInitial = org.chromium.base.global_settings.e.D();
            if (sandboxedInitial >= 0) {
                sandboxedCount = sandboxedInitial;
            }
        } else {
            sandboxedCount = 0;
        }

        if (privilegedSettings.processes.length > 1) {
            int privilegedInitial = 0;
            privilegedInitial = org.chromium.base.global_settings.e.b();
            if (privilegedInitial >= 0) {
                privilegedCount = privilegedInitial;
            }
        } else {
            privilegedCount = 0;
        }

        // Built only once. Each non-null group must be non-empty, and the processId values across
        // groups must cover 0 to total-1 with no gaps or clashes to fill every slot. For example,
        // groups of 2, none and 1 give a table of 3.
        if (allSettings == null) {
            ProcessGroup[] groups = new ProcessGroup[] {
                    privilegedSettings,
                    sandboxedSettings,
                    gpuSettings
            };
            int totalCapacity = 0;
            for (int i = 0; i < 3; i++) {
                ProcessGroup settings = groups[i];
                if (settings != null) {

                    assert settings.processes != null && settings.processes.length > 0;
                    totalCapacity += settings.processes.length;
                }
            }
            allSettings = new ChildProcess[totalCapacity];
            for (int i = 0; i < 3; i++) {
                ProcessGroup settings = groups[i];
                if (settings != null) {
                    for (ChildProcess childProcess : settings.processes) {
                        allSettings[childProcess.processId] = childProcess;
                    }
                }
            }
        }
    }

    /**
     * Can be called repeatedly. After success the volatile flag skips all work. Inside the lock, a
     * non-null group means another call already ran initSettings, so this call returns without
     * logging. Only the call that ran initSettings logs the settings and updates the prestartup
     * bridge.
     */
    public static void prestartup() {
        if (!settingsReady) {
            ensureSettings();
            synchronized(ServiceConfig.class) {
                if (privilegedSettings != null || sandboxedSettings != null) {
                    return;
                } else {
                    initSettings();
                    settingsReady = true;
                }
            }
            ProcessGroup startSettings = sandboxedSettings != null ? sandboxedSettings : privilegedSettings;
            UProcLog.info(
                    LOG,
                    "multi proc settings:\n   " + startSettings
                            + "\n      " + gpuSettings
                            + (BuildInfo.enableInRendererGpu() ? ", InRenderGpu" : "")
                            + "\n              ALT: " + true
                            + "\n  startup timeout: " + 5000
                            + "\n     package name: " + org.chromium.base.utils.d.b().getPackageName()
                            + "\n         dex path: " + dexPath
                            + "\n        odex path: " + odexPath
                            + "\n    core lib path: " + corePath
                            + "\n     app lib path: " + org.chromium.base.utils.d.b().getApplicationInfo().nativeLibraryDir
                            + "\n    app data path: " + org.chromium.base.utils.d.b().getApplicationInfo().dataDir
                            + "\n     core version: " + "5.18.6.0"
                            + "\n    core revision: " + "368c7ca9b495667ab4a23b5584c9c858223e836f"
                            + "\n   core timestamp: " + "250414151733");

            ServiceDescriptor descriptor = null;

            // Setting debug.uc.multi.prestartup to 0 disables the selection; it counts as 1 when
            // unset. The bridge then receives a zero count and null arrays.
            boolean enabledPrestartup = SystemProperties.getInt
                    ("debug.uc.multi.prestartup", 1) != 0;
            if (enabledPrestartup) {
                int[] serviceIds = new int[3];
                String[] processNames = new String[3];
                // Slot 1 is always null, and the GPU slot is null when in-renderer GPU is on, so
                // only indices 0 and 2 can be chosen.
                ProcessGroup[] groups = new ProcessGroup[] {
                        privilegedSettings,
                        null,
                        BuildInfo.enableInRendererGpu() ? null : gpuSettings
                };
                int descriptorIndex = 0;
                for (int i = 0; i < 3; i++) {
                    ProcessGroup settings = groups[i];
                    if (settings != null) {
                        ChildProcess normalSettings = settings.processes[0];
                        ChildProcess setting = null;
                        // Only each group's first process is considered. It qualifies when it has
                        // a process name, is in preload mode and its health tracker reports 0.
                        if (normalSettings.hasProcessName() &&
                                normalSettings.isPreloadMode() &&
                                normalSettings.connector.checkState() == 0) {
                            setting = normalSettings;
                        }
                        if (setting != null) {
                            serviceIds[descriptorIndex] = i;
                            processNames[descriptorIndex] = setting.processName;
                            descriptorIndex++;
                        }
                    }
                }
                // Chosen indices are packed at the front and the rest filled with -1. For example,
                // if only the GPU qualifies: count 1, ids {2, -1, -1}, names {name, null, null}.
                for (int i = descriptorIndex; i < serviceIds.length; ++i) {
                    serviceIds[i] = -1;
                }
                if (descriptorIndex > 0) {
                    descriptor = new ServiceDescriptor(descriptorIndex, serviceIds, processNames);
                }
            }
            // The call is skipped when bridge initialisation failed, and any failure of the
            // reflective call is logged, not thrown.
            if (!PreStartupBridge.isInitFailed()) {
                try {
                    if (descriptor == null) {
                        PreStartupReflector.updateSettingAndStopMethod.invoke(null, 0, null, null, false);
                    } else {
                        PreStartupReflector.updateSettingAndStopMethod.invoke(
                                null,
                                descriptor.count,
                                descriptor.indices,
                                descriptor.tags,
                                descriptor.enabled);
                    }
                } catch (Throwable throwable) {
                    UProcLog.errorWithThrowable("PreStartupGlue", "sUpdateSettingAndStopUnwantedService failed", throwable);
                }
            }
        }
    }

    public static void setServiceLauncher(HandlerProvider launcher) {
        serviceLauncher = launcher;
    }

    /**
     * Creates a MainHandlerProvider on the first call if none was set, and keeps it for later
     * calls.
     */
    public static HandlerProvider getServiceLauncher() {
        if (serviceLauncher == null) {
            serviceLauncher = new MainHandlerProvider();
        }
        return serviceLauncher;
    }

    /**
     * Returns new pairs: the renderer's as (mode, code) first, then the GPU's.
     */
    private static ProcSlots computeSettings() {
        int gpuMode = 0;
        ProcSlots slots = new ProcSlots(0);
        int renderProcess;
        int setting;
        // When c0.a() is false the renderer is fixed at (0, 45). The global setting is not read,
        // and the later checks are skipped because the mode is 0.
        if (!c0.a()) {
            renderProcess = 0;
            setting = 45;
        } else if (SystemProperties.getBoolean("debug.uc.renderer_debug_log", false)) {
            renderProcess = SystemProperties.getInt("debug.uc.render.proc", -1);
            UProcLog.infoFormat(LOG, "enable render debug, debug_mode: %d", renderProcess);
            if (ProcPredicates.isDefault(renderProcess)) {
                setting = 39;
            } else {
                renderProcess = -1;
                setting = 0;
            }
        } else {
            renderProcess = -1;
            setting = 0;
        }
        // A global value accepted by isDefault is used as it is. Any other value gives mode 0,
        // with code 7 unless the value was -1, which keeps code 0.
        if (renderProcess == -1) {
            renderProcess = org.chromium.base.global_settings.e.I();
            if (!ProcPredicates.isDefault(renderProcess)) {

                if (renderProcess != -1) {
                    renderProcess = 0;
                    setting = 7;
                } else {
                    renderProcess = 0;
                }
            }
        }
        if (renderProcess != 0) {
            if (ServiceUtils.isPathTooDeep()) {
                renderProcess = 0;
                setting = 11;
            } else {
                if (ProcPredicates.isRenderOrCc(renderProcess)) {
                    // isRenderOrCc modes become 11 with code 28 while osVersionChanged is false,
                    // or with the code from checkIsolateSupported when that is nonzero.
                    if (!OsVersionCheck.osVersionChanged) {
                        setting = 28;
                        renderProcess = 11;
                    } else {
                        int startupState = ServiceUtils.checkIsolateSupported();
                        if (startupState != 0) {
                            setting = startupState;
                            renderProcess = 11;
                        }
                    }
                }
                // This also runs after the step above, so when d.e() is false, (0, 38) replaces
                // it.
                boolean isolateSupported = org.chromium.base.utils.d.e();
                if (!isolateSupported) {
                    renderProcess = 0;
                    setting = 38;
                }
            }
        }
        // Health check for positive modes whose code is not 40 or 44; the ChildProcess is built
        // only for its HealthTracker. A nonzero state triggers checkCoreStamp and a re-read. A
        // zero state then keeps the mode with code 10. Otherwise the state becomes the code, and
        // isRenderOrCc modes move to 11, 11 to 1 and 1 to 0.
        if (renderProcess > 0 && setting != 40 &&
                setting != 44) {
            HealthTracker sensor = new ChildProcess(null, 0, 0, 0, renderProcess, 0, "").connector;
            if (sensor.checkState() != 0) {
                sensor.checkCoreStamp();
                setting = sensor.checkState();
                if (setting == 0) {
                    setting = 10;
                } else if (ProcPredicates.isRenderOrCc(renderProcess)) {
                    UProcLog.warn(LOG, "isolate not health, downgrade to normal with seccomp");
                    renderProcess = 11;
                } else if (renderProcess == 11) {
                    UProcLog.warn(LOG, "normal with seccomp not health, downgrade to normal");
                    renderProcess = 1;
                } else {
                    assert renderProcess == 1;
                    UProcLog.warn(LOG, "normal without seccomp not health, downgrade to single");
                    renderProcess = 0;
                }
            }
        }

        slots.first = new IntPair(renderProcess, setting);

        int gpuProcess;
        if (!c0.a()) {
            gpuProcess = 0;
            setting = 45;
        } else if (SystemProperties.getBoolean("debug.uc.gpu_process", false)) {

            // Valid values below 10 get code 44, which skips the GPU health check below. Values of
            // 10 or more get code 39 and are checked. For example, 12 gives (2, 39) and 2 gives
            // (2, 44).
            gpuProcess = SystemProperties.getInt("debug.uc.gpu_process_mode", -1);
            // Debug values of 10 and above carry the mode plus 10
            if (gpuProcess >= 10) {

                gpuProcess = gpuProcess - 10;
                if (ProcState.isValidState(gpuProcess)) {
                    setting = 39;
                } else {
                    gpuProcess = -1;
                    setting = 0;
                }
            } else if (ProcState.isValidState(gpuProcess)) {

                setting = 44;
            } else {
                gpuProcess = -1;
                setting = 0;
            }
        } else {
            gpuProcess = -1;
            setting = 0;
        }
        // Without a debug value the GPU starts at defaultProcessMode(). A valid global value
        // replaces it; an invalid value other than -1 keeps the default and sets code 7.
        if (gpuProcess == -1) {
            gpuProcess = defaultProcessMode();
            int process = org.chromium.base.global_settings.e.x();
            if (ProcState.isValidState(process)) {
                gpuProcess = process;
            } else if (process != -1) {
                setting = 7;
            }
        }
        // Only mode 2 is health-checked. After checkCoreStamp, a zero state gives code 10, and a
        // nonzero state drops to defaultProcessMode() with the state as its code.
        if (setting != 44 &&
                gpuProcess == 2) {

            HealthTracker sensor = new ChildProcess(null, 0, 0, 1, gpuProcess, 0, "").connector;
            if (sensor.checkState() != 0) {
                sensor.checkCoreStamp();
                if (sensor.checkState() == 0) {
                    setting = 10;
                } else {
                    gpuProcess = defaultProcessMode();
                    setting = sensor.checkState();
                }
            }
        }

        // When c0.b() is true, any mode other than 2 becomes defaultProcessMode(). When it is
        // false, gpuMode stays 0 and a nonzero mode shows only as code 49, e.g. mode 2 gives (0,
        // 49).
        if (c0.b()) {

            if (gpuProcess != 2) {
                gpuMode = defaultProcessMode();
            } else {
                gpuMode = gpuProcess;
            }
        } else if (gpuProcess != 0) {
            setting = 49;
        } else {
            gpuMode = gpuProcess;
        }
        slots.second = new IntPair(gpuMode, setting);
        return slots;
    }

    public static void setEnabled(boolean enabled) {
        ServiceConfig.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * The second null check inside the lock stops two callers that race here from both computing
     * the pairs.
     */
    public static void ensureSettings() {
        if (cachedSettings != null) {
            return;
        }
        synchronized(ServiceConfig.class) {
            if (cachedSettings != null) {
                return;
            }
            cachedSettings = computeSettings();
        }
    }

    /**
     * Needs privilegedSettings already built. lastRenderHealth starts at 0, so nothing is sent
     * until the state first differs from 0. Each change is logged and forwarded with enabled true
     * exactly when the new state is 0.
     */
    static void onRenderHealthChanged() {
        int currentRenderHealth = privilegedSettings.processes[0].connector.checkState();
        int myLastRenderHealth = lastRenderHealth;
        if (myLastRenderHealth == currentRenderHealth) {
            return;
        }
        UProcLog.infoFormat(LOG,
                "Render health change: %d -> %d",
                myLastRenderHealth, currentRenderHealth);
        lastRenderHealth = currentRenderHealth;
        boolean enabled = currentRenderHealth == 0;
        if (!PreStartupBridge.isInitFailed()) {
            try {
                PreStartupReflector.setEnableMethod.invoke(null, enabled);
            } catch (Throwable throwable) {
                UProcLog.errorWithThrowable("PreStartupGlue", "setEnable failed", throwable);
            }
        }
    }

    /**
     * Returns 1 when c0.b() is true, else 0, never 2.
     */
    static int defaultProcessMode() {
        if (c0.b()) {

            boolean enableRemoteChromium = j1.a;
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Uses the first --proc.id= argument. A null array, a missing argument or a non-numeric value
     * makes the parse throw; that is swallowed and procId stays 0. For example, --proc.id=3 gives
     * 3.
     */
    public static ChildProcess getSettingsFromArgs(String[] args) {
        int procId = 0;
        try {
            String procIdArg = "--" + "proc.id" + "=";
            String procIdValue = null;
            if (args != null) {
                for (String argument: args) {
                    if (argument != null && argument.startsWith(procIdArg)) {
                        procIdValue = argument.substring(procIdArg.length());
                        break;
                    }
                }
            }
            procId = Integer.valueOf(procIdValue);
        } catch (Throwable throwable) {
        }
        return getSettings(procId);
    }

    /**
     * After prestartup, an id out of range or an empty slot is logged with every entry and then
     * raises a RuntimeException.
     */
    public static ChildProcess getSettings(int procId) {
        prestartup();
        if (allSettings != null) {
            if (procId >= 0 && procId < allSettings.length) {
                ChildProcess setting = allSettings[procId];
                if (setting != null) {
                    return setting;
                }
            }
        }
        UProcLog.errorFormat(LOG, "procId: %d - sSettings: %s", procId, allSettings, new Throwable());
        if (allSettings != null) {
            UProcLog.infoFormat(LOG, "setting count: %d", allSettings.length);
            for (ChildProcess setting : allSettings) {
                UProcLog.infoFormat(LOG, "setting: %s", setting);
            }
        } else {
            UProcLog.info(LOG, "sSettings is null");
        }
        throw new RuntimeException(procId + " ServiceSetting not exists");
    }

    @CalledByNativeUnchecked
    public static String eventDesc(int event) {
        return ProcEvent2.eventName(event);
    }

    @CalledByNativeUnchecked
    public static String whyDesc(int why) {
        return ProcCodes.reasonText(why);
    }

    /**
     * Returns four int arrays indexed by process id (types, ids, desired modes, effective error
     * codes), then the privileged and sandboxed counts, boxed. Every table slot must be filled,
     * since each entry is dereferenced.
     */
    @CalledByNativeUnchecked
    public static Object[] getAllConfigs() {
        prestartup();
        int count = allSettings.length;
        int[] processTypes = new int[count];
        int[] processIds = new int[count];
        int[] desiredModes = new int[count];
        int[] fallbackCodes = new int[count];
        for (int i = 0; i < count; ++i) {
            ChildProcess setting = allSettings[i];
            processTypes[i] = setting.type;
            processIds[i] = setting.processId;
            desiredModes[i] = setting.desiredMode;
            fallbackCodes[i] = setting.getEffectiveErrorCode();
        }
        return new Object[] {
                processTypes,
                processIds,
                desiredModes,
                fallbackCodes,
                privilegedCount,
                sandboxedCount
        };
    }
}
