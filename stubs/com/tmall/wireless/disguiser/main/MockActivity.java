// Stand-in for the Disguiser mock-data tool's screen (com.tmall.wireless.disguiser.main.MockActivity):
// the tool keeps no mock rules here, and the screen says so.
package com.tmall.wireless.disguiser.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MockActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView empty = new TextView(this);
        empty.setPadding(32, 32, 32, 32);
        empty.setText("no mock rules");
        setContentView(empty);
    }
}
