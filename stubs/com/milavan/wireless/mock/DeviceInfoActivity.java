// Stand-in for the debug mock module's device-info screen (com.milavan.wireless.mock.DeviceInfoActivity;
// the module, like its MockOutManager, ships only in debug builds): lists the device and the app build.
package com.milavan.wireless.mock;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

public class DeviceInfoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        info.setPadding(32, 32, 32, 32);
        info.setText("brand: " + Build.BRAND + "\nmodel: " + Build.MODEL + "\nandroid: " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ")\npackage: " + getPackageName());
        setContentView(info);
    }
}
