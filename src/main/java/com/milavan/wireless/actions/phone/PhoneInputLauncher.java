package com.milavan.wireless.actions.phone;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.milavan.cnintl.dto.relation.PhoneInputDTO;
import com.milavan.commonlibrary.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneInputLauncher {
    private static String KEY_DATA = "data";
    private static String KEY_TYPE = "type";
    private static String KEY_BIZ_DATA = "bizData";

    public static void open(Context context, PhoneInputDTO phoneInputDTO, boolean modify) {
        // The caller's DTO is changed in place, and its area code is always set to +852 before it
        // is serialised. A null DTO throws here.
        phoneInputDTO.areaCode = "+852";
        List<Map<String, Object>> dxMapData = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put(KEY_TYPE, "phone_input");
        data.put(KEY_BIZ_DATA, phoneInputDTO);
        dxMapData.add(data);

        Bundle bundle = new Bundle();
        bundle.putBoolean("modify", modify);
        bundle.putString(KEY_DATA, JSON.toJSONString((dxMapData)));
        Router.from(context).withExtras(bundle).toUri("guoguo://go/phone_input");
    }
}
