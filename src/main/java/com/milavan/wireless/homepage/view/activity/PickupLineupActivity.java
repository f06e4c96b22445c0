/*
 * Supplies the container fragment for a pickup line-up page, reading uniqueTaskId, stationId and
 * the source query parameter (passed on as skipType) from the intent's data URI. Without a URI,
 * all three are null and the fragment is still created.
 */
package com.milavan.wireless.homepage.view.activity;

import android.content.Intent;
import android.net.Uri;

import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.homepage.view.fragment.BizPickupLineupFragment;

public class PickupLineupActivity extends CubeXActivity {


    @Override
    public DefaultCubeXFragment getContainerFragment() {
        Intent starter = getIntent();
        Uri data = starter.getData();
        String uniqueTaskId = null;
        String stationId = null;
        String skipType = null;
        if (data != null) {
            uniqueTaskId = data.getQueryParameter("uniqueTaskId");
            stationId = data.getQueryParameter("stationId");
            skipType = data.getQueryParameter("source");
        }
        return BizPickupLineupFragment.newInstance(uniqueTaskId, stationId, skipType);
    }
}
