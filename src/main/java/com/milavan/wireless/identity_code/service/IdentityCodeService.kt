/*
 * Produces a pickup identity code for the user, preferring the server's code and falling back to
 * one built on the device from a stored record. refreshIdentityCode fetches that record with a
 * randomly chosen letter as its code type. saveLocalInfo checks the record and keeps it encrypted
 * in shared preferences, and loadIdentityBean decrypts it again. When requestIdentityCode gets no
 * usable server answer, deliverLocalCode loads the record and calls generateIdentityCode, which
 * joins a time-based HMAC code to a digit-scrambled form of the user index. The single shared
 * instance holds the lazily filled letter list, and the stored record is the only other state.
 */
package com.milavan.wireless.identity_code.service

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.wireless.security.open.SecurityGuardManager
import com.milavan.log.AppLogger
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.identity_code.entity.IdentityBean
import com.milavan.wireless.identity_code.request.GuoguoIdentityOfflineApi
import com.milavan.wireless.identity_code.request.IdentityCodeRequest
import com.milavan.wireless.identity_code.response.MtopMilavanGlobalAppPickupIdentityCodeGetResponse
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.utils.pay.Base64
import com.taobao.orange.OrangeConfig
import com.taobao.tao.remotebusiness.IRemoteBaseListener

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.random.Random

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

import unnamed.HexCodec

open class IdentityCodeService {

    companion object {
        private const val TAG = "IdentityCodeService"
        private const val storageKey = "USER_IDENTITY_INFO"
        private const val codePrefix = "CS8"
        private const val DAY_IN_MILLIS = 24 * 60 * 60 * 1000

        /**
         * Built once on first access; the synchronized lazy makes concurrent first callers share
         * one object.
         */
        val instance: IdentityCodeService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IdentityCodeService()
        }

