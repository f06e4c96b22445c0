/*
 * String.hashCode values grouped into three arrays that HashChecker searches; interface fields are
 * implicitly public static final.
 */
package com.uc.sdk_glue.auth;

/**
 * 已知字串的 hashCode 列表, 查找时直接比较字串的 hashCode
 */
public interface KnownHashes {

    int primaryHashes[] = {
            1855462465,
            1335515207
    };

    int secondaryHashes[] = {
            1452196945,
    };

    int tertiaryHashes[] = {
            1148068159
    };
}
