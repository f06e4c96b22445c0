// Stand-in for Orange's config listener with the cache flag (com.taobao.orange.OrangeConfigListenerV1).
package com.taobao.orange;

public interface OrangeConfigListenerV1 extends OrangeConfigListenerBase {
    void onConfigUpdate(String namespace, boolean fromCache);
}
