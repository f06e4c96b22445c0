package com.milavan.wireless.cnb_config.helper

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.cnb_config.helper.filter.BaseOrangeFilter
import com.milavan.wireless.cnb_config.helper.filter.DeviceLevelFilter
import com.milavan.wireless.cnb_config.helper.filter.GrayRateFilter
import com.milavan.wireless.cnb_config.helper.filter.InternalGrayFilter
import com.milavan.wireless.cnb_config.helper.filter.MilavanVersionFilter
import com.milavan.wireless.cnb_config.helper.filter.VersionFilter
import com.milavan.wireless.cnb_config.helper.filter.WhiteBlackFilter

/**
 * Decides whether a gray rule applies here. The white/black lists and the internal-user flag
 * decide on their own when they handle the rule; otherwise every filter that handles it (version,
 * app edition, device level, gray rate) must agree, and a rule that none handles applies.
 */
class ConfigFilterManager private constructor() {

    /**
     * Order matters: the white/black lists are asked before the internal-user flag, and the first
     * filter that decides wins.
     */
    private val decidingFilters: List<BaseOrangeFilter> = listOf(WhiteBlackFilter(), InternalGrayFilter())

    private val conditionFilters: List<BaseOrangeFilter> =
        listOf(VersionFilter(), MilavanVersionFilter(), DeviceLevelFilter(), GrayRateFilter())

    fun matchFilter(bnnJsonObject: JSONObject?): Boolean {
        for (filter in decidingFilters) {
            when (filter.filter(bnnJsonObject)) {
                BaseOrangeFilter.RESULT_TYPE.TRUE -> return true
                BaseOrangeFilter.RESULT_TYPE.FALSE -> return false
                BaseOrangeFilter.RESULT_TYPE.NO_HANDE -> {}
            }
        }
        // NO_HANDE counts as agreement, so a rule no filter handles applies. none() stops at the
        // first FALSE, so the filters after it are not run.
        return conditionFilters.none { it.filter(bnnJsonObject) == BaseOrangeFilter.RESULT_TYPE.FALSE }
    }

    companion object {
        private val INSTANCE = ConfigFilterManager()

        @JvmStatic
        fun getInstance(): ConfigFilterManager = INSTANCE
    }
}
