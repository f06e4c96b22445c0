/*
 * Maps a strategy code to a routing strategy; only the MURMUR3_HASH_32 code is recognized.
 */
package com.milavan.wireless.abtest.routing;

import android.text.TextUtils;

import com.milavan.log.MilavanLogger;

import java.util.List;

public class RoutingStrategyFactory {

    private RoutingStrategyFactory(){}

    /**
     * 注册各个路由策略, 尚未实现
     * @param strategies 路由策略集合
     * */
    public static void registerStrategies(List<RoutingStrategy> strategies){
        throw new RuntimeException("not impl!!!!!");
    }

    /**
     * TextUtils.equals accepts null; a match returns a new instance rather than the shared
     * getInstance one, and any other code is logged and yields null, so callers must check for
     * null.
     */
    public static RoutingStrategy createStrategy(String strategyCode) {
        if (TextUtils.equals(strategyCode, RoutingStrategyTypeEnum.MURMUR3_HASH_32.getCode())) {
            return new Murmur3RoutingStrategy();
        }
        MilavanLogger.e("abtest_logtag", "unknown strategyCode =" + strategyCode);
        return null;
    }

}
