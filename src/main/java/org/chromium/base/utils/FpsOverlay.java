/*
 * Measures frame rate and paints a translucent stats panel over a view. Debug system properties,
 * read once when the class loads, switch the panel on. onFrameTick runs on each frame and adds
 * frame intervals into the shared static counters, publishing currentFps about once per sampling
 * interval. drawOverlay reads that value and the labels and paints right-aligned rows at the
 * view's edge. drawOverlay sets frameDrawn and clearFrameDrawn resets it, which is how onFrameTick
 * tells its caller whether more ticks are wanted. All state is static and unsynchronized, so calls
 * must come from one thread.
 */
package org.chromium.base.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.Locale;

import org.chromium.base.helper.CanvasHelper;
import org.chromium.base.helper.SystemProperties;

/**
 * Show FPS overlay on screen. Thread safety: not thread safe.
 */
public abstract class FpsOverlay {
    private static final String versionLabel = String.format("", "5.18.6.0", "");
    /**
     * Milliseconds of accumulated frame time per FPS sample; a benchmark start raises it to 5000,
     * and nothing here lowers it again.
     */
    private static int sampleIntervalMs = 1000;
    /**
     * Master switch: when false, drawOverlay and onFrameTick return at once.
     */
    public static boolean enabled = false;
    public static boolean statsEnabled = false;
    /**
     * Adds the extra stats row and its 30 pixels of height.
     */
    public static boolean extraEnabled = false;
    /**
     * When set, each published FPS sample is written with Log.e under the WebViewFPS tag.
     */
    public static boolean logEnabled = false;

    /**
     * Set by drawOverlay and reset by clearFrameDrawn; onFrameTick returns its negation when no
     * new sample is ready.
     */
    private static boolean frameDrawn = false;
    /**
     * Zero means no tick has been seen yet; the first tick seeds it.
     */
    private static long lastFrameTime = 0;
    /**
     * Frame time and frame count gathered since the last published sample; both reset together
     * when a sample is computed.
     */
    private static long intervalSumMs = 0;
    private static double currentFps = 0;
    private static int frameCount = 0;
    /**
     * Created on the first draw; a null bgPaint is the signal to build all three paints.
     */
    private static Paint bgPaint;
    private static Paint textPaint;
    private static Paint warnPaint;
    /**
     * Null hides the Chromium row until setChromiumLabel is called.
     */
    private static String chromiumLabel = null;
    /**
     * Shown by default; setting it to null hides the row.
     */
    private static String webViewLabel = "WebView Comp";

    /**
     * Ensures at most one delayed benchmark check is pending at a time.
     */
    private static boolean benchmarkScheduled = false;
    /**
     * Once set, stays set, and every later logged sample is added to the running average.
     */
    private static boolean benchmarkRunning = false;
    private static int benchmarkSamples;
    private static double benchmarkFpsSum;

    // Read debug switches from system properties
    private static int lastBenchmarkRequest;

