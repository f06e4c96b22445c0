/*
 * Watches embedded views in a WebView page and turns slow or duplicate view creation, failed
 * penetration, unsupported SurfaceView children and blank or failed surface captures into custom
 * stats records. Each report path first asks its own native nativeShouldReport gate with the
 * page's pv_id, then hands commitWpkRecord to executor f_4 instead of running it inline. Surface
 * checks run as a small state machine kept in each EmbedSurface's t and u fields.
 * scheduleSurfaceDetect samples and schedules, the surface create and destroy callbacks
 * reschedule, and detectSurfaceContent copies pixels that checkEmptySurfaceContent or
 * reportSurfaceFailure then judge. initConfig, run from the constructor, fills the sampling and
 * delay settings this machine reads.
 */
package org.chromium.android_webview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.chromium.base.KLogImpl;
import org.chromium.base.TraceEvent;
import org.chromium.base.wpkbridge.WPKStatsUtil;
import org.chromium.content.browser.EmbedSurface;
import org.chromium.content.browser.EmbedSurfaceManager;
import org.chromium.url.GURL;
import org.json.JSONArray;
import org.json.JSONObject;

public class EmbedViewMonitor {
    private static final boolean DEBUG = org.chromium.base.j1.d;
    private boolean enabled;
    /**
     * When true, every surface create or destroy reschedules a check, not only one that follows a
     * finished check; only the j1.f override in initConfig sets it.
     */
    private boolean forceResume;
    /**
     * Read as a percent and compared against Math.random() * 100 when a surface in state 0 is
     * sampled.
     */
    private int sampleRate;
    /**
     * Range in seconds for the first check's delay, drawn uniformly between timeMin and timeMax.
     */
    private int timeMin;
    private int timeMax;
    /**
     * Range in seconds for the delay used when a surface lifecycle callback reschedules a check.
     */
    private int resumeMin;
    private int resumeMax;
    /**
     * Stays null when the config lists no hosts, which turns the exclusion loop off.
     */
    private ArrayList<String> excludeHosts;
    /**
     * Holds one entry per container between onGetViewStart and onGetViewFinished; a second start
     * for the same container replaces the first.
     */
    private HashMap<EmbedViewContainer, Bundle> pendingStartTimes = new HashMap<EmbedViewContainer, Bundle>();

    /**
     * Value of t for a surface that has not been sampled yet.
     */
    public static final int DEFAULT_STATE = 0;


    private EmbedViewMonitor() {
        initConfig();

    }

    //slow getview
    public final void onGetViewStart(EmbedViewContainer container) {
        // The start time goes under the key "start", which onGetViewFinished reads back.
        Bundle bundle = new Bundle();
        bundle.putLong("start", System.currentTimeMillis());
        pendingStartTimes.put(container, bundle);
    }

    public final void onGetViewFinished(EmbedViewContainer container) {
        // Removing the entry means each start is measured at most once; a finish with no prior
        // start does nothing.
        Bundle bundle = pendingStartTimes.remove(container);
        if (bundle != null) {
            long start_time = bundle.getLong("start");
            long time = System.currentTimeMillis() - start_time;
            // Only calls over one second count, e.g. a start at 10000 ms and a finish at 11500 ms
            // gives 1500 and reports it.
            if (time > 1000) {
                if (DEBUG) {
                    org.chromium.base.o0.a("EmbedViewMonitor",
                            "Slow getView, " + "id=" + container.e() + ", time(ms)=: " + time);
                }
                KLogImpl.a(2, "embedview",
                        "Slow getView " + "id:" + container.e() + " time: " + time);
                AwContents awContents = container.b();
                String pv_id = awContents.f0();
                // The native gate decides per pv_id whether the record is sent; the log line above
                // is written either way.
                if (nativeShouldReportGetViewSlow(pv_id)) {
                    GURL gurl = awContents.c0();
                    String url = gurl != null ? gurl.h() : "";
                    String session_id = awContents.g0();
                    String param_type = container.g();
                    org.chromium.base.task.f.f_4.execute(() -> commitWpkRecord(pv_id, session_id, url,
                            "get_view_slow", param_type, String.valueOf(time), null));
                }
            }
        }
    }

