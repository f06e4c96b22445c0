package com.milavan.wireless.cnb_interface.cnb_storage

/**
 * One key-value file.
 */
interface ISharedStorage {

    fun getString(key: String, defValue: String?): String?

    fun getLong(key: String, defValue: Long): Long

    fun getInt(key: String, defValue: Int): Int

    fun getBoolean(key: String, defValue: Boolean): Boolean

    fun getFloat(key: String, defValue: Float): Float

    /**
     * There is no default: an absent key gives null, and T is whatever the caller asks for.
     */
    fun <T : Any?> getObject(key: String): T?

    fun saveString(key: String, value: String?)

    fun saveLong(key: String, value: Long)

    fun saveInt(key: String, value: Int)

    fun saveBoolean(key: String, value: Boolean)

    fun saveFloat(key: String, value: Float)

    /**
     * Nullable, like saveString; pairs with getObject under the same key.
     */
    fun <T : Any?> saveObject(key: String, myObject: T?)

    fun remove(key: String)

    fun contains(key: String): Boolean
}
