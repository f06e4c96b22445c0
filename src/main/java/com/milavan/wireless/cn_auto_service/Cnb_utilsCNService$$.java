/*
 * Lists this module's service registrations for the IServiceModuleManager lookup: six entries,
 * each tying one interface class name to a set holding one implementation class name. Everything
 * is a plain string, so no class is loaded here, and a new list is built on each call.
 */
package com.milavan.wireless.cn_auto_service;

import com.milavan.wireless.service.CNServiceData;
import com.milavan.wireless.service.IServiceModuleManager;

import java.util.List;

public class Cnb_utilsCNService$$ implements IServiceModuleManager{

    @Override
    public List<CNServiceData> getCNServiceDataList(){
        List<CNServiceData> mCNServiceDataList = new java.util.ArrayList<>();
        {
            // Each block has its own set, so no two entries share or change one another's
            // implementation names.
            java.util.Set<String> mImplClz = new java.util.HashSet<>();
            mImplClz.add("com.milavan.wireless.cnb_utils.CNBUserInfoService");
            mCNServiceDataList.add(new CNServiceData("com.milavan.wireless.cnb_interface.cnb_utils.ICNBUserInfoService", mImplClz));
        }
        {
            java.util.Set<String> mImplClz = new java.util.HashSet<>();
            mImplClz.add("com.milavan.wireless.cnb_utils.CNBDeviceInfoService");
            mCNServiceDataList.add(new CNServiceData("com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService", mImplClz));
        }
        {
            // The interface comes from the cnb_storage package while its implementation sits under
            // cnb_utils.sp; the entry is keyed by the interface name alone.
            java.util.Set<String> mImplClz = new java.util.HashSet<>();
            mImplClz.add("com.milavan.wireless.cnb_utils.sp.CNBSharedStorageService");
            mCNServiceDataList.add(new CNServiceData("com.milavan.wireless.cnb_interface.cnb_storage.ICNBStorageService", mImplClz));
        }
        {
            java.util.Set<String> mImplClz = new java.util.HashSet<>();
            mImplClz.add("com.milavan.wireless.cnb_utils.CNBEnvironmentService");
            mCNServiceDataList.add(new CNServiceData("com.milavan.wireless.cnb_interface.cnb_utils.ICNBEnvironmentService", mImplClz));
        }
        {
            java.util.Set<String> mImplClz = new java.util.HashSet<>();
            mImplClz.add("com.milavan.wireless.cnb_utils.CNBUtilsService");
            mCNServiceDataList.add(new CNServiceData("com.milavan.wireless.cnb_interface.cnb_utils.ICNBUtilsService", mImplClz));
        }
        {
            java.util.Set<String> mImplClz = new java.util.HashSet<>();
            mImplClz.add("com.milavan.wireless.cnb_utils.CNBUITHandleService");
            mCNServiceDataList.add(new CNServiceData("com.milavan.wireless.cnb_interface.cnb_utils.ICNBUIHandleService", mImplClz));
        }
        // The list keeps the order the blocks were added in: user info, device info, storage,
        // environment, utils, then UI handling.
        return mCNServiceDataList;
    }

}
