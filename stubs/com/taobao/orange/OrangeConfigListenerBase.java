// Stand-in for the common type of Orange's listeners (com.taobao.orange).
package com.taobao.orange;

public interface OrangeConfigListenerBase {
}
