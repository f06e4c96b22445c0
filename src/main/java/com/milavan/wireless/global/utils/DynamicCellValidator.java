/*
 * Checks dynamic cell render data before it is used.
 */
package com.milavan.wireless.global.utils;

import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol;

public class DynamicCellValidator {

    public static boolean isDataValid(DynamicCellRenderProtocol data) {
        boolean result = true;
        // The data is valid only when the object and its componentType, version and templateUrl
        // are all non-null; empty strings still pass.
        if(data==null || data.componentType==null || data.version==null || data.templateUrl==null){
            result = false;
        }
        return result;
    }
}
