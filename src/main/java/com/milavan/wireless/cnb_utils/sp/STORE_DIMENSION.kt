/*
 * Names the two scopes a storage file can have: shared or per user.
 */
package com.milavan.wireless.cnb_utils.sp

enum class STORE_DIMENSION(val typeCode: Int, val typeDesc: String) {

    GLOBAL(0, "全局维度"),
    USER_ID (1, "用户维度")

}
