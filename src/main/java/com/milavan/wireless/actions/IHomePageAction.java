/*
 * Contract for a home page action: a name that HomePageComponent uses as its lookup key, and a
 * handler for calls made under that name.
 */
package com.milavan.wireless.actions;

import com.milavan.wireless.component.ComponentAction;

/**
 * 首页 Action进行统一化
 *
 */

public interface IHomePageAction {
    /**
     * 内部处理
     */
    boolean onActionCall(ComponentAction action);

    String getActionName();
}
