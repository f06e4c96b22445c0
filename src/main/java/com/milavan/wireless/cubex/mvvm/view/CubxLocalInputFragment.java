/*
 * Supplies the default CubeX fragment's local data from the "input" string in its arguments.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;

public class CubxLocalInputFragment extends DefaultCubeXFragment {

    private static final String TAG = "CubxLocalInputFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The bundle becomes the arguments that getLocalData reads.
     */
    public static CubxLocalInputFragment newInstance(Bundle bundle) {
        CubxLocalInputFragment fragment = new CubxLocalInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected String getLocalData() {
        String input = getArguments().getString("input");

        // 输入为JSON时提取其中的model
        try {
            // If the input parses as a JSON object, only its "model" string is used, which is null
            // when absent. Empty or unparsable input falls back to the raw string.
            if (!TextUtils.isEmpty(input)) {
                JSONObject jsonObject = JSONObject.parseObject(input);
                return jsonObject.getString("model");
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, e.getMessage());
        }

        return getArguments().getString("input");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
