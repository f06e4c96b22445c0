package unnamed

/**
 * Names the service modules of the app: one generated table (cn_auto_service) for each module that
 * declares services.
 */
class ServiceModuleSource {

    fun serviceModuleClassNames(): List<String> = listOf(
        "com.milavan.wireless.cn_auto_service.Cnb_configCNService$$",
        "com.milavan.wireless.cn_auto_service.Cnb_resourceCNService$$",
        "com.milavan.wireless.cn_auto_service.Cnb_trackCNService$$",
        "com.milavan.wireless.cn_auto_service.Cnb_utilsCNService$$",
        "com.milavan.wireless.cn_auto_service.Cnintlandroid_biz_globalCNService$$"
    )
}
