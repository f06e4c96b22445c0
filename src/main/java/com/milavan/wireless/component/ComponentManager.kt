package com.milavan.wireless.component

import com.milavan.wireless.concurrent.TaskExecutor

/**
 * The components of the app, each under its getName(), and the runner of their actions: a sync
 * action runs on the caller's thread, an async one on TaskExecutor.
 */
object ComponentManager {
    /**
     * Full class names loaded by reflection. Each class needs a public no-argument constructor and
     * must implement IComponent, or the cast fails.
     */
    private val COMPONENT_CLASSES = arrayOf(
            "com.milavan.commonlibrary.router.RouterComponent",
            "com.milavan.wireless.components.hybrid.windvane.component.WVComponent",
            "com.milavan.wireless.widget.dx.DXComponent",
            "com.milavan.wireless.actions.HomePageComponent",
            "com.milavan.wireless.global.component.GlobalHomepageComponent",
            "com.milavan.wireless.global.component.IdentityCodeComponent",
            "com.milavan.wireless.cubex.component.CubeXDXHelperComponent",
            "com.milavan.wireless.pickup.component.PickUpComponent")

    /** Built on first use; a component class that this build lacks is left out. */
    private val components: Map<String, IComponent> by lazy {
        val map = HashMap<String, IComponent>()
        for (name in COMPONENT_CLASSES) {
            try {
                // If two components share a name, the later one in the list replaces the earlier.
                val component = Class.forName(name).newInstance() as IComponent
                map[component.getName()] = component
            } catch (e: ClassNotFoundException) {
            }
        }
        map
    }

    fun hasComponent(componentName: String): Boolean = components.containsKey(componentName)

    /**
     * Throws NoSuchElementException for an unknown name; check hasComponent first.
     */
    fun getComponentByName(componentName: String): IComponent = components.getValue(componentName)

    /** An async action answers at once with its id; its result goes to its callback. */
    fun doAction(action: ComponentAction): ComponentResult {
        val callable = ComponentCallable(action)
        if (action.async) {
            // The action runs later on the executor; the caller gets only the action id now.
            TaskExecutor.getInstance().submit(Runnable { callable.call() })
            return ComponentResult.successWithNoKey(action.actionId)
        }
        // A sync action runs and returns on the caller's thread.
        return callable.call()
    }
}
