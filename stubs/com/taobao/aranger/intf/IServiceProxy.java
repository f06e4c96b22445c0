// Stand-in for ARanger's generated service proxy (com.taobao.aranger.intf.IServiceProxy): creates
// its service through the constructor that a method id names.
package com.taobao.aranger.intf;

public interface IServiceProxy {
    void create(String methodId, Object[] args);
}
