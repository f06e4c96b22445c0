package com.milavan.wireless.cnb_interface.cnb_storage

import com.milavan.wireless.cnb_interface.ICNBService

/**
 * The app's key-value storage: the default file, and named files for everyone or for the current
 * user.
 */
interface ICNBStorageService : ISharedStorage, ICNBService {

    /**
     * A separate file, shared by all users, named by fileName.
     */
    fun customStorage(fileName: String): ISharedStorage

    fun customStorageForCurrentUser(fileName: String): ISharedStorage
}
