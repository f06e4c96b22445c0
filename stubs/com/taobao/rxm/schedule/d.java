// Stand-in for the RxModel pipeline's action context (com.taobao.rxm.schedule, shipped shrunk as d).
package com.taobao.rxm.schedule;

public class d {
}