    static {
        // Any failure reading properties is swallowed, leaving the field defaults, so the overlay
        // stays off.
        try {
            int fpsFlag = SystemProperties.getInt("debug.uc.fps", -1);
            int fpsexFlag = SystemProperties.getInt("debug.uc.fpsex", -1);
            // Either property equal to 1 turns the overlay on, and fpsex also turns on the extra
            // row. Only both equal to 0 turns it off explicitly; mixed values such as -1 and 0
            // leave the defaults unchanged.
            if (fpsFlag == 1 || fpsexFlag == 1) {
                FpsOverlay.enabled = true;
                FpsOverlay.statsEnabled = true;
                FpsOverlay.extraEnabled = (fpsexFlag == 1);
                final int fpsLogFlag = SystemProperties.getInt("debug.uc.fps_log", -1);
                if (fpsLogFlag == 1) {
                    FpsOverlay.logEnabled = true;
                }
            } else if (fpsFlag == 0 && fpsexFlag == 0) {
                FpsOverlay.enabled = false;
                FpsOverlay.statsEnabled = false;
            }
            SystemProperties.getInt("debug.uc.fps_canvas", -1);
            // Records the startup value so that a value already set before launch does not start a
            // benchmark; only a later change does.
            lastBenchmarkRequest = SystemProperties.getInt("debug.uc.fps_bm", -1);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Paints one 30-pixel row per visible label, with the text baseline 22 pixels into the row and
     * right-aligned 2 pixels from the right edge. When fixed is true the panel sits at the top of
     * the visible area; otherwise its bottom meets the visible bottom.
     */
    public static void drawOverlay(
            Canvas canvas, View container, OverlayInfo info, boolean fixed) {
        if (!enabled) return;
        // The check runs 10 seconds later on the view's handler. Clearing the flag at its end lets
        // the next draw schedule another check, so the property is polled about every 10 seconds
        // while drawing continues.
        if (!benchmarkScheduled) {
            benchmarkScheduled = true;
            container.postDelayed(
                    () -> {
                        final int benchmarkRequest =
                                SystemProperties.getInt("debug.uc.fps_bm", -1);
                        // Starts only on a positive value that differs from the last one seen. For
                        // example, 0 to 3 starts a run, staying at 3 does nothing, and 3 to 4
                        // restarts it with a fresh sum.
                        if (benchmarkRequest > 0 && benchmarkRequest != lastBenchmarkRequest) {
                            Log.e(
                                    "WebViewFPS",
                                    "Start new benchmark debug.uc.fps_bm=" + benchmarkRequest);
                            sampleIntervalMs = 5000;
                            FpsOverlay.logEnabled = true;
                            benchmarkRunning = true;
                            benchmarkSamples = 0;
                            benchmarkFpsSum = 0;
                        }
                        lastBenchmarkRequest = benchmarkRequest;
                        benchmarkScheduled = false;
                    },
                    10000);
        }
        // Tells onFrameTick that a frame was painted since the last clearFrameDrawn.
        frameDrawn = true;

        if (bgPaint == null) {
            bgPaint = new Paint();
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setColor(0xcf5f5f5f);
            textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(0xff00ff00);
            textPaint.setTextSize(24);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));

            warnPaint = new Paint();
            warnPaint.setStyle(Paint.Style.FILL);
            warnPaint.setColor(0xffff0000);
            warnPaint.setTextSize(24);
            warnPaint.setTextAlign(Paint.Align.RIGHT);
        }

        int width = container.getWidth();
        int height = container.getHeight();
        int startY = container.getScrollY();
        int startX = container.getScrollX();
        int paddingY = 0;
        int paddingOffset = 2;

        final String engine = CanvasHelper.isHardwareAccelerated(canvas) ? "" : "";
        final float refreshRate = FrameRate.getRefreshRate();
        final float targetRate = FrameRate.getRefreshRate();
        // Each frame missing from the target counts twice. For example, 50 fps against a 60 Hz
        // target gives (50 - 10) * 100 / 60 ≈ 66.7%; at or above the target the result is 100.
        float realPerc =
                currentFps >= targetRate
                        ? 100f
                        : (((float) (currentFps - (targetRate - currentFps))) * 100) / targetRate;
        // Displays below 60 Hz are scaled down further, so a 30 Hz display running at 30 fps shows
        // 100 * 30 / 60 = 50%.
        if (targetRate < 60) {
            realPerc *= targetRate / 60;
        }
        // Clamps negative values: 20 fps at 60 Hz gives (20 - 40) * 100 / 60 ≈ -33, which becomes
        // 0.
        realPerc = realPerc >= 0 ? realPerc : 0;
        // Locale.US keeps the decimal point a dot. The rate gets one decimal, while the refresh
        // rate and percentage are rounded to whole numbers.
        final String mainLabel =
                String.format(
                        Locale.US,
                        "%s%.1f/%dfps %d%%",
                        engine,
                        currentFps,
                        Math.round(refreshRate),
                        Math.round(realPerc));

        String chromiumVersion = "";
        switch (info.state) {
            case 1:
                {
                    chromiumVersion = "";
                    break;
                }
            case 2:
                {
                    chromiumVersion = "";
                    break;
                }
            case 4:
                {
                    chromiumVersion = "";
                    break;
                }
            default:
                {
                    chromiumVersion = "";
                    break;
                }
        }
        final String versionLabelOut =
                com.uc.core.rename.androidx.core.graphics.b.a(mainLabel, chromiumVersion);

        // A null or empty info line gets length 0, which both hides its row and leaves it out of
        // the height.
        final int v0Len = TextUtils.isEmpty(info.firstLine) ? 0 : info.firstLine.length();
        final int v1Len = TextUtils.isEmpty(info.secondLine) ? 0 : info.secondLine.length();
        final String compassLabel = info.webCompass ? "WebCompass" : null;
        String snapshotInfo = info.snapshot;
        snapshotInfo =
                TextUtils.isEmpty(snapshotInfo)
                        ? com.uc.core.rename.androidx.core.graphics.b.a("", "none")
                        : "" + snapshotInfo;
        snapshotInfo =
                "none".equals(snapshotInfo)
                        ? null
                        : com.uc.core.rename.androidx.core.graphics.b.a("Snapshot: ", snapshotInfo);
        // Appends the flag to the snapshot text as the digit 1 or 0.
        if (snapshotInfo != null) {
            snapshotInfo += info.snapshotFlag ? 1 : 0;
        }

        // Width allows 14.4 pixels per character of the longest info line or version label, with a
        // minimum of 250; a 30-character line gives 432. The other rows are not measured.
        final int total = Math.max(v0Len, v1Len);
        final int length =
                versionLabel != null ? Math.max(total, versionLabel.length()) : total;
        final int realWidth = (int) (length * 14.4);
        final int paddingWidth = 250;
        int calculatedWidth = Math.max(paddingWidth, realWidth);

        final int baseHeight = 0;
        // Counts 30 pixels for the main row plus 30 for each optional row shown; the count must
        // match the translate calls below, or text falls outside the background.
        int calculatedHeight = baseHeight;
        calculatedHeight += 30;
        if (extraEnabled) {
            calculatedHeight += 30;
        }
        if (v0Len > 0) {
            calculatedHeight += 30;
        }
        if (v1Len > 0) {
            calculatedHeight += 30;
        }
        if (webViewLabel != null) {
            calculatedHeight += 30;
        }
        if (compassLabel != null) {
            calculatedHeight += 30;
        }
        if (snapshotInfo != null) {
            calculatedHeight += 30;
        }
        if (chromiumLabel != null) {
            calculatedHeight += 30;
        }
        if (versionLabel != null) {
            calculatedHeight += 30;
        }

        // The save and restore pair keeps the caller's canvas transform unchanged.
        canvas.save();
        if (fixed) {
            canvas.translate(startX, startY);
        } else {
            // Moves the panel up by its own height so its bottom meets the bottom of the visible
            // area; paddingY is 0.
            canvas.translate(startX, startY + height + paddingY - calculatedHeight);
        }
        canvas.drawRect(
                width - calculatedWidth,
                0,
                width,
                calculatedHeight,
                bgPaint);
        // Draws the main row first; each later row shifts down 30 pixels before drawing.
        canvas.drawText(versionLabelOut, width - paddingOffset, 22, textPaint);
        if (v0Len > 0) {
            canvas.translate(0, 30);
            canvas.drawText(info.firstLine, width - paddingOffset, 22, textPaint);
        }

        if (v1Len > 0) {
            canvas.translate(0, 30);
            canvas.drawText(info.secondLine, width - paddingOffset, 22, textPaint);
        }

        if (extraEnabled) {
            canvas.translate(0, 30);
            final String diffLabel = "T1: ? sec";
            final String statsInfo = diffLabel;
            canvas.drawText(statsInfo, width - paddingOffset, 22, textPaint);
        }
        if (webViewLabel != null) {
            canvas.translate(0, 30);
            canvas.drawText(webViewLabel, width - paddingOffset, 22, textPaint);
        }
        if (compassLabel != null) {
            canvas.translate(0, 30);
            canvas.drawText(compassLabel, width - paddingOffset, 22, textPaint);
        }
        if (snapshotInfo != null) {
            canvas.translate(0, 30);
            canvas.drawText(snapshotInfo, width - paddingOffset, 22, textPaint);
        }
        if (chromiumLabel != null) {
            canvas.translate(0, 30);
            canvas.drawText(chromiumLabel, width - paddingOffset, 22, textPaint);
        }
        if (versionLabel != null) {
            canvas.translate(0, 30);
            canvas.drawText(versionLabel, width - paddingOffset, 22, textPaint);
        }
        canvas.restore();
    }

