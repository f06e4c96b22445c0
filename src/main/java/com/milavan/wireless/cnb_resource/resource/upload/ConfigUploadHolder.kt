package com.milavan.wireless.cnb_resource.resource.upload

import com.milavan.wireless.MonitorFacade
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep

/**
 * Reports each step of getting, downloading and using a dynamic page's resources to the monitor,
 * under the step's name, with the page, version and config id beside any extra values.
 */
object ConfigUploadHolder {
    const val MODULE = "CNBResource"

    val reporter = StepReporter()

    fun getStepReporter(): StepReporter = reporter

    fun uploadStatistics(pageId: String?, version: String?, configId: String?, step: ConfigLoadStep,
                         extra: Map<String, Any?>? = null) {
        val args = HashMap<String, Any?>()
        extra?.let { args.putAll(it) }
        // Set after the extra values, so pageId, version and configId overwrite any same keys in
        // extra.
        args["pageId"] = pageId
        args["version"] = version
        args["configId"] = configId
        // The step's enum name is the event name under the CNBResource module.
        MonitorFacade.getInstance().commitWithModule(MODULE, step.name, args)
    }

    class StepReporter {
        fun report(pageId: String?, version: String?, configId: String?, step: ConfigLoadStep,
                   extra: Map<String, Any?>? = null) {
            uploadStatistics(pageId, version, configId, step, extra)
        }
    }
}
