package com.milavan.wireless.dev.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.dev.MockEnterManager;

/**
 * The developer menu's international-business mock screen: shows the view of the optional mock
 * module, or only its title when the module is not packaged.
 */
public class GlobalMockActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mockView = MockEnterManager.getInstance().createActivityView(this);
        // A null view means no mock module is packaged; the title then keeps the screen from being
        // blank.
        if (mockView == null) {
            TextView title = new TextView(this);
            // setPadding takes raw pixels, not dp, so the padding looks smaller on denser screens.
            title.setPadding(32, 32, 32, 32);
            title.setText("国际业务mock");
            mockView = title;
        }
        setContentView(mockView);
    }
}