    //getview duplicate
    public final void reportGetViewDuplicate(EmbedViewContainer container) {
        KLogImpl.a(2, "embedview",
                "onGetViewDuplicate " + "id:" + container.e() + " error reuse!");
        AwContents awContents = container.b();
        String pv_id = awContents.f0();
        // A duplicate record carries no result or extra value.
        if (nativeShouldReportGetViewDuplicate(pv_id)) {
            GURL gurl = awContents.c0();
            String url = gurl != null ? gurl.h() : "";
            String session_id = awContents.g0();
            String param_type = container.g();
            org.chromium.base.task.f.f_4.execute(() -> commitWpkRecord(pv_id, session_id, url,
                    "get_view_duplicate", param_type, null, null));
        }
    }


    public final void reportPenetrateFail(int reason, String csswithDiv, AwContents awContents) {
        // Only reason 2 with a message that starts with the "Embed view (" prefix is reported, and
        // that css text fills the param_type slot.
        if (reason == 2 && csswithDiv.startsWith("Embed view (")) {
            if (DEBUG) {
                org.chromium.base.o0.a("EmbedViewMonitor",
                        "Penetrated mode unsupported css: " + csswithDiv);
            }

            String pv_id = awContents.f0();
            if (nativeShouldReportPenetrateFail(pv_id)) {
                GURL gurl = awContents.c0();
                String url = gurl != null ? gurl.h() : "";
                String session_id = awContents.g0();
                org.chromium.base.task.f.f_4.execute(() -> commitWpkRecord(pv_id, session_id, url,
                        "page_penetrate_failed", csswithDiv, null, null));
            }
        }
    }


    /**
     * Meant to be called repeatedly for a container. Each call passes gates (enabled, API 24 or
     * later, a surface with a non-null b(), state not 2 or 3, a non-zero container size) and then
     * advances the state. State 0 is decided once: an excluded host or an unsampled surface
     * becomes 3, a sampled one becomes 1 with a due time in u. State 1 waits until u has passed,
     * then moves to 2 and posts one capture.
     */
    public final void scheduleSurfaceDetect(EmbedViewContainer container) {
        boolean allowDetect;
        allowDetect = enabled;
        allowDetect = allowDetect && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        EmbedSurface embedSurface = null;
        if (allowDetect) {
            embedSurface = EmbedSurfaceManager.a(container.d());
            allowDetect = embedSurface != null && embedSurface.b() != null;
        }
        if (allowDetect) {
            int state = embedSurface.t;
            // States 2 and 3 stop here, so an excluded, unsampled or already checked surface costs
            // nothing more.
            if (state == 3 || state == 2) {
                allowDetect = false;
            }
        }
        if (allowDetect) {
            ViewGroup container_view = container.h();
            // A zero-sized container is skipped without a state change, so a later call retries
            // it.
            allowDetect = container_view.getWidth() != 0 && container_view.getHeight() != 0;
        }
        if (allowDetect) {
            int state = embedSurface.t;
            if (state == EmbedViewMonitor.DEFAULT_STATE) {
                boolean exclude_sample = false;
                if (excludeHosts != null) {
                    GURL gurl = container.b().c0();
                    String url = gurl != null ? gurl.b() : "";
                    for (String exclude_host : excludeHosts) {
                        // This is a substring match, so an entry can match anywhere in url.
                        if (url.contains(exclude_host)) {
                            exclude_sample = true;
                            break;
                        }
                    }
                }
                // With sampleRate 30, Math.random() * 100 falls below 30 about 30% of the time;
                // with 100 it always does.
                if (exclude_sample) {
                    embedSurface.t = 3;
                } else if (Math.random() * 100 < sampleRate) {
                    // sampled: detect once the random delay has passed
                    embedSurface.t = 1;
                    // Delay example: timeMin 2, timeMax 6 and a random 0.5 give 1000 * (2 + 0.5 *
                    // 4) = 4000 ms from now.
                    embedSurface.u = System.currentTimeMillis() +
                            (long) (1000 * (timeMin + Math.random() * (timeMax - timeMin)));
                } else {
                    embedSurface.t = 3;
                }
                // Deciding state 0 never captures on the same call; the earliest capture comes on
                // a later call after u.
                allowDetect = false;
            } else if (state == 1) {
                if (System.currentTimeMillis() <= embedSurface.u) {
                    allowDetect = false;
                } else {
                    // Setting state 2 before the check makes each scheduled check run at most
                    // once until a surface lifecycle change reschedules it.
                    embedSurface.t = 2;
                }
            } else {
                allowDetect = false;
            }
        }
        if (!allowDetect) {
            return;
        }

        EmbedSurface surface = EmbedSurfaceManager.a(container.d());
        // The capture is posted to a Handler on the calling thread's looper, so it runs after this
        // method has returned, including the SurfaceView scan below.
        new Handler().post(() -> detectSurfaceContent(container, surface));

        //surfaceview mode is not supported
        if (container.k()) {
            // The scan runs only on calls that posted a capture, so the SurfaceView report is sent
            // at most once per scheduled check.
            View container_view1 = container.h();
            if (container_view1 instanceof ViewGroup) {
                SurfaceView sv = findSurfaceView((ViewGroup) container_view1);
                if (sv != null) {
                    if (DEBUG) {
                        org.chromium.base.o0.a("EmbedViewMonitor",
                                "Surface mode not support SurfaceView, " + "id=" + container.e() +
                                        ", view=" + sv);
                    }
                    AwContents awContents = container.b();
                    String pv_id = awContents.f0();
                    if (nativeShouldReportSurfaceViewUnsupported(pv_id)) {
                        GURL gurl = awContents.c0();
                        String url = gurl != null ? gurl.h() : "";
                        String session_id = awContents.g0();
                        String param_type = container.g();
                        // class_name holds the view's toString() output, not just its class name.
                        String class_name = sv.toString();
                        org.chromium.base.task.f.f_4.execute(() -> commitWpkRecord(pv_id, session_id, url,
                                "surface_view_unsupported", param_type, class_name, null));
                    }
                }
            }
        }
    }

