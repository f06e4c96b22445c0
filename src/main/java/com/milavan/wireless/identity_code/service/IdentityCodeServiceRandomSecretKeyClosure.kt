/*
 * Lets property-reference callers read and replace one service's key list through the receiver
 * given at construction, while name, owner and signature describe that property to Kotlin
 * reflection.
 */
package com.milavan.wireless.identity_code.service

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to IdentityCodeService.secretKeyList.
internal class IdentityCodeServiceRandomSecretKeyClosure(service: IdentityCodeService) : MutablePropertyReference0(service) {

    /**
     * Reading this before randomSecretKey has filled the lateinit list throws
     * UninitializedPropertyAccessException.
     */
    override fun get(): Any? {
        return (receiver as IdentityCodeService).secretKeyList
    }

    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as IdentityCodeService).secretKeyList = value as ArrayList<String>
    }

    override val name: String
        get() = "secretKeyList"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(IdentityCodeService::class.java)
    }

    override fun getSignature(): String {
        return "getSecretKeyList()Ljava/util/ArrayList;"
    }
}
