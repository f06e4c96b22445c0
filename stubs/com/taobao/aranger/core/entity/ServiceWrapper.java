// Stand-in for ARanger's service descriptor (com.taobao.aranger.core.entity.ServiceWrapper): the
// service's class name and the time stamp that names one instance of it.
package com.taobao.aranger.core.entity;

public class ServiceWrapper {
    private final String name;
    private final String timeStamp;

    public ServiceWrapper(String name, String timeStamp) {
        this.name = name;
        this.timeStamp = timeStamp;
    }

    public String getName() {
        return name;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
