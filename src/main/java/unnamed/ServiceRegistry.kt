/*
 * Builds a map from service interface names to implementation class names, using the module
 * managers listed by ServiceModuleSource, and creates an implementation by reflection on each
 * request. The map is built when the object is initialized, so the first access pays for it and a
 * bad module class makes it fail.
 */
package unnamed

import com.milavan.wireless.cnb_interface.ICNBService
import com.milavan.wireless.service.IServiceModuleManager

object ServiceRegistry {
    private val serviceModuleSource: ServiceModuleSource = ServiceModuleSource()
    private val serviceModules: MutableList<IServiceModuleManager> = mutableListOf()
    private val serviceInterfaceMap: HashMap<String, HashSet<String>> = HashMap()
    
    /**
     * The map is built from serviceModules, so loading must come first.
     */
    init {
        loadServiceModules()
        buildServiceInterfaceMap()
    }
    
    private fun loadServiceModules() {
        val serviceModuleClassNames = serviceModuleSource.serviceModuleClassNames()
        for (serviceModuleClass in serviceModuleClassNames) {
            try {
                val serviceModuleClz = Class.forName(serviceModuleClass)
                val serviceModule = serviceModuleClz.newInstance() as IServiceModuleManager
                serviceModules.add(serviceModule)
            } catch (e: Exception) {
                // One class that cannot be loaded or cast to IServiceModuleManager aborts
                // initialization, and only the cause's message is kept.
                throw RuntimeException(e.message)
            }
        }
    }
    
    private fun buildServiceInterfaceMap() {
        for (serviceModule in serviceModules) {
            for (cnServiceData in serviceModule.getCNServiceDataList()) {
                // Implementations that several modules declare for the same interface merge into
                // one set, and duplicate names collapse.
                var implSet = serviceInterfaceMap[cnServiceData.interfaceName]
                if (implSet == null) {
                    implSet = HashSet<String>()
                    serviceInterfaceMap[cnServiceData.interfaceName] = implSet
                }
                implSet.addAll(cnServiceData.implementations)
            }
        }
    }
    
    fun <T> getService(serviceClz: Class<T>): T {
        if (serviceInterfaceMap[serviceClz.name] == null) {
            throw RuntimeException("${serviceClz.name} 不存在实现或者实现类未使用@CNService注解")
        }

        // A HashSet has no insertion order, so with several implementations the chosen one is not
        // set by declaration order. Each call builds a new instance through the no-argument
        // constructor.
        val firstServiceImpl = serviceInterfaceMap[serviceClz.name]!!.first()

        val firstServiceImplClz = Class.forName(firstServiceImpl)
        val service = firstServiceImplClz.newInstance()
        // The implementation must also be an ICNBService; the cast to T is unchecked.
        if (service is ICNBService) {
            return service as T
        }

        throw RuntimeException("${serviceClz.name} 未实现ICNBService(反混淆)")
    }

    fun initConfig() {

    }
}
