/*
 * Checks the app version name against a rule in a fixed order: a non-empty version string first,
 * then a non-empty multiVersion list, then minVersion and maxVersion bounds. The first form
 * present decides and later keys are ignored. A rule with none of them, a null rule, or an
 * exception gives NO_HANDE.
 */
package com.milavan.wireless.cnb_config.helper.filter

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLogger
import com.milavan.wireless.ServiceLocator

class VersionFilter : BaseOrangeFilter() {

    private val versionComparator = com.taobao.orange.candidate.f()

    override fun filter(json: JSONObject?): RESULT_TYPE {
        try {
            if (json == null) {
                return unhandled()
            }
            val version = json.getString(PARAM_VERSION)
            // A version key holding an empty string counts as absent, so the rule falls through to
            // multiVersion.
            if (!TextUtils.isEmpty(version)) {
                return toResult(
                    versionComparator.equals(
                        ServiceLocator.env.appVersionName,
                        version
                    )
                )
            }
            val multiVersion = json.getJSONArray(MULTI_VERSION_KEY)
            if (multiVersion != null && multiVersion.size > 0) {
                ServiceLocator.log.i(TAG, "multiVersion size = " + multiVersion.size + " " + JSON.toJSONString(multiVersion))
                // This branch uses plain list membership of the version name string, not
                // versionComparator, so entries must match it character for character.
                return toResult(multiVersion.contains(ServiceLocator.env.appVersionName))
            }
            val minVersion = json.getString(MIN_VERSION_KEY)
            val maxVersion = json.getString(MAX_VERSION_KEY)
            val currentVersion = ServiceLocator.env.appVersionName
            MilavanLogger.i(TAG, "当前版本号为：$currentVersion")
            // With only one bound set, only that side is tested. With both set, greaterEquals and
            // lessEquals must each return true.
            return if (TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(maxVersion)) {
                toResult(versionComparator.lessEquals(currentVersion, maxVersion))
            } else if (!TextUtils.isEmpty(minVersion) && TextUtils.isEmpty(maxVersion)) {
                toResult(versionComparator.greaterEquals(currentVersion, minVersion))
            } else if (!TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(maxVersion)) {
                toResult(
                    versionComparator.greaterEquals(currentVersion, minVersion) &&
                        versionComparator.lessEquals(currentVersion, maxVersion)
                )
            } else {
                unhandled()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MilavanLogger.w(TAG, e.message)
        }
        return unhandled()
    }

    companion object {
        private const val PARAM_VERSION = "version"
        private const val MAX_VERSION_KEY = "maxVersion"
        private const val MIN_VERSION_KEY = "minVersion"
        private const val MULTI_VERSION_KEY = "multiVersion"
    }
}
