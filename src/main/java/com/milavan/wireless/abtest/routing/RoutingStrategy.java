package com.milavan.wireless.abtest.routing;

import java.util.List;

public interface RoutingStrategy {

    /**
     * Used when a caller passes a non-positive modulus, giving hashes in 0..999999.
     */
    int DEFAULT_MODULUS = 1000000;

    /**
     * 如果基于指定的routingKey+salt计算哈希值失败, 默认会使用该哈希值
     * */
    long FALLBACK_HASH = 1000001;

    /**
     * 计算路由key基于salt/modulus的哈希值
     * @param salt 盐值
     * @param routingKey 路由key
     * @param modulus 哈希的模, 如果非正数, 使用默认值
     * @return 路由key基于盐值+模的哈希值
     * */
    Long routing(String routingKey, String salt, int modulus);

    /**
     * 计算哈希值是否落在[[min1, max1], [min2, max2],...]分组中
     * @param groupHashRanges 实验组哈希范围值分组
     * @param hashCode 待检验的哈希值
     * @return hashCode是否落在traffic中
     * */
    boolean match(List<List<Long>> groupHashRanges, Long hashCode);

    String code();

}
