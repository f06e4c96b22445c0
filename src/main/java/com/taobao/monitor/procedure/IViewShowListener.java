/*
 * Contract with one query method, isShowing, answered by whatever implements it.
 */
package com.taobao.monitor.procedure;

public interface IViewShowListener {

    /**
     * 询问View是否正在展示
     *
     * @return 正在展示时返回true
     */
    boolean isShowing();

}
