package com.milavan.wireless.cn_auto_service;

import com.milavan.wireless.service.CNServiceData;
import com.milavan.wireless.service.IServiceModuleManager;

import java.util.List;

/**
 * Lists the implementation class for the global business interface; one interface paired with one
 * implementation class.
 */
public class Cnintlandroid_biz_globalCNService$$ implements IServiceModuleManager{

    @Override
    public List<CNServiceData> getCNServiceDataList(){
        // Class names are plain strings, so a renamed class only fails when it is looked up at run
        // time.
        List<CNServiceData> mCNServiceDataList = new java.util.ArrayList<>();
        {
            java.util.Set<String> mImplClz = new java.util.HashSet<>();
            mImplClz.add("com.milavan.wireless.global.cnb.CNBGlobalService");
            mCNServiceDataList.add(new CNServiceData("com.milavan.wireless.cnb_interface.biz.cnb_global.ICNBGlobalService", mImplClz));
        }
        return mCNServiceDataList;
    }

}
