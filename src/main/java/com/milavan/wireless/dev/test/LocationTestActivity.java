/*
 * Lets the user choose a location mode and fetch a location. The chosen mode is stored in shared
 * preferences under milavan_debug_location_mode_set as the tag of the checked radio button, and is
 * read back at start to preselect a button. The result button asks HybridLocationUtils for a
 * location and shows the selected button's label together with the returned location.
 */
package com.milavan.wireless.dev.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.core.R;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.SharedPreUtils;

public class LocationTestActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_location);

        final RadioGroup locationRadio = (RadioGroup) findViewById(R.id.radioGroup);
        Button showTextView = (Button) findViewById(R.id.button_show_result);

        final TextView resultView = (TextView) findViewById(R.id.result_textview);

        // The empty default means nothing is stored; like any unrecognised value, it selects
        // option1 below.
        String locationSet = SharedPreUtils.getInstance().getStringStorage("milavan_debug_location_mode_set", "");

        if (TextUtils.equals("Battery_Saving", locationSet)) {
            locationRadio.check(R.id.radio_option3);
        } else if (TextUtils.equals("Device_Sensors", locationSet)) {
            locationRadio.check(R.id.radio_option2);
        } else {
            locationRadio.check(R.id.radio_option1);
        }

        // The listener is attached after the initial check, so preselecting a button does not
        // write the preference again.
        locationRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkRadioId = locationRadio.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(checkRadioId);
                // The stored value is the button's tag, not its visible text; a button with no tag
                // stores null.
                String radioVal = radioButton.getTag() == null ? null : radioButton.getTag().toString();
                SharedPreUtils.getInstance().saveStorage("milavan_debug_location_mode_set", radioVal);
            }
        });

        showTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkRadioId = locationRadio.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(checkRadioId);
                final String modeName;
                // With no checked button there is no view to find, so the user gets a toast and no
                // location request is made.
                if (radioButton != null) {
                    modeName = radioButton.getText().toString();
                } else {
                    Toast.makeText(LocationTestActivity.this, "没有选择任何选项", Toast.LENGTH_SHORT).show();
                    return;
                }
                HybridLocationUtils.getLocationWithPermission(new HybridLocationUtils.LocationListener() {
                    @Override
                    public void onGetLocation(CNGeoLocation2D location) {
                        // modeName is the visible label, captured as final so this asynchronous
                        // callback can use it.
                        resultView.setText("所选定位模式：" + modeName + "\n" + location.toString());
                    }
                }, true, false, 10.0f, 0, LocationTestActivity.this, null);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
