package com.milavan.wireless.component

/**
 * Receives the result of an async component action.
 */
interface IComponentCallback {
    /**
     * Either argument may be null.
     */
    fun onCallback(action: ComponentAction?, result: ComponentResult?)
}
