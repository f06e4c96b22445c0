package com.milavan.wireless.components.init.Initscheduler.initjob.mtop

class MtopInitializer private constructor() {

    /**
     * Registers the global domain set as soon as the singleton is built. Accessing instance is
     * what triggers it.
     */
    init {
        CNMtopBusinessUtils.registerBizDomain(CNMtopBusinessUtils.BizFlag.GLOBAL_BIZ, DomainConfig(
            "gateway.example", "gateway-pre.example","gateway-pre.example"));
    }

    companion object {
        val instance = MtopInitializer()

        /**
         * Does nothing else. Calling it only forces instance, and with it the registration, to exist.
         */
        @JvmStatic
        fun init() {
            instance
        }
    }
}
