/*
 * Hands out one ISharedStorage per resolved file name. Each SharedStorageImpl is created on first
 * request and cached under the object's lock. For example, "prefs" with user id "42" resolves to
 * "prefs_42", while GLOBAL or a missing user id gives "prefs".
 */
package com.milavan.wireless.cnb_utils.sp

import com.milavan.wireless.cnb_interface.cnb_storage.ISharedStorage
import com.milavan.wireless.ServiceLocator

object StorageManager {
    private const val DEFAULT_FILE_NAME = "userdata"
    private val storages: MutableMap<String, ISharedStorage> = mutableMapOf()

    /**
     * For Java callers this generates getStorage(), getStorage(dimension) and
     * getStorage(dimension, fileName).
     */
    @JvmOverloads
    fun getStorage(dimension: STORE_DIMENSION = STORE_DIMENSION.GLOBAL, fileName: String = DEFAULT_FILE_NAME): ISharedStorage {
        return openStorage(fileName, dimension)
    }

    // Per-user storages append the current user id to the file name
    private fun openStorage(fileName: String, typePar: STORE_DIMENSION): ISharedStorage {
        val filename = when (typePar) {
            STORE_DIMENSION.GLOBAL -> fileName
            STORE_DIMENSION.USER_ID -> {
                val userId = ServiceLocator.user.userId
                when {
                    userId.isNullOrEmpty() -> fileName
                    else -> fileName + "_" + userId
                }
            }
        }
        val prefKey = "$filename"
        // Holding the lock keeps two threads from creating two instances for the same name. Cached
        // storages from earlier users stay in the map.
        return synchronized(this) {
            storages[prefKey] ?: SharedStorageImpl(prefKey).also {
                storages[prefKey] = it
            }
        }
    }
}
