/*
 * Validates an action and runs its component. A null name yields error -5 and an unregistered name
 * yields error -4, both returned at once. Otherwise, unless the action has already finished, the
 * component's onAction runs, and whatever result the action then holds is returned.
 */
package com.milavan.wireless.component

import com.milavan.log.Logger

object ComponentCheck {
    const val TAG = "ComponentCheck"

    fun checkValidate(componentAction: ComponentAction): ComponentResult? {
        val componentName = componentAction.componentName

        var errorCode = 0
        if (componentName == null) {
            errorCode = -5
        } else if (!ComponentManager.hasComponent(componentName)) {
            //can not find component
            errorCode = -4
        }


        if (errorCode != 0) {
            return ComponentResult.error(errorCode)
        }

        if (!componentAction.isFinished()) {
            // The non-null assertion holds because a null name already returned error -5 above.
            val component: IComponent = ComponentManager.getComponentByName(componentName!!)
            try {
                val callResult = component.onAction(componentAction)
                if (!callResult && !componentAction.isFinished()) {
                    //onAction returned false but the action was never finished
                    Logger.e(TAG, "onAction return false but no callback!")
                    // Error -6 gives the caller a result instead of leaving the action unfinished.
                    componentAction.setResult(ComponentResult.error(-6))
                }
            } catch (e: Exception) {
                // Exceptions from onAction become an exception result stored on the action instead
                // of propagating to ComponentCallable.
                componentAction.setResult(ComponentResult.exception(TAG, e))
            }
        }
        // May be null if onAction returned true without setting a result; ComponentCallable
        // replaces null with setNull.
        return componentAction.componentResult
    }
}
