// Stand-in for the APM SDK's data centre (com.taobao.monitor.impl.data): the fragments seen, latest last.
package com.taobao.monitor.impl.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataCenter {
    public static final DataCenter instance = new DataCenter();
    public final List<String> fragmentNames = new CopyOnWriteArrayList<>();

    public void recordFragmentName(String name) {
        fragmentNames.add(name);
    }
}
