// Stand-in for the RxModel pipeline's consumer (com.taobao.rxm.consume.Consumer), which a scheduled
// action hands its result to.
package com.taobao.rxm.consume;

public interface Consumer {
}
