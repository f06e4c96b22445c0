/*
 * Compares two Base64 strings by their decoded bytes, once, in the constructor. Both strings are
 * decoded, matchBytes compares base against target under a few length rules, and the outcome is
 * stored in the final matched field. When the comparison fails with both arrays present,
 * mismatchReason records lengths, offset and byte values for logging; it stays null otherwise.
 */
package com.uc.sdk_glue.auth;

/**
 * 串匹配
 */
public final class KeyMatcher {

    /**
     * 包装待比较的数据(Base64 串), 在构造期间确定是否匹配
     *
     * @param staticKey 比较源
     * @param dynamicKey 待比较数据
     * @see #matched
     */
    public KeyMatcher(String staticKey, String dynamicKey) {
        super();

        // A null string or a failed decode leaves the array null, which makes matched false.
        this.baseBytes = (staticKey != null ? Base64Utils.decodeBase64(staticKey.getBytes()) : null);
        this.targetBytes = (dynamicKey != null ? Base64Utils.decodeBase64(dynamicKey.getBytes()) : null);

        this.matched = this.matchBytes();
    }

    /**
     * 对比源数据
     */
    public final byte[] baseBytes;
    /**
     * 待比较数据
     */
    public final byte[] targetBytes;
    /**
     * 是否匹配, 仅在构造期间设置
     */
    public final boolean matched;

    public String mismatchReason;

    private boolean matchBytes() {

        boolean match = false;
        if (this.baseBytes == null || this.targetBytes == null) {
            Logger.error("CoreAuth", "KeyMatcher failed: null data");
        } else {
            final int l = this.baseBytes.length;
            final int tl = this.targetBytes.length;
            final int length = l - 1;
            int targetLength = tl - 1;
            int offset = 0;
            // When target is longer, only its first l bytes are compared against all of base, so
            // base {1,2} matches target {1,2,9}.
            if (l < tl) {
                // 只比较 target 的前 l 个字节
                targetLength = length;
            } else if (l - tl == 1) {
                // When base is exactly one byte longer, a leading 0 in base is skipped, so base
                // {0,5,6} matches target {5,6}; without that 0 the sizes differ and nothing is
                // compared.
                final int off = 1;
                boolean hasLeadZero = true;
                for (int i = 0; i < off; i++) {
                    hasLeadZero &= this.baseBytes[i] == 0;
                }
                if (hasLeadZero) {
                    // 跳过 base 的前导 0
                    offset = off;
                }
            }
            final byte[] base = this.baseBytes;
            final byte[] target = this.targetBytes;
            final int size = length - offset + 1;
            // size is the number of base bytes compared (l minus offset) and must equal the target
            // count; a base longer by two or more never matches.
            if (size == targetLength + 1) {
                match = true;
                for (int i = 0; i < size; i++) {
                    try {
                        if (base[i + offset] != target[i]) {
                            match = false;
                            break;
                        }
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("CoreAuth", "byteEqual failed", e);
                        match = false;
                        break;
                    }
                }
            }
            if (!match) {
                String baseText = "null";
                if (this.baseBytes != null && this.baseBytes.length != 0) {
                    final StringBuilder dup = new StringBuilder();
                    for (int i = 0; i < this.baseBytes.length; i++) {
                        // Bytes are printed signed and colon-separated: {-1,16} gives -1:16.
                        int b = Byte.valueOf(this.baseBytes[i]).intValue();
                        dup.append(b);
                        if (i + 1 != this.baseBytes.length) {
                            dup.append(":");
                        }
                    }
                    baseText = dup.toString();
                }
                String targetText = "null";
                if (this.targetBytes != null && this.targetBytes.length != 0) {
                    final StringBuilder dup = new StringBuilder();
                    for (int i = 0; i < this.targetBytes.length; i++) {
                        int b = Byte.valueOf(this.targetBytes[i]).intValue();
                        dup.append(b);
                        if (i + 1 != this.targetBytes.length) {
                            dup.append(":");
                        }
                    }
                    targetText = dup.toString();
                }
                // Layout is base:[total length:offset:last index|bytes], and the same for target
                // with offset 0; targetLength is the last target index in the comparison range.
                this.mismatchReason = String.format("base:[%d:%d:%d|%s], target:[%d:%d:%d|%s]",
                        l, offset, length, baseText, tl, 0, targetLength, targetText);
            }
        }
        return match;
    }

}
