package com.milavan.wireless.component

/**
 * The result of a component action: a code (0 success, negative an error of the bus), an error
 * message, and the data items the component hands back by key.
 */
class ComponentResult private constructor(val code: Int, val errorMessage: String?) {
    private val data: HashMap<String, Any?> = HashMap()

    /**
     * Only code 0 is a success; every error code is negative.
     */
    fun isSuccess(): Boolean = code == CODE_SUCCESS

    /**
     * Null both for a missing key and for a key stored with null.
     */
    fun getDataItem(key: String): Any? = data[key]

    fun getDataItemWithNoKey(): Any? = data[NO_KEY]

    /**
     * Replaces any value already under the key; returns this, so calls can be chained.
     */
    fun addDataItem(key: String, value: Any?): ComponentResult {
        data[key] = value
        return this
    }

    override fun toString(): String = "ComponentResult(code=$code, errorMessage=$errorMessage, data=$data)"

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_ERROR = -2
        const val CODE_EXCEPTION = -3
        const val CODE_NULL_RESULT = -4
        /**
         * A component that adds an item under this exact key overwrites the no-key item.
         */
        private const val NO_KEY = "__no_key__"

        @JvmStatic
        fun success(key: String, value: Any?): ComponentResult = ComponentResult(CODE_SUCCESS, null).addDataItem(key, value)

        @JvmStatic
        fun successWithNoKey(value: Any?): ComponentResult = success(NO_KEY, value)

        @JvmStatic
        fun error(code: Int): ComponentResult = ComponentResult(code, null)

        @JvmStatic
        fun error(message: String?): ComponentResult = ComponentResult(CODE_ERROR, message)

        /**
         * With a null e the message reads "tag: null".
         */
        @JvmStatic
        fun exception(tag: String?, e: Throwable?): ComponentResult = ComponentResult(CODE_EXCEPTION, "$tag: ${e?.message}")

        /** The result of an action that set none. */
        @JvmStatic
        fun setNull(): ComponentResult = ComponentResult(CODE_NULL_RESULT, "no result")
    }
}
