// Stand-in for the AliUser login SDK's region picker (com.ali.user.mobile.register.ui.AliUserRegisterChoiceRegionActivity):
// lists the regions the SDK takes phone numbers from and returns the one tapped as "region".
package com.ali.user.mobile.register.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.utils.CountryUtil;

import java.util.ArrayList;
import java.util.List;

public class AliUserRegisterChoiceRegionActivity extends BaseActivity {

    public boolean needToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<RegionInfo> regions = CountryUtil.listRegions();
        List<String> labels = new ArrayList<>();
        for (RegionInfo region : regions) {
            labels.add(region.name + " " + region.code);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("region", regions.get(position)));
            finish();
        });
        setContentView(list);
        if (getSupportActionBar() != null && !needToolbar()) {
            getSupportActionBar().hide();
        }
    }
}
