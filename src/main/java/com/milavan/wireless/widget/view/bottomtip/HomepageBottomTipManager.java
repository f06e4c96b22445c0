/*
 * Fetches the homepage bottom tip with an MTOP request and hands the first tip item to a callback.
 * loadBottomTip fills an AppIndexPromotionInfoRequest with the current area code and the trigger
 * point INDEX, and builds an MtopBusiness from it. It registers an anonymous listener and then
 * starts the request. On success the listener walks data, result, dataList, the first entry's
 * bizData and its first item. It reports failure at the first null or empty level, and also
 * reports failure on error.
 */
package com.milavan.wireless.widget.view.bottomtip;

import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.widget.view.bottomtip.mtop.AppIndexPromotionInfoRequest;
import com.milavan.wireless.widget.view.bottomtip.mtop.AppIndexPromotionInfoResponse;
import com.milavan.wireless.widget.view.bottomtip.mtop.dto.BottomLinkDataListItem;
import com.milavan.wireless.widget.view.bottomtip.mtop.dto.BottomTipItemDto;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class HomepageBottomTipManager {

  public void loadBottomTip(String storeCode, String from, DataCallback callback) {
    AppIndexPromotionInfoRequest request = new AppIndexPromotionInfoRequest();
    request.setAreaCode(AreaLanguageUtil.getInstance().getCurrentAreaCode());
    request.setTriggerPoint("INDEX");
    MtopBusiness business = CNMtopBusinessUtils.buildBusiness(request);
    IRemoteListener listener = new IRemoteListener() {
      @Override
      public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // With no callback there is nowhere to report, so the response is dropped.
        if (callback == null) {
          return;
        }
        // A payload of any other type counts as a failure.
        if (baseOutDo == null || !(baseOutDo instanceof AppIndexPromotionInfoResponse)) {
          callback.onResult(false, null);
        } else {
          AppIndexPromotionInfoResponse data = (AppIndexPromotionInfoResponse) baseOutDo;
          // Each level is checked before it is read, so a missing or empty level reports failure
          // instead of throwing.
          if (data.getData() == null || data.getData().result == null || data.getData().result.dataList == null || data.getData().result.dataList.isEmpty()) {
            callback.onResult(false, null);
            return;
          }
          // Only the first entry is used, so later entries are ignored.
          BottomLinkDataListItem bottomLinkData = data.getData().result.dataList.get(0);
          if (bottomLinkData == null || bottomLinkData.bizData == null || bottomLinkData.bizData.items == null || bottomLinkData.bizData.items.isEmpty()) {
            callback.onResult(false, null);
            return;
          }
          BottomTipItemDto item = bottomLinkData.bizData.items.get(0);
          if (item == null) {
            callback.onResult(false, null);
          } else {
            callback.onResult(true, item);
          }
        }
      }

      @Override
      public void onError(int i, MtopResponse mtopResponse, Object o) {
        if (callback == null) {
          return;
        }
        callback.onResult(false, null);
      }
    };
    // The listener is registered before startRequest, and the class passed is the same type the
    // success handler checks for.
    business.registerListener(listener);
    business.startRequest(AppIndexPromotionInfoResponse.class);
  }

  /**
   * isSuccess is true only together with a non-null item, and every failure path passes null.
   */
  public interface DataCallback {
    void onResult(boolean isSuccess, BottomTipItemDto itemData);
  }
}
