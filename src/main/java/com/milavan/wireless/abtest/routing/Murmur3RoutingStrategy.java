/*
 * Buckets a routing key by hashing key plus salt with 32-bit MurmurHash3 and a fixed seed, then
 * reducing the result modulo the modulus; getInstance returns one shared instance.
 */
package com.milavan.wireless.abtest.routing;

import com.milavan.log.MilavanLogger;

import unnamed.MurmurHash3;

/**
 * murmer3 32bit哈希算法
 * */
public class Murmur3RoutingStrategy extends AbstractRoutingStrategy {

    private static final String CHARSET = "utf-8";

    /**
     * 哈希所使用的种子, 会影响哈希值的最终计算
     * */
    private static final int HASH_SEED = 1526958062;

    private static class SingletonHolder{
        private static final Murmur3RoutingStrategy INSTANCE = new Murmur3RoutingStrategy();
    }

    public static Murmur3RoutingStrategy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Long routing(String routingKey, String salt, int modulus) {
        if (modulus <= 0) {
            modulus = DEFAULT_MODULUS;
        }
        byte[] bytes;
        try{
            // A null key or salt concatenates as the text "null"; e.g. "user1" and "exp" hash the
            // bytes of "user1exp".
            String limitKey = routingKey + salt;
            bytes = limitKey.getBytes(CHARSET);
        } catch (Throwable ex){
            MilavanLogger.e("abtest_logtag", "routing error=" + ex.getMessage());
            // With the default modulus, results lie in 0 to 999999, so this fallback is outside
            // that range.
            return FALLBACK_HASH;
        }
        // Example: a hash of -12345 with modulus 100 gives 12345 % 100 = 45.
        return Math.abs(this.murmurHash(bytes)) % modulus;
    }

    @Override
    public String code() {
        return RoutingStrategyTypeEnum.MURMUR3_HASH_32.getCode();
    }

    private long murmurHash(byte[] bytes) {
        return MurmurHash3.hash32(bytes, 0, bytes.length, HASH_SEED);
    }
}
