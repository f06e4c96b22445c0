/*
 * Lists this module's service registrations for the IServiceModuleManager lookup: one entry that
 * ties the config interface's class name to a single implementation class name. Both are plain
 * strings, and a new list is built on each call.
 */
package com.milavan.wireless.cn_auto_service;

import com.milavan.wireless.service.CNServiceData;
import com.milavan.wireless.service.IServiceModuleManager;

import java.util.List;

public class Cnb_configCNService$$ implements IServiceModuleManager{

    @Override
    public List<CNServiceData> getCNServiceDataList(){
        List<CNServiceData> mCNServiceDataList = new java.util.ArrayList<>();
        {
            // Implementations are held in a set, so one interface could name several; here there
            // is one.
            java.util.Set<String> mImplClz = new java.util.HashSet<>();
            mImplClz.add("com.milavan.wireless.cnb_config.CNBConfigOrangeCache");
            mCNServiceDataList.add(new CNServiceData("com.milavan.wireless.cnb_interface.cnb_config.ICNBBaseConfig", mImplClz));
        }
        return mCNServiceDataList;
    }

}
