/*
 * Asks the CubeXDXHelperComponent to refresh its data with a DTO. The DTO is placed in a one-item
 * list of {bizData, type}, serialized with fastjson, and sent under "data" in a "refresh"
 * ComponentAction. The two methods differ only in the type tag, "phone_manager" or "phone_input".
 * If the builder returns null, no refresh happens and nothing is reported.
 */
package com.milavan.wireless.actions.phone;

import com.alibaba.fastjson.JSON;
import com.milavan.cnintl.dto.relation.BindPhoneDTO;
import com.milavan.cnintl.dto.relation.PhoneInputDTO;
import com.milavan.wireless.component.ComponentAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneRefreshHelper {
    private static final String KEY_DATA = "data";
    private static final String BIZ_DATA_KEY = "bizData";
    private static final String TYPE_KEY = "type";
    private static final String REFRESH_ACTION = "refresh";
    private static final String COMPONENT_NAME = "CubeXDXHelperComponent";

    /**
     * For example, refreshBindPhone(dto) sends data as a JSON array holding one object, whose
     * bizData is the serialized DTO and whose type is "phone_manager".
     */
    public static void refreshBindPhone(BindPhoneDTO bindPhoneDTO) {
        List dataList = new ArrayList();
        HashMap itemMap = new HashMap();
        itemMap.put(BIZ_DATA_KEY, bindPhoneDTO);
        itemMap.put(TYPE_KEY, "phone_manager");
        dataList.add(itemMap);
        ComponentAction action = ComponentAction.Companion.obtainBuilder(COMPONENT_NAME).setActionName(REFRESH_ACTION).addParam(KEY_DATA, JSON.toJSONString(dataList)).build();
        if(action != null) {
            action.doAction();
        }

    }

    public static void refreshPhoneInput(PhoneInputDTO phoneInputDTO) {
        List dataList = new ArrayList();
        HashMap itemMap = new HashMap();
        itemMap.put(BIZ_DATA_KEY, phoneInputDTO);
        itemMap.put(TYPE_KEY, "phone_input");
        dataList.add(itemMap);
        ComponentAction action = ComponentAction.Companion.obtainBuilder(COMPONENT_NAME).setActionName(REFRESH_ACTION).addParam(KEY_DATA, JSON.toJSONString(dataList)).build();
        if(action != null) {
            action.doAction();
        }

    }
}
