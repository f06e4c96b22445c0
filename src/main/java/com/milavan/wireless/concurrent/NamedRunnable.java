/*
 * Runnable base class carrying a fixed tag and a traffic-stats tag that defaults to 0 and can be
 * changed after construction.
 */
package com.milavan.wireless.concurrent;

public abstract class NamedRunnable implements Runnable {

    public final String mTag;
    public int mTrafficTag = 0;

    public NamedRunnable(String mTag) {
        this.mTag = mTag;
    }

    /**
     * NamedRunnable 扩展的构造方法，增加了一个流量统计标签参数
     *
     * @param mTag        任务标签
     * @param mTrafficTag 流量统计标签，Android 4.0及以上在执行任务的线程中设置。
     */
    public NamedRunnable(String mTag, int mTrafficTag) {
        this.mTag = mTag;
        this.mTrafficTag = mTrafficTag;
    }

    public void setTrafficTag(int mTrafficTag) {
        this.mTrafficTag = mTrafficTag;
    }

    @Override
    public String toString() {
        // A subclass com.x.Foo tagged load prints as com.x.Foo@load.
        return getClass().getName() + "@" + mTag;
    }
}