    /**
     * Call every frame tick for FPS frames accounting.
     *
     * @return false if FPS measuring is disabled; true if a new FPS sample was computed or no
     *     overlay frame was drawn since the last clear.
     */
    public static boolean onFrameTick() {
        if (!enabled) return false;
        // Seeds the timestamp, so the first interval is 0 and still counts as a frame.
        if (lastFrameTime <= 0) {
            lastFrameTime = System.currentTimeMillis();
        }
        long currentTime = System.currentTimeMillis();
        long intervalMs = currentTime - lastFrameTime;
        // Gaps of 500 ms or more, such as idle pauses, are left out of both the sum and the count,
        // so they do not drag the rate down.
        if (intervalMs < 500) {
            intervalSumMs += intervalMs;
            frameCount++;
        }
        lastFrameTime = currentTime;
        // For example, 61 frames totalling 1008 ms give 61 * 1000 / 1008 ≈ 60.5 fps.
        if (intervalSumMs > sampleIntervalMs) {
            currentFps = frameCount * 1000.0 / intervalSumMs;
            intervalSumMs = frameCount = 0;
            if (logEnabled) {
                if (benchmarkRunning) {
                    // The benchmark figure is the mean of the published per-sample rates since the
                    // run started.
                    benchmarkFpsSum += currentFps;
                    ++benchmarkSamples;
                    Log.e(
                            "WebViewFPS",
                            "FPS: "
                                    + currentFps
                                    + ", benchmark: "
                                    + (benchmarkFpsSum / benchmarkSamples));
                } else Log.e("WebViewFPS", "FPS: " + currentFps);
            }
            return true;
        }
        return !frameDrawn;
    }

    public static void clearFrameDrawn() {
        frameDrawn = false;
    }

    public static void setChromiumLabel(String label) {
        // A null label is shown as an empty name; any call makes the row visible.
        chromiumLabel = String.format("Chromium: %s", label == null ? "" : label);
    }

    public static void setWebViewLabel(String label) {
        // Null hides the row and removes its height from the panel.
        webViewLabel = label;
    }
}
