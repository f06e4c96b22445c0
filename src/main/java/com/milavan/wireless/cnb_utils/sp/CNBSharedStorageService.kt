/*
 * Implements the storage service interface by forwarding each call to a storage obtained from
 * StorageManager. Every read, write, remove and contains call uses getStorage() with no arguments,
 * which resolves to the global default file. StorageManager caches storages by name, so these
 * calls all reach the same SharedStorageImpl instance. The two custom methods instead return a
 * storage object for a named file, either shared or tied to the current user.
 */
package com.milavan.wireless.cnb_utils.sp

import com.milavan.wireless.cnb_interface.cnb_storage.ICNBStorageService
import com.milavan.wireless.cnb_interface.cnb_storage.ISharedStorage

class CNBSharedStorageService : ICNBStorageService {

    override fun getString(key: String, defValue: String?): String? =
            StorageManager.getStorage().getString(key, defValue)

    override fun getLong(key: String, defValue: Long): Long =
            StorageManager.getStorage().getLong(key, defValue)

    override fun getInt(key: String, defValue: Int): Int =
            StorageManager.getStorage().getInt(key, defValue)

    override fun getBoolean(key: String, defValue: Boolean): Boolean =
            StorageManager.getStorage().getBoolean(key, defValue)

    override fun getFloat(key: String, defValue: Float): Float =
            StorageManager.getStorage().getFloat(key, defValue)

    /**
     * Returns null both when the key is absent and when the stored text cannot be deserialized
     * into an object.
     */
    override fun <T : Any?> getObject(key: String): T? =
            StorageManager.getStorage().getObject(key)

    override fun saveString(key: String, value: String?) =
            StorageManager.getStorage().saveString(key, value)

    override fun saveLong(key: String, value: Long) =
            StorageManager.getStorage().saveLong(key, value)

    override fun saveInt(key: String, value: Int) =
            StorageManager.getStorage().saveInt(key, value)

    override fun saveBoolean(key: String, value: Boolean) =
            StorageManager.getStorage().saveBoolean(key, value)

    override fun saveFloat(key: String, value: Float) =
            StorageManager.getStorage().saveFloat(key, value)

    /**
     * Passing null deletes the key rather than storing an empty value.
     */
    override fun <T : Any?> saveObject(key: String, myObject: T?) =
            StorageManager.getStorage().saveObject(key, myObject)

    override fun remove(key: String) =
            StorageManager.getStorage().remove(key)

    override fun contains(key: String): Boolean =
            StorageManager.getStorage().contains(key)

    override fun customStorage(fileName: String): ISharedStorage =
            StorageManager.getStorage(STORE_DIMENSION.GLOBAL, fileName)

    /**
     * The user id is read at call time. With no user id this yields the same file as
     * customStorage.
     */
    override fun customStorageForCurrentUser(fileName: String): ISharedStorage =
            StorageManager.getStorage(STORE_DIMENSION.USER_ID, fileName)

}
