package unnamed

import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.DomainConfig

class MtopInitializer private constructor() {

    /**
     * Registers the global domain set as soon as the singleton is built. Accessing instance is
     * what triggers it.
     */
    init {
        CNMtopBusinessUtils.registerBizDomain(CNMtopBusinessUtils.BizFlag.GLOBAL_BIZ, DomainConfig(
            "gateway.example", "gateway-pre.example","gateway-pre.example"));
    }

    /**
     * Does nothing. Calling it only forces instance, and with it the registration, to exist.
     */
    fun init() {
    }

    companion object {
        val instance = MtopInitializer()
    }
}
