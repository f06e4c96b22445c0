// Stand-in for Orange's config listener (com.taobao.orange.OConfigListener).
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener extends OrangeConfigListenerBase {
    void onConfigUpdate(String namespace, Map<String, String> args);
}
