/*
 * Renders a station info page from JSON carried in the fragment arguments. newInstance sets the
 * loading text and adds a scene name to the given bundle. refreshDataFromCustomBehavior parses the
 * "input" argument, takes the first element of its "data" array, binds it to the templates for the
 * scene, and reports the result as empty or filled. onResume records a page-show event.
 */
package com.milavan.wireless.global.main.fragment.station;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz_global.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cubex.mvvm.view.RelationLocalFragment;
import com.milavan.wireless.cubex.utils.RenderDataBinder;
import com.milavan.wireless.global.utils.ResourceStringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TrackingUtil;

public class StationInfoFragment extends RelationLocalFragment {
    public static StationInfoFragment newInstance(Bundle bundle) {
        StationInfoFragment messageListFragment = new StationInfoFragment();
        // The loading text is read from resources when the instance is created.
        String loadingTip = ResourceStringUtils.getString(R.string.global_loading_tips);
        messageListFragment.setLoadingText(loadingTip);
        // Writes the scene name into the caller's own bundle, which then becomes this fragment's
        // arguments.
        bundle.putString("sceneName", "pegasus_3443848");
        messageListFragment.setArguments(bundle);
        return messageListFragment;
    }


    @Override
    public void refreshDataFromCustomBehavior(JSONArray asgoods) {
        // Holds at most one object, the first element of "data".
        List<JSONObject> dataList = new ArrayList<>();
        String input = getArguments().getString("input");
        // Without an "input" argument nothing is rendered and setEmpty is not called.
        if(input == null){
            return;
        }
        // Expects a JSON object with a "data" array. For example, {"data":[{...},{...}]} renders
        // only the first object.
        JSONObject jsonObjectInfo = JSONObject.parseObject(input);
        JSONArray jsonArray = jsonObjectInfo.getJSONArray("data");
        if(jsonArray == null)  return;
        jsonArray = jsonObjectInfo.getJSONArray("data");
        if (jsonArray != null && jsonArray.size() > 0) {
            dataList.add(jsonArray.getJSONObject(0));
            try {
                // The single-item list is serialized and parsed back into a fastjson JSONArray
                // before it is bound for the scene.
                JSONArray finalJSONArray = RenderDataBinder.bindDxWithData(getSceneName(), JSON.parseArray(JSON.toJSONString(dataList)));
                // A null or empty binding result is reported as empty; otherwise the bound array
                // is passed on for display.
                if (finalJSONArray == null || finalJSONArray.isEmpty()) {
                    setEmpty(true, finalJSONArray);
                } else {
                    setEmpty(false, finalJSONArray);

                }
            } catch (Exception e) {
                // A binding failure is only logged, and the method calls no setEmpty.
                e.printStackTrace();
                MilavanLogger.e("PersonPhoneManagerFragment", "渲染手机号主页错误", e);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this page also counts as a show.
        TrackingUtil.sendFieldEventWithPage("HOME_PAGE_GLOBAL", "global_station_info_page_show");
    }
}
