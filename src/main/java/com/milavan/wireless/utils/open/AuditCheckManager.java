package com.milavan.wireless.utils.open;

import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.mtop.response.data.LanguageChoseEntity;

import java.util.List;

/**
 * The app-store review ("audit") check of the global app: while a build is under review its
 * area and language lists are filtered and some entries are closed. No audit A/B test answers in
 * this build and nothing names what review hides, so the check always finds the app out of
 * review: the callback runs at once, the lists stay whole and checked entries stay open.
 */
public class AuditCheckManager {

    /** Asks for the audit A/B result, then runs the callback (which may be null). */
    public static void requestAuditABTest(Runnable callback) {
        // Runs at once on the caller's thread, so code after this call sees the callback's work
        // already done.
        if (callback != null) {
            callback.run();
        }
    }

    /** Filters the area list in place for review; out of review it keeps every area. */
    public static void filterAreaForAudit(List<AreaChoseEntity> areaList) {
    }

    /** Filters the language list in place for review; out of review it keeps every language. */
    public static void filterLanForAudit(List<LanguageChoseEntity> languageList) {
    }

    /** Whether an entry that the review check may close is open. */
    public static boolean isOpenWithCheck() {
        // Always open, as no review is ever found.
        return true;
    }
}
