// Stand-in for the Alibaba common library's service proxy (com.alibaba.android.common.ServiceProxy):
// answers a service by its name, and the application context.
package com.alibaba.android.common;

import android.content.Context;

public interface ServiceProxy {
    Object getService(String serviceName);

    Context getApplicationContext();
}
