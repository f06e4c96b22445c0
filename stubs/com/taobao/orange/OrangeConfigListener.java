// Stand-in for Orange's oldest config listener (com.taobao.orange.OrangeConfigListener).
package com.taobao.orange;

public interface OrangeConfigListener extends OrangeConfigListenerBase {
    void onConfigUpdate(String namespace);
}
