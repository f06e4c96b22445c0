package com.milavan.wireless.cnb_interface.cnb_resource

import com.alibaba.fastjson.JSONObject

/**
 * One page's dynamic resources as the resource centre holds them: the page, its config version,
 * the JS bundle and page protocol (remote URL and local copy), the H5 resource list, whether it is
 * the preset (shipped) copy, and whether everything is on the device.
 */
data class CNResourceConfigItem(
    var routerMap: String? = null,
    var pageId: String? = null,
    var version: String? = null,
    var configId: String? = null,
    var jsUrl: String? = null,
    var protocolLocalPath: String? = null,
    var protocolUrl: String? = null,
    var h5LocalPath: String? = null,
    var isPreset: Boolean = false,
    var isRefreshAtOnce: Boolean = false,
    var isResourceReady: Boolean = false
) {
    var jsLocalPath: String? = null
    /** The H5 resource list config as given (JSON text). */
    var h5Config: String? = null
    var h5ConfigContent: JSONObject? = null
    var protocolContent: JSONObject? = null
}
