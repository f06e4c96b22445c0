/*
 * Tells whether a string's hashCode appears in one of the three KnownHashes arrays; the string
 * itself is never compared.
 */
package com.uc.sdk_glue.auth;

import android.text.TextUtils;

public abstract class HashChecker {
    public static boolean matchesPrimaryHash(String value) {
        return matchesAnyHash(KnownHashes.primaryHashes, value);
    }

    public static boolean matchesSecondaryHash(String value) {
        return matchesAnyHash(KnownHashes.secondaryHashes, value);
    }

    public static boolean matchesTertiaryHash(String value) {
        return matchesAnyHash(KnownHashes.tertiaryHashes, value);
    }

    private static boolean matchesAnyHash(int[] hashes, String value) {
        boolean matched = false;

        // Null or empty strings never match, and any string with an equal hashCode matches, since
        // only the int is compared.
        if (!TextUtils.isEmpty(value)) {
            int hash = value.hashCode();
            for (int candidate : hashes) {
                if (hash == candidate) {
                    matched = true;
                    break;
                }
            }
        }

        return matched;
    }

}
