// Stand-in for ARanger's object centre (com.taobao.aranger.utils.e in the shrunk SDK): the service
// instances made for other processes, by the time stamp that names each.
package com.taobao.aranger.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class e {
    private static final e INSTANCE = new e();
    private final Map<String, Object> objects = new ConcurrentHashMap<>();

    public static e a() {
        return INSTANCE;
    }

    public void k(String timeStamp, Object object) {
        objects.put(timeStamp, object);
    }
}
