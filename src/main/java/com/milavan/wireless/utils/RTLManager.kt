/*
 * Decides right-to-left layout from the app's current language, treating only the Hebrew codes
 * "he" and "iw" as RTL, and applies that choice to views. In debug mode a stored "mock_rtl" int
 * takes precedence: 1 forces RTL, any other value except -1 forces LTR, and -1 means no override.
 * Each helper calls isRTL again, so a change is picked up on the next call.
 */
package com.milavan.wireless.utils

import android.view.View

object RTLManager {
    private const val MOCK_RTL_KEY = "mock_rtl"

    fun isRTL(): Boolean {

        if (AppUtils.isDebugMode) {
            val mockRTL = SharedPreUtils.getInstance().getIntStorage(MOCK_RTL_KEY, -1)
            if (mockRTL != -1) {
                return mockRTL == 1
            }
        }
        val langInfo = AreaLanguageUtil.getInstance().currentLangInfo
        return (langInfo != null && (StringUtil.equals(langInfo.langCode, "he") || StringUtil.equals(langInfo.langCode, "iw")))
    }

    fun makeViewFitRTLMirror(view: View?) {
        if (isRTL()) {
            // Scaling the X axis by -1 mirrors the view horizontally. A null view is ignored.
            view?.scaleY = 1F
            view?.scaleX = -1F
        }
    }

    fun getRTLDirection(): Int {
        return if (isRTL()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    /**
     * Both force setters apply their direction without consulting isRTL.
     */
    fun setViewLTRForce(view: View) {
        view.layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    fun setViewRTLForce(view: View) {
        view.layoutDirection = View.LAYOUT_DIRECTION_RTL
    }
}
