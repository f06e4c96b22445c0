package com.milavan.wireless.cnprefetch.utils;

import com.taobao.orange.OrangeConfig;

/** The prefetch switch, from the "cn_prefetch" config namespace; on unless the config turns it off. */
public class PrefetchConfigUtils {
    private static final PrefetchConfigUtils INSTANCE = new PrefetchConfigUtils();
    private static final String NAMESPACE = "cn_prefetch";

    public static PrefetchConfigUtils getInstance() {
        return INSTANCE;
    }

    public boolean isMtopPrefetchEnabled() {
        // Only the exact string "false" switches prefetch off; a missing value, "False" or "0" all
        // leave it on.
        return !"false".equals(OrangeConfig.getInstance().getConfig(NAMESPACE, "mtopPrefetchEnabled", "true"));
    }
}
