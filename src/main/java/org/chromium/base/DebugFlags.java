/*
 * Reads debug system properties once, in the static initializer, into public static flags for
 * rendering, embedding, logging and IME behaviour. Most values come straight from one property
 * with a fixed default. A few depend on the SDK level or on other flags, so their assignments must
 * stay after the flags they read. The final fields cannot change after class initialization, while
 * the non-final booleans such as disableBfcache and force32BitsBitmap can be reassigned at run
 * time.
 */
package org.chromium.base;

import android.os.Build;

import org.chromium.base.helper.SystemProperties;

public abstract class DebugFlags {
    public static final int embedSurfaceDetectTime;
    public static final int embedViewMode;
    public static boolean force32BitsBitmap;
    public static final boolean forceAsyncR;
    public static final boolean forceDirectR;
    public static boolean forceIpcCustomFont;
    public static final boolean forceHybridR;
    public static final boolean imeLog;
    public static final boolean inRendererGpu;
    public static final boolean inRendererOopr;
    public static boolean disableBfcache;
    public static final boolean sdkAtLeastM;
    public static final boolean sdkAtLeastO;
    public static final boolean disableEmbedSurface;
    public static final boolean embedViewLog;
    public static final boolean directRasterization;
    public static final boolean cacheRenderPass;
    public static final boolean skiaDdl;
    public static final boolean parallelRasterization;
    public static final boolean debugRasterization;
    public static final boolean benchRasterization;
    public static final boolean preDecode;
    public static final boolean skiaRenderer;
    public static boolean webviewVAffectCc;
    public static final boolean threadedCompositing;
    public static final int wvrsMode;

    static {
        final int sdkInt;
        // fallback stays false and is the value cacheRenderPass takes whenever its property is not
        // consulted.
        boolean fallback = false;
        // SDK_INT is read once and reused for every version test below.
        sdkInt = Build.VERSION.SDK_INT;
        // API level 23 is Android M.
        boolean atLeastM = sdkInt >= 23;
        SystemProperties.getBoolean("debug.uc.force_gpu_raster", false);
        SystemProperties.getBoolean("debug.uc.disable_gpu_raster", false);
        DebugFlags.webviewVAffectCc = SystemProperties.getBoolean("debug.uc.webview_v_affect_cc", true);
        DebugFlags.force32BitsBitmap = SystemProperties.getBoolean("debug.uc.force_32bits_bitmap", false);
        // Below API 23 the embed surface is disabled whatever the property says; from 23 up the
        // property decides, defaulting to enabled.
        if (atLeastM) {
            disableEmbedSurface = SystemProperties.getBoolean("debug.uc.disable_embed_surface", false);
        }
        else {
            disableEmbedSurface = true;
        }
        embedViewLog = SystemProperties.getBoolean("debug.uc.embed_view_log", false);
        embedViewMode = SystemProperties.getInt("debug.uc.embed_view_mode", 0);
        embedSurfaceDetectTime = SystemProperties.getInt("debug.uc.embed_surface_detect_time", 0);
        SystemProperties.getInt("debug.uc.lottie_mode", -1);
        wvrsMode = SystemProperties.getInt("debug.uc.wvrs", 0);
        threadedCompositing = SystemProperties.getBoolean("debug.uc.threaded_compositing", true);
        directRasterization = SystemProperties.getBoolean("debug.uc.direct_rasterization", true);
        skiaDdl = SystemProperties.getBoolean("debug.uc.skia_ddl", false);
        // directRasterization and skiaDdl must already be assigned here. cacheRenderPass is true
        // only when directRasterization is on, skiaDdl is off and the property is true (its
        // default). For example, direct on with skiaDdl on gives false without reading the
        // property.
        boolean renderPassCache = fallback;
        if (DebugFlags.directRasterization) {
            renderPassCache = fallback;
            if (!DebugFlags.skiaDdl) {
                renderPassCache = SystemProperties.getBoolean("debug.uc.cache_render_pass", true);
            }
        }
        cacheRenderPass = renderPassCache;
        parallelRasterization = SystemProperties.getBoolean("debug.uc.parallel_rasterization", false);
        preDecode = SystemProperties.getBoolean("debug.uc.pre_decode", true);
        skiaRenderer = SystemProperties.getBoolean("debug.uc.skia_renderer", true);
        debugRasterization = SystemProperties.getBoolean("debug.uc.debug_rasterization", false);
        benchRasterization = SystemProperties.getBoolean("debug.uc.bench_rasterization", false);
        forceAsyncR = SystemProperties.getBoolean("debug.uc.force_async_r", false);
        forceDirectR = SystemProperties.getBoolean("debug.uc.force_direct_r", false);
        forceHybridR = SystemProperties.getBoolean("debug.uc.force_hybird_r", false);
        inRendererGpu = SystemProperties.getBoolean("debug.uc.in_renderer_gpu", true);
        inRendererOopr = SystemProperties.getBoolean("debug.uc.in_renderer_oopr", false);
        DebugFlags.disableBfcache = SystemProperties.getBoolean("debug.uc.disable_bfcache", false);
        SystemProperties.getBoolean("debug.uc.enable_cookie_log", false);
        SystemProperties.get("debug.uc.app_lang", "");
        DebugFlags.forceIpcCustomFont = SystemProperties.getBoolean("debug.uc.force_ipc_custom_font", false);
        imeLog = SystemProperties.getBoolean("debug.uc.ime_log", false);
        SystemProperties.getInt("debug.uc.snapshot_mode", 0);
        // 26 is Android O; these keep the SDK tests as public flags.
        sdkAtLeastM = (sdkInt >= 23);
        sdkAtLeastO = (sdkInt >= 26);
    }
}