        // The same instance under the names IdentityCodeView and GlobalHomePageActivity call it by.
        fun getInstanceLazy(): IdentityCodeService = instance
        val instanceHolder: Companion get() = this
    }

    /**
     * Filled by the first randomSecretKey call; it is internal so the property reference class can
     * read and replace it.
     */
    internal lateinit var secretKeyList: ArrayList<String>

    /**
     * Index n holds 10^n, so valid digit counts run from 0 to 9; hmacTruncate uses the entry as
     * its modulus.
     */
    private val digitPowers = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)

    /**
     * Only a config value spelled true, in any letter case, gives true; a missing value or any
     * other text gives false.
     */
    fun isQueryForced(): Boolean =
        OrangeConfig.getInstance()
            .getConfig(
                "common",
                "need_query_identity_info_force",
                false.toString()
            )
            ?.toBoolean() ?: false


    /**
     * Each of the six letters has an equal chance, since nextInt's upper bound is exclusive and
     * the index runs from 0 to size-1; refreshIdentityCode uses the result as the code type.
     */
    fun randomSecretKey(): String {
        if (!::secretKeyList.isInitialized) {
            secretKeyList = arrayListOf("A", "B", "C", "D", "E", "F")
        }

        return secretKeyList[Random.nextInt(0, secretKeyList.size)]
    }

    /**
     * Returns false when no record can be loaded; expireTime is compared as epoch milliseconds.
     */
    fun isCodeUnexpired(): Boolean {
        val identityBean = loadIdentityBean()
        return if (identityBean != null) {
            System.currentTimeMillis() < identityBean.expireTime
        } else {
            false
        }
    }


    fun saveLocalInfo(identityBean: IdentityBean) {
        // A record is kept only if it is not yet expired, has both a key and a code type, and has
        // a positive user index; otherwise the earlier stored record stays as it was.
        if (identityBean.expireTime > System.currentTimeMillis() && !TextUtils.isEmpty(identityBean.finalKeyStr) && !TextUtils.isEmpty(identityBean.codeType) && identityBean.userIndex > 0L) {
            encryptAndStore(identityBean)
        } else {
            AppLogger.e(TAG, "illegal local info $identityBean")
        }
    }

    /**
     * Serializes the record to JSON and encrypts it through the security guard component; when
     * there is no manager instance, nothing is written.
     */
    private fun encryptAndStore(identityBean: IdentityBean) {
        val appContext = MilavanApplication.getInstance()
        val beanString = JSON.toJSONString(identityBean)
        val securityGuardManager = SecurityGuardManager.getInstance(appContext)
        securityGuardManager?.let {
            val encryptString = it.dynamicDataEncryptComp?.dynamicEncryptDDp(beanString)
            SharedPreUtils.getInstance().saveStorage(storageKey, encryptString)
        }
    }

    /**
     * Returns null when storage is empty, when there is no security manager, or when decryption or
     * parsing throws, so callers treat all of these as having no record.
     */
    fun loadIdentityBean(): IdentityBean? {
        val securityGuardManager = SecurityGuardManager.getInstance(MilavanApplication.getInstance())
        securityGuardManager?.let {
            try {
                val encryptString = SharedPreUtils.getInstance().getStringStorage(storageKey, "")
                if (!StringUtil.isEmpty(encryptString)) {
                    val findString = it.dynamicDataEncryptComp?.dynamicDecryptDDp(encryptString)
                    val jsonObject = JSON.parseObject(findString, IdentityBean::class.java)
                    return jsonObject
                }
            } catch (_: Exception) {
            }

        }
        return null
    }


    /**
     * Example: userIndex 12345, codeType B, digitNum 6 and TOTP 004213 trace through
     * generateIndexedCode to 0624829197, giving CS80624829197004213B. A digit count of 0 gives an
     * empty TOTP and so null.
     */
    fun generateIdentityCode(userIndex: Long, totpPeriod: Long, key: String, digitNum: Int, codeType: String): String? {
        val generateCode = generateTotpCode(totpPeriod, key, digitNum)
        if (StringUtil.isEmpty(generateCode)) {
            return null
        }
        val identityCodeType = codeType

        val numRealUser = generateIndexedCode(userIndex, 10, generateCode.toLong(), digitNum, identityCodeType)
        // Layout: CS8 + 10-digit mixed index + TOTP digits + one-letter type. A null index
        // yields no code.
        val result = (numRealUser ?: return null) + generateCode + identityCodeType
        if (StringUtil.isEmpty(result)) {
            return null
        }

        return codePrefix + result
    }


    // Mixes the user index with the TOTP hash through repeated digit permutations;
    // a code type outside a..z just yields the zero-padded index.
    private fun generateIndexedCode(index: Long, lengthOfIndex: Int, hash: Long, securityCodeNum: Int, codeType: String): String? {
        try {
            if (!StringUtil.isEmpty(codeType) && codeType.length == 1 && Character.toLowerCase(codeType.toCharArray()[0]) <= 'z' && Character.toLowerCase(codeType.toCharArray()[0]) >= 'a' && hash.toString().length <= securityCodeNum) {
                // The letter's position in the alphabet (a=1, b=2) scales the hash: type B with
                // hash 4213 gives an offset of 8426.
                val offset = (Character.toLowerCase(codeType.toCharArray()[0]) - 'a' + 1) * hash
                val m1 = index + offset
                // Each stage is checked so the index part keeps a fixed width of lengthOfIndex
                // digits; any overflow refuses the whole code.
                if (m1.toString().length > lengthOfIndex) {
                    AppLogger.e(TAG, "generate error m1 length more than lengthOfIndex $lengthOfIndex")
                    return null
                }

                // Hash and offset are added in turn between permutations, so the result depends on
                // both. Each step can be undone given hash and type, because the permutation is
                // its own inverse.
                val m2 = permuteDigits(m1, lengthOfIndex) + hash
                if (m2.toString().length > lengthOfIndex) {
                    AppLogger.e(TAG, "generate error m2 length more than lengthOfIndex $lengthOfIndex")
                    return null
                }


                val m3 = permuteDigits(m2, lengthOfIndex) + offset
                if (m3.toString().length > lengthOfIndex) {
                    AppLogger.e(TAG, "generate error m3 length more than lengthOfIndex $lengthOfIndex")
                    return null
                }


                val m4 = permuteDigits(m3, lengthOfIndex) + hash
                if (m4.toString().length > lengthOfIndex) {
                    AppLogger.e(TAG, "generate error m4 length more than lengthOfIndex $lengthOfIndex")
                    return null
                }


                val permuted = permuteDigits(m4, lengthOfIndex)
                return padWithZeros(permuted, lengthOfIndex)
            } else {
                return padWithZeros(index, lengthOfIndex)
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, "generate error :" + e.message)
            return null
        }
    }

    /**
     * Swaps positions 1↔9, 2↔8, 3↔7 and 4↔6 of the zero-padded n-digit string. With n = 10 this
     * reverses digits 1 to 9 and leaves indices 0 and 5 in place, e.g. 0000020771 becomes
     * 0177020000. Applying it twice gives back the input.
     */
    private fun permuteDigits(num: Long, n: Int): Long {
        return swapDigits(
            swapDigits(
                swapDigits(
                    swapDigits(num, n, 1, 9),
                    n, 2, 8),
                n, 3, 7),
            n, 4, 6)

    }


    /**
     * Indices count from the left of the padded string. An out-of-range pair returns num
     * unchanged, so when n is below 10 the 1↔9 swap is skipped. Parsing back to Long drops leading
     * zeros, which the next call pads again.
     */
    private fun swapDigits(num: Long, n: Int, i: Int, j: Int): Long {
        if (i >= 0 && j >= 0 && i < n && j < n) {
            val paddedNum = padWithZeros(num, n)
            val swappedNum = StringBuilder(paddedNum)
            val temp = swappedNum[i]
            swappedNum.setCharAt(i, swappedNum[j])
            swappedNum.setCharAt(j, temp)
            return swappedNum.toString().toLong()
        } else {
            return num
        }
    }


    /**
     * Left-pads to n characters; a string that is already n characters or longer comes back as it
     * is.
     */
    private fun padWithZeros(num: Long, n: Int): String {
        val numStr = StringBuilder(num.toString())
        var i = n - numStr.length

        while (i >= 1) {
            numStr.insert(0, "0")
            --i
        }

        return numStr.toString()
    }


    private fun generateTotpCode(totpPeriod: Long, secretKey: String, codeDigitNum: Int): String {
        // Counts whole periods of epoch seconds, so totpPeriod is in seconds, and a zero period
        // makes this division throw.
        val timeIndex = System.currentTimeMillis() / 1000L / totpPeriod
        var code = hmacTruncate(secretKey, timeIndex, codeDigitNum)
        return if (codeDigitNum > 0) {
            // Example: 6 digits and code 4213 give 004213.
            val format = "%0" + codeDigitNum + "d"
            String.Companion.format(format, code) as String
        } else {
            ""
        }
    }


    // HMAC-SHA1 over the hex form of the time counter, then dynamic truncation to the requested digit count.
    private fun hmacTruncate(keyStr: String, timeIndex: Long, truncationDigits: Int): Int {
        val decode = Base64.decode(keyStr)
        val convertMessage = ByteArray(8)
        var value = timeIndex
        var i = 8

        // Writes the counter big-endian into indices 7 down to 1; the loop stops before index 0,
        // which stays zero.
        while (--i > 0) {
            convertMessage[i] = value.toByte()
            value = value ushr 8
        }

        val signKey = SecretKeySpec(decode, "HmacSHA1")
        var code = 0

        // Any failure in this block, including a digit count outside 0 to 9 when indexing
        // digitPowers, leaves code at 0.
        try {
            val hmac = Mac.getInstance("HmacSHA1")
            hmac.init(signKey)
            val encrypt = hmac.doFinal(HexCodec.toHex(convertMessage)?.toByteArray(Charsets.UTF_8))
            // The low nibble of the last of the 20 HMAC-SHA1 bytes picks an offset from 0 to 15,
            // so reading four bytes up to offset+3 stays in range.
            val offset = encrypt[encrypt.size - 1].toInt() and 0xf
            val binary = (encrypt[offset].toLong() and 255L shl 24) or
                    (((encrypt[offset + 1].toLong() and 255L) shl 16)) or
                    (((encrypt[offset + 2].toLong() and 255L) shl 8)) or
                    (encrypt[offset + 3].toLong() and 255L)

            // Clearing the top bit keeps the value non-negative; e.g. 1357872921 mod 10^6 gives
            // 872921.
            val finalBinary = binary and 0x7fffffffL
            code = (finalBinary % getDigitPower(truncationDigits)).toInt()
        } catch (_: Exception) {
        }

        return code
    }

    private fun getDigitPower(digit: Int): Int {
        return digitPowers[digit]
    }

    /**
     * Success with data passes on the server's code, mobile and expireTime. Null data, an
     * exception while reading the response, an error or a system error each fall back to
     * deliverLocalCode.
     */
    open fun requestIdentityCode(getIdentityCodeCallback: GetIdentityCodeCallback?) {
        IdentityCodeRequest.requestIdentityCode(object : IRemoteBaseListener {
            override fun onSuccess(i: Int, mtopResponse: MtopResponse, baseOutDo: BaseOutDo?, o: Any?) {
                try {
                    if (baseOutDo is MtopMilavanGlobalAppPickupIdentityCodeGetResponse) {
                        if (baseOutDo.data != null) {
                            getIdentityCodeCallback?.success(
                                baseOutDo.data.identityCode,
                                baseOutDo.data.mobile, baseOutDo.data.expireTime
                            )
                        } else {
                            deliverLocalCode(getIdentityCodeCallback)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    deliverLocalCode(getIdentityCodeCallback)
                }

            }

            override fun onError(i: Int, mtopResponse: MtopResponse?, o: Any?) {
                deliverLocalCode(getIdentityCodeCallback)
            }

            override fun onSystemError(i: Int, mtopResponse: MtopResponse?, o: Any?) {
                deliverLocalCode(getIdentityCodeCallback)
            }
        })
    }


    /**
     * Works on the shared instance's stored record and calls error when there is no record or no
     * code could be built.
     */
    private fun deliverLocalCode(getIdentityCodeCallback: GetIdentityCodeCallback?) {
        val identityBean = instance.loadIdentityBean()
        if (identityBean != null) {
            val localCode = instance.generateIdentityCode(
                identityBean.userIndex,
                identityBean.identityOfflineCodeTotpPeriod, identityBean.finalKeyStr,
                identityBean.totpTokenDigits,
                identityBean.codeType
            )
            if (!TextUtils.isEmpty(localCode)) {
                getIdentityCodeCallback?.success(
                    localCode,
                    identityBean.mobile, identityBean.identityOfflineCodeTotpPeriod
                )
                return
            }
        }
        getIdentityCodeCallback?.error()
    }


    /**
     * The chosen letter is sent with the request and written into the returned record as its code
     * type before validation; a null result stores nothing.
     */
    fun refreshIdentityCode() {
        val type = randomSecretKey()
        GuoguoIdentityOfflineApi.requestOfflineIdentity(type, object : GuoguoIdentityOfflineApi.OnResultListener {
            override fun onResult(identityBean: IdentityBean?) {
                identityBean?.let {
                    it.codeType = type
                    saveLocalInfo(it)
                }
            }
        })
    }

    /**
     * Overwrites the record with an empty string, so later loads find nothing to decrypt and
     * return null.
     */
    fun clearStoredInfo() {
        SharedPreUtils.getInstance().saveStorage(storageKey, "")
    }

    interface GetIdentityCodeCallback {
        /**
         * The third argument carries expireTime on the server path and the record's TOTP period on
         * the local path.
         */
        fun success(code: String?, mobile: String?, period: Long)
        fun error()
    }
}
