/*
 * Exposes phone dialing to the JS bridge through two asynchronous calls that each answer the
 * callback exactly once. The single-number call hands one number to the shared call dialog. The
 * multi-number call first requires a live Activity, then posts showAlert to the UI thread, which
 * builds a bottom sheet directly in the Activity's decor view. Each row in that sheet opens the
 * same call dialog and then removes the sheet through dismiss. No dialog or window manager owns
 * the overlay, so the sheet stays on screen until a row or cancel is tapped.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.model.JsStationOnlineInfoPhoneData;
import com.milavan.wireless.components.bifrost.util.JsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.DialPhoneAndSMSModel;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

public class JsHybridPhoneServiceModule extends JsHybridBaseModule {


    @JSAsyncHybrid
    public void dailPhoneNumberWithAlert(String param, JsCallback jsCallback) {
        // Any exception, including one from callPhoneDialog after a successful parse, is swallowed
        // and reported as a parameter exception. So the JS side cannot tell bad input from a
        // failed dialog.
        try {
            DialPhoneAndSMSModel data = JsonUtil.parseObject(param, DialPhoneAndSMSModel.class);
            if (data != null) {
                CNWXFeaturesModuleUtil.callPhoneDialog(mContainerContext, data.phoneNumber, false);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }
        } catch (Exception e) {

        }
        jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
    }

    @JSAsyncHybrid
    public void dailPhoneNumbersWithAlert(String param, JsCallback jsCallback) {
        // The overlay is attached to an Activity window, so a missing, non-Activity, finishing or
        // destroyed context fails early with a generic error rather than a parameter exception.
        if (mContainerContext == null || !(mContainerContext instanceof Activity) || ((Activity) mContainerContext).isFinishing() || ((Activity) mContainerContext).isDestroyed()) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            return;
        }
        if (!TextUtils.isEmpty(param)) {
            try {
                JsStationOnlineInfoPhoneData data = JsonUtil.parseObject(param, JsStationOnlineInfoPhoneData.class);
                // A null or empty phoneNumbers list falls through to the parameter exception,
                // because an empty sheet would show nothing to tap.
                if (data != null && data.phoneNumbers != null && data.phoneNumbers.size() > 0) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlert(data);
                        }
                    });
                    // Success is reported as soon as the sheet is queued, before it is actually
                    // shown or a number is chosen.
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                    return;
                }
            } catch (Exception e) {

            }
        }
        jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
    }

    /**
     * 显示弹框
     *
     * @param data
     */
    private void showAlert(JsStationOnlineInfoPhoneData data) {
        // The instanceof check repeats the caller's guard because the sheet needs the Activity's
        // window. If the check fails, nothing is shown, yet the caller has already reported
        // success.
        if(mContainerContext instanceof Activity){
            Activity activity = (Activity) mContainerContext;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertInner(data,activity);
                }
            });
        }
    }

    /**
     * 显示弹框
     *
     * @param data
     */
    private void showAlertInner(JsStationOnlineInfoPhoneData data, Activity activity) {
        // The layout is inflated without a parent, so its root layout params come from addView on
        // the decor view.
        View alertView = LayoutInflater.from(mContainerContext).inflate(R.layout.ggcompat_popup_station_phone_alert, null);
        // A clickable root consumes touches on the sheet's background, so taps do not reach the
        // page beneath while the sheet is up.
        alertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //什么都不做
            }
        });
        // Adding to the decor view places the sheet above all of the Activity's content, including
        // the web container.
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        viewGroup.addView(alertView);
        LinearLayout layout = alertView.findViewById(R.id.ll_phone_list);
        for (int i = 0; i < data.phoneNumbers.size(); i++) {
            // The number is held in a final local so that each row's listener dials its own
            // number.
            final String phoneNumber = data.phoneNumbers.get(i);
            View itemView = LayoutInflater.from(mContainerContext).inflate(R.layout.ggcompat_popup_station_phone_alert_item, null);
            TextView textView = itemView.findViewById(R.id.tv_phone);
            textView.setText(phoneNumber);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CNWXFeaturesModuleUtil.callPhoneDialog(mContainerContext, phoneNumber, false);
                    dismiss(activity, alertView);
                }
            });
            layout.addView(itemView);
            // Only the last row hides its divider. For example, with three numbers, i == 2 hides
            // the line under the third row.
            if (i == data.phoneNumbers.size() - 1) {
                View lineView = itemView.findViewById(R.id.view_divider);
                lineView.setVisibility(View.GONE);
            }
        }
        // The view found as tv_navigation_height is given the navigation bar's height through its
        // existing layout params.
        int height = DensityUtil.getNavigationBarHeight(getContainerContext());
        View divider = alertView.findViewById(R.id.tv_navigation_height);
        ViewGroup.LayoutParams param = divider.getLayoutParams();
        param.height = height;
        alertView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(activity, alertView);
            }
        });
    }

    /**
     * 移除弹框
     */
    private void dismiss(Activity activity, View alertView) {
        // The same decor view that showAlertInner added to is used, so the sheet is removed from
        // where it was attached.
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        viewGroup.removeView(alertView);
    }

    @Override
    public String moduleName() {
        return "CNHybridPhoneService";
    }
}
