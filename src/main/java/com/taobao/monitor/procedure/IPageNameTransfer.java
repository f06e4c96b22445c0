/*
 * Implementers return the alias string for their page through one method.
 */
package com.taobao.monitor.procedure;

/**
 * 提供页面的别名
 */
public interface IPageNameTransfer {

    String alias();

}
