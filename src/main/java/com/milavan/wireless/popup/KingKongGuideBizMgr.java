/*
 * Shows a guide dialog anchored to the widget found under the id cnintlKingkongFirstItemId in an
 * expanded DinamicX tree, once its window position is known and an ad placement returns an image.
 * A chain of null checks reaches an Android View. A posted Runnable then reads the view's position
 * and starts the ad request. The JSON listener either opens CnintlKingKongeGuideShowDialog or
 * reports through NoPopupCallBack that nothing was shown.
 */
package com.milavan.wireless.popup;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.popup.view.CnintlKingKongeGuideShowDialog;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class KingKongGuideBizMgr {
    private static final String TAG = "PushGuideBizMgr";

    private static KingKongGuideBizMgr instance = new KingKongGuideBizMgr();

    private KingKongGuideBizMgr() {
    }

    public static KingKongGuideBizMgr getInstance() {
        return instance;
    }

    /**
     * Every exit that shows no dialog calls callback.noPopupData() without a null check, so
     * callback must be non-null. runtimeContext and activity are captured by the posted Runnable
     * and the async listener, and are used after this method returns.
     */
    public void showKingKongGuide(final Object[] args, final DXRuntimeContext runtimeContext, final FragmentActivity activity, final PopupBizMgr.NoPopupCallBack callback) {

        DXRootView dxRootView = runtimeContext.a_9();
        // A missing step anywhere in the lookup chain ends the flow at once, with no ad request
        // and no dialog.
        if (dxRootView == null || dxRootView.getExpandWidgetNode() == null) {
            callback.noPopupData();
            return;
        }

        DXWidgetNode widgetNode = dxRootView.getExpandWidgetNode().d("cnintlKingkongFirstItemId");
        if (widgetNode == null || widgetNode.d() == null) {
            callback.noPopupData();
            return;
        }

        final View view = widgetNode.d().o();
        if (view == null) {
            callback.noPopupData();
            return;
        }

        //需要等待UI绘制完成之后，才能获取view的x,y值
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // When y is positive, the status bar height is subtracted. For example, a y of 300
                // with a 72-pixel bar gives 228, which is the offset passed to the dialog. A y of
                // 0 or below is left unchanged.
                if (location[1] > 0) {
                    location[1] -= DensityUtil.getStatusBarHeight(runtimeContext.getContext());
                }

                AdRequest request = new AdRequest();
                request.pit = 2276;
                request.appName = "GuoGuo";
                AdEngine.getInstance().getAdInfoByPitIdWithJson(request, new GetAdInfoJsonListener() {
                    @Override
                    public void notifyAdUpdate(String json) {
                        try {
                            // A null response, an empty array, a null first object or an empty
                            // contentImg all fall through to noPopupData. A parse error reaches
                            // the same call through the catch.
                            JSONArray jsonArray = JSONArray.parseArray(json);
                            if (jsonArray != null
                                    && jsonArray.size() > 0
                                    && jsonArray.getJSONObject(0) != null
                                    && !TextUtils.isEmpty(jsonArray.getJSONObject(0).getString("contentImg"))) {
                                String token = null;
                                // The first argument is cast to String as the token. A non-String
                                // value throws ClassCastException, which is caught and also ends
                                // in noPopupData. Missing args pass a null token.
                                if (args != null && args.length > 0) {
                                    token = (String) args[0];
                                }
                                CnintlKingKongeGuideShowDialog.showOptionDialog(activity.getSupportFragmentManager(), location[1], jsonArray.getJSONObject(0).getString("contentImg"), jsonArray.getJSONObject(0).getString("adUtArgs"), token);
                                // Returning here keeps the no-popup callback from firing after the
                                // dialog was shown.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MilavanLogger.e(TAG, e.getMessage());
                            //不弹窗
                        }

                        callback.noPopupData();
                    }

                    @Override
                    public void onFail(int errorCode, int statusCode, String msg) {
                        // A failed ad request is handled the same way as an empty one.
                        callback.noPopupData();
                    }
                });
            }
        });

    }
}
