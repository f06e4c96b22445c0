/*
 * Shows and updates bottom pickers requested by a web page, keeping one PopupWindowPicker per
 * pickerKey in mPickers, with "default" used when the key is empty. showPicker reuses a cached
 * picker for the key or builds one whose listeners report selection changes, done and cancel. Each
 * report goes to the creating call's callback and into the web view as a cnPickerChange event.
 * updatePicker only changes the model of a picker that already exists. A picker leaves the map
 * when it is done, cancelled or dismissed by an outside tap, so the next showPicker for that key
 * builds a fresh one.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.components.hybrid.model.PickerViewResultModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.components.hybrid.view.PickerDialog;
import com.milavan.wireless.components.hybrid.view.PopupWindowPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 唤起底部选择器
 */
public class CNPickerViewUtils extends WVApiPlugin {

    private final String ACTION_SHOW_PICKER = "showPicker";
    private final String ACTION_UPDATE_PICKER = "updatePicker";
    private final String WEB_CALLBACK = "cnPickerChange";
    private FragmentActivity mActivity;
    /**
     * Key last passed to the building lookup; the outside-cancel listener reads this field rather
     * than its own key, so it reports and dismisses whichever key was set last.
     */
    private String mPickerKey = "";
    private static final String KEY_DEFAULT = "default";
    /**
     * Picker cache by key; entries are added when built and removed on dismissal.
     */
    private HashMap<String, PopupWindowPicker> mPickers;

    public CNPickerViewUtils() {
        mPickers = new HashMap<>();
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }

        if (mContext instanceof FragmentActivity) {
            mActivity = (FragmentActivity) mContext;
        }
        if (mActivity == null) {
            return false;
        }

        if (ACTION_SHOW_PICKER.equals(action)) {
            PickerModel model = JSON.parseObject(params, PickerModel.class);
            // numberOfComponent is derived from pickerData, so three column lists give 3.
            model.numberOfComponent = model.pickerData.size();
            showPicker(mActivity, model, callback);
            // Success is sent right after showing; later selections reach the page through the
            // picker listener and the web view event.
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null)));
            return true;
        } else if(ACTION_UPDATE_PICKER.equals(action)){
            PickerModel model = JSON.parseObject(params, PickerModel.class);
            model.numberOfComponent = model.pickerData.size();
            // Update replies success even when no picker exists for the key and nothing changes.
            updatePicker(mActivity, model, callback);
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null)));
            return true;
        }

        return false;
    }

    /**
     * Last picker shown or looked up for an update; an update with an unknown key sets it to null.
     */
    private PopupWindowPicker mPopupWindowPicker;

    /**
     * 显示底部选择器
     * @param activity
     * @param model
     * @param callback
     */
    public void showPicker(Activity activity, PickerModel model, final WVCallBackContext callback) {
        if (model != null) {
            mPopupWindowPicker = getPopupWindowPicker(activity, model, callback);
            mPopupWindowPicker.showDialog();
        }
    }

    /**
     * 更新底部选择器响应数据
     * @param activity
     * @param model
     * @param callback
     */
    public void updatePicker(Activity activity, PickerModel model, final WVCallBackContext callback){
        if (model != null) {
            mPopupWindowPicker = getPopupWindowPicker(model);
            // Null when the key has no live picker, for example after it was dismissed; the update
            // is then dropped.
            if(mPopupWindowPicker!=null) {
                mPopupWindowPicker.setPickerModel(model);
            }
        }
    }

    private PopupWindowPicker getPopupWindowPicker(Activity activity, PickerModel model, final WVCallBackContext callback) {
        String key = KEY_DEFAULT;
        if (!TextUtils.isEmpty(model.pickerKey)) {
            key = model.pickerKey;
        }
        // Recorded even on a cache hit, so any picker's outside-cancel listener reports this
        // latest key.
        mPickerKey = key;
        final String pickerKey = key;
        // A cached picker keeps the listeners and callback of the call that created it; the
        // callback of a repeat showPicker is not attached.
        if (mPickers.containsKey(key) && mPickers.get(key) != null) {
            return mPickers.get(key);
        }
        PopupWindowPicker picker = new PopupWindowPicker(activity, model, new IPickerListener() {
            @Override
            public void onClick(Map<String, Object> data) {

            }

            @Override
            public void onClick(PickerViewResultModel result) {
                Map<String, Object> attchData = new HashMap<>();
                attchData.put("pickerKey", result.pickerKey);
                attchData.put("selectionChange", result.selectionChange);
                attchData.put("didDone", result.didDone);
                attchData.put("didCancel", result.didCancel);
                String resultJson = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, attchData, null, true, null));
                callback.success(resultJson);
                WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, resultJson);

                // Selection changes alone keep the picker open; done or cancel dismisses it and
                // clears its cache entry.
                if (result.didDone || result.didCancel) {
                    dismissDialog(pickerKey);
                }
            }
        }, new PickerDialog.OutsideCancelListener() {
            @Override
            public void outsideCancel() {
                Map<String, Object> attchData = new HashMap<>();
                attchData.put("pickerKey", mPickerKey);
                attchData.put("selectionChange", new ArrayList<>());
                attchData.put("didDone", false);
                attchData.put("didCancel", true);
                String resultJson = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, attchData, null, true, null));
                callback.success(resultJson);
                WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, resultJson);
                // Dismisses by mPickerKey rather than by the captured pickerKey.
                dismissDialog();
            }
        });
        mPickers.put(key, picker);
        return picker;
    }

    /**
     * Lookup only, never builds; it uses the same key rule as the builder, so both address the
     * same entry.
     */
    private PopupWindowPicker getPopupWindowPicker(PickerModel model) {
        String key = KEY_DEFAULT;
        if (!TextUtils.isEmpty(model.pickerKey)) {
            key = model.pickerKey;
        }
        if (mPickers.containsKey(key) && mPickers.get(key) != null) {
            return mPickers.get(key);
        }
        return null;
    }

    private void dismissDialog() {
        dismissDialog(mPickerKey);
    }

    private void dismissDialog(String key) {
        // Removing the entry after dismissal lets the next showPicker for the key build a new
        // picker; unknown keys are ignored.
        if (mPickers.containsKey(key) && mPickers.get(key) != null) {
            mPickers.get(key).dismissDialog();
            mPickers.remove(key);
        }
    }
}
