/*
 * Phone number input page that keeps the page's PhoneInputDTO in step with the user's edits.
 * Typing reaches the DTO through a static change listener that is installed in onCreate and
 * cleared in onDestroy. Results from a contact pick fill the input view, and results from a region
 * pick set the area code. Each change is written into the first item's bizData from the CubeX
 * engine and then pushed out through PhoneRefreshHelper.refreshPhoneInput.
 */
package com.milavan.wireless.relation.phone.manager.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ali.user.mobile.model.RegionInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.cnintl.dto.relation.PhoneInputDTO;
import com.milavan.commonlibrary.utils.MultiContentGetter;
import com.milavan.wireless.actions.phone.PhoneRefreshHelper;
import com.milavan.wireless.cubex.mvvm.view.RelationLocalFragment;
import com.milavan.wireless.utils.CNResourceUtils;
import com.milavan.wireless.widget.dx.DXCNIntlTextInputViewWidgetNode;
import com.milavan.wireless.widget.view.TextInputForDX;

/**
 * des：手机号输入页面
 */

public class PhoneInputFragment extends RelationLocalFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is a static field, so only the most recently created fragment receives
        // updates. Each edit stores the text, sets close to "true" only when the text is
        // non-empty, and resets warn to "false". getRenderData may return a fresh copy parsed from
        // JSON, so the edits reach the page only through the refreshPhoneInput call.
        DXCNIntlTextInputViewWidgetNode.changeListener = new DXCNIntlTextInputViewWidgetNode.OnChangeUpdateListener() {
            @Override
            public void onUpdate(String val) {
                PhoneInputDTO renderData = getRenderData();
                if (renderData != null){
                    renderData.phoneNumber = val;
                    renderData.close = TextUtils.isEmpty(val) ? "false" : "true";										
                    renderData.warn ="false";
                    PhoneRefreshHelper.refreshPhoneInput(renderData);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static listener drops its reference to this fragment, so later widget
        // changes no longer write into a destroyed page.
        DXCNIntlTextInputViewWidgetNode.changeListener = null;
    }


    /**
     * The caller's bundle is modified in place and must not be null. It receives the sceneName and
     * a pageTitle chosen by its "modify" flag: true gives the modify title, and false or a missing
     * flag gives the add-number title.
     */
    public static PhoneInputFragment newInstance(Bundle bundle){
        PhoneInputFragment fragment = new PhoneInputFragment();
        fragment.setLoadingText(CNResourceUtils.getString(R.string.loading_tips));
        bundle.putString("sceneName", "pegasus_2961856");
        if (bundle.getBoolean("modify", false)) {
            bundle.putString("pageTitle", MultiContentGetter.getString(R.string.cnintl_phone_manager_modify_my_mobile));
        }else {
            bundle.putString("pageTitle",MultiContentGetter.getString(R.string.cnintl_phone_manager_add_new_phone_number));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch reads the picked contact's row, limited to the display name and number
        // columns, and uses only the first row.
        if(requestCode == 68 && resultCode == Activity.RESULT_OK){

            Uri contactData = data.getData();
            String[] projection = new String[] {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER
            };

            Cursor needCur = getActivity().getContentResolver().query(contactData, projection,
                    null,
                    null, null);

            if (needCur != null && needCur.moveToFirst()) {
                final String number = needCur.getString(needCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                needCur.close();
                if (!TextUtils.isEmpty(number)) {
                    if (getView() != null) {
                        final TextInputForDX textInputForDX = getView().findViewById(R.id.dx_phone_input);
                        if (textInputForDX != null) {
                            // The number is written to the input 500 ms later on the view's queue,
                            // with spaces stripped: " +86 138 0000 0000 " becomes
                            // "+8613800000000".
                            getView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    textInputForDX.setInputContent(number.trim().replace(" ", ""));
                                }
                            }, 500);
                        }
                    }
                }
            }
        }else if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            // A RegionInfo returned under the "region" extra sets areaCode 500 ms later, and any
            // other result is ignored.
            if (data != null){
                final RegionInfo regionInfo = data.getParcelableExtra("region");
                if (regionInfo != null){
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshRegionCode(regionInfo.code);
                        }
                    }, 500);

                }
            }
        }
    }

    /**
     * Does nothing when no render data is found, so a region result that arrives before the engine
     * has data is dropped.
     */
    private void refreshRegionCode(String code){
        PhoneInputDTO phoneInputDTO = getRenderData();
        if (phoneInputDTO != null){
            phoneInputDTO.areaCode = code;
            PhoneRefreshHelper.refreshPhoneInput(phoneInputDTO);
        }
    }

    /**
     * Reads bizData from the first element of the engine's current data. A PhoneInputDTO is
     * returned as the same object, a JSONObject is converted into a new DTO, and an empty array,
     * null data or any other type gives null.
     */
    private PhoneInputDTO getRenderData(){
        JSONArray jsonArray = mCubeXEngine.getCurrentData();
        if (jsonArray != null && !jsonArray.isEmpty()) {
            Object bizData = jsonArray.getJSONObject(0).get("bizData");
            if (bizData instanceof PhoneInputDTO) {
                return (PhoneInputDTO) bizData;
            }else if (bizData instanceof JSONObject){
                return JSON.toJavaObject((JSONObject) bizData, PhoneInputDTO.class);
            }
        }
        return null;
    }

    @Override
    public void refreshDataFromCustomBehavior(JSONArray cubeData) {

    }
}
