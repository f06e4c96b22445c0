package com.milavan.wireless.cnprefetch.utils;

import com.milavan.wireless.cnprefetch.PrefetchNavHelper;

import unnamed.ConfigManager2;

/**
 * The prefetch switch, read from the prefetch's config namespace ("mtop_prefetch_enable", on
 * unless set to false).
 */
public class PrefetchConfigUtils {
    private static final PrefetchConfigUtils INSTANCE = new PrefetchConfigUtils();

    public static PrefetchConfigUtils getInstance() {
        return INSTANCE;
    }

    public boolean isMtopPrefetchEnabled() {
        return !"false".equals(ConfigManager2.getInstance().getConfig(PrefetchNavHelper.getNameSpace(), "mtop_prefetch_enable", "true"));
    }
}
