/*
 * Wraps one Android SharedPreferences file, opened in private mode from the application context
 * when the object is built. Primitive reads and writes go straight through. Each write opens its
 * own editor and finishes with apply(), which updates memory at once and writes to disk later.
 * Objects are stored as strings, and getObject reverses the encoding that saveObject applies.
 */
package com.milavan.wireless.cnb_utils.sp

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import com.milavan.wireless.cnb_interface.cnb_storage.ISharedStorage
import com.milavan.wireless.ServiceLocator

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

open class SharedStorageImpl(protected var mFileName: String): ISharedStorage {

    /**
     * Assigned by the init block, so it is set before any other method runs. A later change to
     * mFileName does not reopen the file.
     */
    private lateinit var mSP: SharedPreferences

    init {
        initStorage()
    }

    private fun initStorage() {
        mSP = ServiceLocator.env.application.getSharedPreferences(mFileName, Context.MODE_PRIVATE)
    }

    override fun getString(key: String, defValue: String?): String? = mSP.getString(key, defValue)

    override fun getLong(key: String, defValue: Long): Long = mSP.getLong(key, defValue)

    override fun getInt(key: String, defValue: Int): Int = mSP.getInt(key, defValue)

    override fun getBoolean(key: String, defValue: Boolean): Boolean = mSP.getBoolean(key, defValue)

    override fun getFloat(key: String, defValue: Float): Float = mSP.getFloat(key, defValue)

    // Objects are kept as Base64 text of their Java serialization
    override fun <T : Any?> getObject(key: String): T? {
        var obj: T? = null
        try {
            // A missing key yields "", which decodes to zero bytes. The ObjectInputStream
            // constructor then throws while reading its header, and the method returns null.
            val base64String = mSP.getString(key, "")
            base64String?.let {
                val bytes = base64String.toByteArray()
                val base64Bytes = Base64.decode(bytes, Base64.DEFAULT)
                val bais = ByteArrayInputStream(base64Bytes)
                val ois = ObjectInputStream(bais)
                // T is erased at runtime, so a stored object of the wrong type is not caught here.
                // It surfaces as a ClassCastException where the caller uses the result.
                @Suppress("UNCHECKED_CAST")
                obj = ois.readObject() as T
                bais.close()
                ois.close()
            }
        } catch (e: Exception) {
            // Corrupt Base64 text, a missing class or a stream error all end here, and the method
            // returns null.
            e.printStackTrace()
        }

        return obj
    }

    override fun saveString(key: String, value: String?) {
        mSP.edit().putString(key, value).apply()
    }

    override fun saveLong(key: String, value: Long) {
        mSP.edit().putLong(key, value).apply()
    }

    override fun saveInt(key: String, value: Int) {
        mSP.edit().putInt(key, value).apply()
    }

    override fun saveBoolean(key: String, value: Boolean) {
        mSP.edit().putBoolean(key, value).apply()
    }

    override fun saveFloat(key: String, value: Float) {
        mSP.edit().putFloat(key, value).apply()
    }

    // A null object removes the key
    override fun <T : Any?> saveObject(key: String, myObject: T?) {
        when (myObject) {
            null -> mSP.edit().remove(key).apply()
            else -> {
                val baos = ByteArrayOutputStream()
                var oos: ObjectOutputStream? = null
                try {
                    oos = ObjectOutputStream(baos)
                    oos.writeObject(myObject)
                } catch (e: IOException) {
                    // In the pre environment a serialization error is raised. Otherwise only the
                    // stack trace is printed and the method continues.
                    if (ServiceLocator.env.isPre()) {
                        throw RuntimeException(e)
                    } else {
                        e.printStackTrace()
                    }
                }

                // The DEFAULT flag inserts line breaks, and decoding with DEFAULT in getObject
                // accepts them.
                val base64Bytes = Base64.encode(baos.toByteArray(), Base64.DEFAULT)
                val base64String = String(base64Bytes)

                try {
                    baos.close()
                    oos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                mSP.edit().putString(key, base64String).apply()
            }
        }
    }

    override fun remove(key: String) {
        mSP.edit().remove(key).apply()
    }

    override fun contains(key: String): Boolean = mSP.contains(key)
}
