package com.milavan.wireless.homepage.view.activity.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.milavan.wireless.homepage.entity.AreaOrLanguageChoseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker that AreaLanguageSetActivity opens for an area or a language: it lists PARAM_DATA
 * under PARAM_TITLE and returns the picked position (AreaLanguageSetActivity.PARAM_RESULT_POSITION)
 * together with the PARAM_SOURCE it was given.
 */
public class AreaOrLanguageChoseActivity extends Activity {

    public static final String PARAM_DATA = "PARAM_DATA";
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_SOURCE = "PARAM_SOURCE";
    public static final String PARAM_SOURCE_AREA = "PARAM_SOURCE_AREA";
    public static final String PARAM_SOURCE_LANGUAGE = "PARAM_SOURCE_LANGUAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(PARAM_TITLE));
        @SuppressWarnings("unchecked")
        List<AreaOrLanguageChoseEntity> data =
                (List<AreaOrLanguageChoseEntity>) getIntent().getSerializableExtra(PARAM_DATA);
        List<String> names = new ArrayList<>();
        // Without PARAM_DATA the list stays empty. Nothing can be picked, so the caller gets only
        // the default cancelled result.
        if (data != null) {
            for (AreaOrLanguageChoseEntity item : data) {
                // Names are added one per entry in the same order, so a clicked position indexes
                // straight into the caller's PARAM_DATA list.
                names.add(item.contentText);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // Returns the PARAM_SOURCE it was given (PARAM_SOURCE_AREA or
                // PARAM_SOURCE_LANGUAGE). The caller relies on it to tell an area pick from a
                // language pick, since both come back the same way.
                result.putExtra(PARAM_SOURCE, getIntent().getStringExtra(PARAM_SOURCE));
                result.putExtra(AreaLanguageSetActivity.PARAM_RESULT_POSITION, position);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        setContentView(list);
    }
}
