/*
 * Checks that a dynamic cell render protocol object and three of its fields are all non-null.
 */
package com.milavan.wireless.utils;

import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol;

/**
 * DxData工具类
 */
public class DxDataUtil {

    /**
     * 判断DynamicCellRenderProtocol数据是否有效
     *
     * @param dxData DynamicCellRenderProtocol
     * @return true:有效, false:无效
     */
    public static boolean isDataValid(DynamicCellRenderProtocol dxData) {
        // The null check on dxData must come first so the field reads never dereference null.
        return dxData != null
                && dxData.componentType != null
                && dxData.version != null
                && dxData.templateUrl != null;
    }
}