    public final void onSurfaceCreated(EmbedViewContainer container) {
        EmbedSurface embedSurface = EmbedSurfaceManager.a(container.d());
        if (embedSurface == null) {
            return;
        }
        // Bit 1 of s records that a create happened; the flags are later sent as the extra value
        // of surface records.
        embedSurface.s |= 1;
        // Only a surface whose check has already run (state 2), or any surface under forceResume,
        // is rescheduled, and it uses the resume range rather than the first-check range.
        if (embedSurface.t == 2 || forceResume) {
            embedSurface.t = 1;
            embedSurface.u = System.currentTimeMillis() +
                    (long) (1000 * (resumeMin + Math.random() * (resumeMax - resumeMin)));
        }
    }

    public final void onSurfaceDestroyed(EmbedViewContainer container) {
        EmbedSurface embedSurface = EmbedSurfaceManager.a(container.d());
        if (embedSurface == null) {
            return;
        }
        // Bit 2 records a destroy, so after both a create and a destroy s holds 3.
        embedSurface.s |= 2;
        // Same rescheduling as onSurfaceCreated, e.g. resumeMin 1, resumeMax 3 and a random 0.25
        // give 1500 ms.
        if (embedSurface.t == 2 || forceResume) {
            embedSurface.t = 1;
            embedSurface.u = System.currentTimeMillis() +
                    (long) (1000 * (resumeMin + Math.random() * (resumeMax - resumeMin)));
        }
    }

