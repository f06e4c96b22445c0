// Stand-in for the AliUser login SDK's region picker (com.ali.user.mobile.register.ui.AliUserRegisterChoiceRegionActivity):
// lists the regions the SDK takes phone numbers from, with the letter index beside the list (mLetterView),
// and returns the one tapped as "region". The caller may hand its own regions ("region") and letters ("letter_str"). initViews() builds the screen; a subclass may adjust it after.
package com.ali.user.mobile.register.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.utils.CountryUtil;

import java.util.ArrayList;
import java.util.List;

public class AliUserRegisterChoiceRegionActivity extends BaseActivity {
    /** The letter index beside the region list: the initials of the regions' names. */
    protected View mLetterView;

    public boolean needToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (getSupportActionBar() != null && !needToolbar()) {
            getSupportActionBar().hide();
        }
    }

    protected void initViews() {
        List<RegionInfo> given = getIntent().getParcelableArrayListExtra("region");
        final List<RegionInfo> regions = given != null ? given : CountryUtil.listRegions();
        List<String> initials = getIntent().getStringArrayListExtra("letter_str");
        List<String> labels = new ArrayList<>();
        StringBuilder letters = new StringBuilder();
        for (RegionInfo region : regions) {
            labels.add(region.name + " " + region.code);
            String initial = region.name == null || region.name.isEmpty() ? "#" : region.name.substring(0, 1).toUpperCase();
            if (initials == null && letters.indexOf(initial) < 0) {
                letters.append(letters.length() == 0 ? "" : "\n").append(initial);
            }
        }
        if (initials != null) {
            letters.append(android.text.TextUtils.join("\n", initials));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("region", regions.get(position)));
            finish();
        });
        TextView letterView = new TextView(this);
        letterView.setText(letters);
        mLetterView = letterView;
        LinearLayout root = new LinearLayout(this);
        root.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(letterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }
}
