package com.milavan.wireless.adapter

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_track.ICNBLogService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBEnvironmentService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUIHandleService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUtilsService

/**
 * The services that the resource interceptors and toasts use, as ServiceLocator resolves them.
 */
object AdapterCenter {

    @JvmStatic
    fun log(): ICNBLogService = ServiceLocator.log

    @JvmStatic
    fun utils(): ICNBUtilsService = ServiceLocator.utils

    @JvmStatic
    fun uiHandle(): ICNBUIHandleService = ServiceLocator.uiHandle

    @JvmStatic
    fun env(): ICNBEnvironmentService = ServiceLocator.env
}