    /**
     * Runs from the Handler posted in scheduleSurfaceDetect and checks container.k() and b() again
     * when it runs; below API 26 it does nothing.
     */
    final void detectSurfaceContent(EmbedViewContainer container, EmbedSurface embedSurface) {
        if (container.k()) {
            if (embedSurface.b() != null) {
                //API level >= 26
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    TraceEvent.begin("EmbedViewMonitor.detectSurfaceContent", null);
                    // The bitmap takes the container view's size at capture time, which
                    // scheduleSurfaceDetect had seen as non-zero.
                    Bitmap bitmap = Bitmap.createBitmap(
                            container.h().getWidth(),
                            container.h().getHeight(),
                            Bitmap.Config.ARGB_8888);
                    // The flags are copied now, so a record shows the lifecycle bits as of the
                    // request, not as of the callback.
                    int surfaceFlags = embedSurface.s;
                    PixelCopy.OnPixelCopyFinishedListener listener = copyResult -> {
                        if (copyResult == PixelCopy.SUCCESS) {
                            checkEmptySurfaceContent(this, container, bitmap, surfaceFlags);
                        } else {
                            reportSurfaceFailure(this, container, copyResult, surfaceFlags);
                        }
                    };
                    // The listener runs on this thread's Handler; the trace section ends once the
                    // request is issued, before the copy completes.
                    PixelCopy.request(embedSurface.b(), bitmap, listener, new Handler());
                    TraceEvent.end("EmbedViewMonitor.detectSurfaceContent", null);
                }
            }
        }
    }

    /**
     * Handles any PixelCopy result other than SUCCESS and sends the result code as result and the
     * surface flags as extra.
     */
    static void reportSurfaceFailure(EmbedViewMonitor embedViewMonitor, EmbedViewContainer container, int faildResult, int surfaceFlags) {
        if (DEBUG) {
            org.chromium.base.o0.a("EmbedViewMonitor",
                    "Surface content is failure, " + "id=" + container.e() +
                            ", faildResult=" + faildResult);
        }

        //check if sampled
        AwContents awContents = container.b();
        String pv_id = awContents.f0();
        if (nativeShouldReportSurfaceDetectError(pv_id)) {
            GURL gurl = awContents.c0();
            String url = gurl != null ? gurl.h() : "";
            String session_id = awContents.g0();
            String param_type = container.g();
            org.chromium.base.task.f.f_4.execute(() -> {
                commitWpkRecord(pv_id, session_id, url, "surface_detect_error", param_type,
                        String.valueOf(faildResult), String.valueOf(surfaceFlags));
                KLogImpl.a(2, "embedview", "notifySurfacePixelCopyFailed id:" + container.e());
            });
        }
    }

    /**
     * Judges a copied frame as blank when every pixel is transparent or every pixel is white, and
     * reports the kind with the surface flags.
     */
    static void checkEmptySurfaceContent(EmbedViewMonitor embedViewMonitor, EmbedViewContainer container, Bitmap bitmap, int surfaceFlags) {
        TraceEvent.begin("EmbedViewMonitor.checkEmptySurfaceContent", null);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int size = w * h;
        int[] pixels = new int[size];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        boolean is_transparent = true;
        boolean is_white = true;
        // Both flags start true and each pixel can clear them; once both are false the scan stops,
        // e.g. an opaque black first pixel ends it at index 0.
        for (int i = 0; i < size; i++) {
            int pixel = pixels[i];
            if (pixel != Color.TRANSPARENT) {
                is_transparent = false;
            }
            if (pixel != Color.WHITE) {
                is_white = false;
            }
            if (!(is_transparent || is_white)) {
                break;
            }
        }
        // With zero pixels both flags stay true and transparent wins as type 1; otherwise at most
        // one can hold, since Color.TRANSPARENT differs from Color.WHITE.
        if (is_transparent || is_white) {
            int empty_type;
            if (is_transparent) {
                empty_type = 1;
            } else {
                empty_type = 2;
            }
            if (DEBUG) {
                org.chromium.base.o0.a("EmbedViewMonitor",
                        "Surface content is empty, " + "id=" + container.e() + ", " +
                                "transparent=" + (empty_type == 1) + ", " + "white=" +
                                (empty_type == 2));
            }

            //check if sampled
            AwContents awContents = container.b();
            String pv_id = awContents.f0();
            if (nativeShouldReportSurfaceContentEmpty(pv_id)) {
                GURL gurl = awContents.c0();
                String url = gurl != null ? gurl.h() : "";
                String session_id = awContents.g0();
                String param_type = container.g();
                org.chromium.base.task.f.f_4.execute(() -> {
                    commitWpkRecord(pv_id, session_id, url, "surface_content_empty", param_type,
                            String.valueOf(empty_type), String.valueOf(surfaceFlags));
                    KLogImpl.a(2, "embedview", "notifySurfaceContentIsEmpty id:" + container.e());
                });
            }
        }
        TraceEvent.end("EmbedViewMonitor.checkEmptySurfaceContent", null);
    }


    /**
     * Depth first in child order: an earlier sibling's subtree is searched before a later direct
     * child, and the first SurfaceView found is returned.
     */
    private static SurfaceView findSurfaceView(ViewGroup v) {
        int n = v.getChildCount();
        for (int i = 0; i < n; i++) {
            View child = v.getChildAt(i);
            if (child instanceof SurfaceView) {
                return (SurfaceView) child;
            } else if (child instanceof ViewGroup) {
                SurfaceView result = findSurfaceView((ViewGroup) child);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Fills one custom record and commits it; result and extra may be null, as in the duplicate
     * and penetrate reports.
     */
    private static void commitWpkRecord(String pv_id,
                                 String session_id,
                                 String url,
                                 String event,
                                 String param_type,
                                 String result,
                                 String extra) {
        org.chromium.base.wpkbridge.i wpkCustomRecord = new org.chromium.base.wpkbridge.i();
        wpkCustomRecord.d = 10003;
        wpkCustomRecord.a = pv_id;
        wpkCustomRecord.b = session_id;
        wpkCustomRecord.c = url;
        wpkCustomRecord.e = event;
        wpkCustomRecord.f = param_type;
        wpkCustomRecord.g = result;
        wpkCustomRecord.h = extra;
        WPKStatsUtil.commitCustomRecord(wpkCustomRecord, "", "");
    }


    /**
     * One native gate per event type, each taking the page's pv_id and returning whether to
     * report.
     */
    private static native boolean nativeShouldReportGetViewSlow(String pv_id);


    private static native boolean nativeShouldReportGetViewDuplicate(String pv_id);


    private static native boolean nativeShouldReportPenetrateFail(String pv_id);


    private static native boolean nativeShouldReportSurfaceViewUnsupported(String pv_id);


    private static native boolean nativeShouldReportSurfaceContentEmpty(String pv_id);


    private static native boolean nativeShouldReportSurfaceDetectError(String pv_id);

    /**
     * A positive j1.f overrides the settings with fixed values; otherwise the JSON settings string
     * is parsed.
     */
    private void initConfig() {
        if (org.chromium.base.j1.f > 0) {
            int val = org.chromium.base.j1.f;
            // val_2 is half of val but at least 1: a j1.f of 5 gives 2, and 1 gives 0, which
            // becomes 1.
            int val_2 = val / 2 == 0 ? 1 : val / 2;
            enabled = true;
            forceResume = true;
            // Rate 100 makes Math.random() * 100 < 100 always true, so every surface is sampled.
            sampleRate = 100;
            timeMin = val;
            timeMax = timeMin;
            resumeMin = val_2;
            resumeMax = resumeMin;
        } else {
            String content = org.chromium.base.global_settings.e.m();
            // With no settings string every field keeps its Java default, so enabled stays false.
            if (content == null || content.isEmpty()) {
                return;
            }
            try {
                JSONObject config = new JSONObject(content);
                enabled = config.getBoolean("enable");
                forceResume = false;
                sampleRate = config.getInt("rate");
                timeMin = config.getInt("time_min");
                timeMax = config.getInt("time_max");
                resumeMin = config.getInt("resume_min");
                resumeMax = config.getInt("resume_max");
                // getJSONArray throws when exclude_host is missing, which lands in the catch and
                // turns monitoring off even though the other keys were read.
                JSONArray hostArr = config.getJSONArray("exclude_host");
                // An empty array leaves excludeHosts null.
                if (hostArr.length() > 0) {
                    excludeHosts = new ArrayList<String>();
                    for (int i = 0; i < hostArr.length(); i++) {
                        String host = hostArr.optString(i);
                        excludeHosts.add(host);
                    }
                }
            } catch (Exception e) {
                // Any missing key or bad JSON turns monitoring off; fields read before the failure
                // keep their values.
                enabled = false;
                e.printStackTrace();
            }
        }
    }
}
