package com.milavan.wireless.service;

import java.util.List;

/**
 * One module's table of services: which implementation classes serve each service interface.
 * The generated cn_auto_service classes implement it; ServiceRegistry reads every module's table.
 */
public interface IServiceModuleManager {

    /**
     * This module's entries; ServiceRegistry reads the list of every module.
     */
    List<CNServiceData> getCNServiceDataList();
}
