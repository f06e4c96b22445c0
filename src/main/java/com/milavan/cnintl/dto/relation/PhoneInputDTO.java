/*
 * Holds a phone number entered on an input screen together with the screen's input_type code. It
 * offers checks for that code and looks up a default area code from the current region.
 */
package com.milavan.cnintl.dto.relation;

import android.content.Context;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.utils.CountryUtil;
import com.milavan.wireless.utils.StringUtil;

import java.io.Serializable;

public class PhoneInputDTO implements Serializable {
    /**
     * input_type carries one of these string codes. The checks below compare it by string value,
     * so any other value matches none of them.
     */
    public static final String INPUT_TYPE_SELF_BIND = "0";
    public static final String INPUT_TYPE_SELF_ADD = "1";
    public static final String INPUT_TYPE_SELF_MODIFY = "2";
    public static final String INPUT_TYPE_RELATION_ADD = "5";


    public String areaCode;
    public String phoneNumber;

    public String warn;
    public String close;
    public String input_type;

    /**
     * Starts unchecked for every new instance.
     */
    public boolean protocol_check = false;

    public boolean isSelfBind() {
        return isSelfBind(input_type);
    }

    public boolean isSelfAdd() {
        return isSelfAdd(input_type);
    }

    public boolean isSelfModify() {
        return isSelfModify(input_type);
    }

    /**
     * The static forms test a raw type string without building a DTO, and the instance forms check
     * input_type the same way.
     */
    public static boolean isSelfBind(String inputType) {
       return StringUtil.equals(INPUT_TYPE_SELF_BIND, inputType);
    }

    public static boolean isSelfAdd(String inputType) {
        return StringUtil.equals(INPUT_TYPE_SELF_ADD, inputType);
    }

    public static boolean isSelfModify(String inputType) {
        return StringUtil.equals(INPUT_TYPE_SELF_MODIFY, inputType);
    }

    public boolean isRelationAdd() {
        return StringUtil.equals(INPUT_TYPE_RELATION_ADD, input_type);
    }

    public static boolean isRelationAdd(String inputType) {
        return StringUtil.equals(INPUT_TYPE_RELATION_ADD, inputType);
    }

    /**
     * Uses the provider's current region only when its domain, name and code are all non-empty.
     * Otherwise it asks CountryUtil for a local match using that region's domain, or an empty
     * domain when there is no region. For example, a region with a domain but an empty name goes
     * through the local match. Returns the matched region's code, or an empty string when no
     * region is found.
     */
    public static String getDefaultAreaCode(Context context) {
        String areaCode = "";
        RegionInfo currentRegion = DataProviderFactory.getDataProvider().getCurrentRegion();
        if (currentRegion == null ||
                TextUtils.isEmpty(currentRegion.domain) ||
                TextUtils.isEmpty(currentRegion.name) ||
                TextUtils.isEmpty(currentRegion.code)) {
            currentRegion = CountryUtil.matchRegionFromLocal(context, currentRegion == null ? "" : currentRegion.domain);
        }

        if (currentRegion != null) {
            areaCode = currentRegion.code;
        }
        return areaCode;
    }
}
