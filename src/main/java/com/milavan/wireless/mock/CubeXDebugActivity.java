package com.milavan.wireless.mock;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.milavan.wireless.utils.debug.DebugWebSocketData;

import de.greenrobot.event.EventBus;

/**
 * The CubeX entry of the debug menu: the address of a debug server's socket is typed in and the
 * open pages are told to connect to it, as the menu's scan does.
 */
public class CubeXDebugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText address = new EditText(this);
        address.setHint("ws://");
        Button connect = new Button(this);
        connect.setText("Connect");
        connect.setOnClickListener(v -> {
            String ws = address.getText().toString().trim();
            // Blank input posts nothing and keeps the screen open for another try.
            if (TextUtils.isEmpty(ws)) {
                return;
            }
            DebugWebSocketData data = new DebugWebSocketData();
            data.ws = ws;
            data.updateType = "1";
            // The event is posted on the default bus and is not sticky. Only pages registered at
            // this moment receive it, after which the screen closes.
            EventBus.getDefault().post(data);
            finish();
        });
        root.addView(address);
        root.addView(connect);
        setContentView(root);
    }
}
