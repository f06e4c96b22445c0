/*
 * Opens the region chooser. The event's context is cast to an Activity, which starts
 * PhoneInputUserRegisterChoiceRegionActivity for a result. The intent carries a fixed two-entry
 * region list and a one-entry index letter list.
 */
package com.milavan.wireless.actions.phone.input;

import android.app.Activity;
import android.content.Intent;

import com.ali.user.mobile.model.RegionInfo;
import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.utils.MultiContentGetter;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.relation.phone.manager.activity.PhoneInputUserRegisterChoiceRegionActivity;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.ArrayList;

import unnamed.TouchEventData;

public class RegionSelectEvent implements CNDxManager.DXEventListener {
    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] args, DXRuntimeContext context) {
        // The cast is not checked. A context that is not an Activity throws ClassCastException
        // here, and nothing catches it.
        startRegionSelect((Activity) context.getContext());
    }

    public static void startRegionSelect(Activity activity) {
        Intent intent = new Intent(activity, PhoneInputUserRegisterChoiceRegionActivity.class);
        intent.putParcelableArrayListExtra("region", buildRegionList());
        intent.putStringArrayListExtra("letter_str", buildLetterList());
        // The chosen region comes back to the calling Activity's onActivityResult under request
        // code 2001, so that handler must check the same number.
        activity.startActivityForResult(intent, 2001);
    }

    private static ArrayList<RegionInfo> buildRegionList() {
       ArrayList<RegionInfo> regionList = new ArrayList<RegionInfo>();
       RegionInfo cn = new RegionInfo();
       cn.character = MultiContentGetter.getString(R.string.cnintl_phone_manager_title_country_area);
       // Allows an optional leading 86, then 1 and exactly ten more digits. For example,
       // 13800000000 is 1 plus ten digits and matches.
       cn.checkPattern = "^(86){0,1}1\\d{10}$";
       cn.code = "+86";
       cn.domain = "CN";
       cn.isDisplayLetter = true;
       cn.name = MultiContentGetter.getString(R.string.cnintl_phone_manager_name_chinese_mainland);
       cn.pinyin = "ZhongGuoDaLu";
       regionList.add(cn);
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.character = "★";
        // Needs 852, after an optional 00 and before an optional 0. Next comes one character from
        // the class, then 7, 8 or 12 digits. For example, 85261234567 is 852, then 6, then seven
        // digits, and it matches.
        regionInfo.checkPattern = "^(00){0,1}(852){1}0{0,1}[1,4,5,6,7,8,9](?:\\d{7}|\\d{8}|\\d{12})$";
        regionInfo.code = "+852";
        regionInfo.domain = "HK";
        regionInfo.isDisplayLetter = false;
        regionInfo.name = MultiContentGetter.getString(R.string.cnintl_phone_manager_name_chinese_hk);
        regionInfo.pinyin = "XiangGang";
        regionList.add(regionInfo);
        return regionList;
    }

    private static ArrayList<String> buildLetterList() {
        ArrayList<String> strList = new ArrayList<>();
        // The index holds one letter.
        strList.add("*");
        return strList;
    }
}
