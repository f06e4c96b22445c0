/*
 * Lazily created singleton that adds a "CubeX" entry to MockEnterManager; choosing that entry
 * opens CubeXDebugActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.dev.MockEnterItem;
import com.milavan.wireless.dev.MockEnterManager;
import com.milavan.wireless.mock.CubeXDebugActivity;

import java.lang.ref.WeakReference;

public class CubeXDebugEntry {
    private WeakReference<Context> mContextRef;
    private static CubeXDebugEntry instance;

    private CubeXDebugEntry() {
    }

    /**
     * Creates the instance on the first call, checking again under the class lock.
     */
    public static CubeXDebugEntry getInstance() {
        if (instance == null) {
            synchronized (CubeXDebugEntry.class) {
                if (instance == null) {
                    instance = new CubeXDebugEntry();
                }
            }
        }
        return instance;
    }

    private static final String MOCK_KEY = "CUBEX_TEST";

    public void register(final Context context) {
        // Each call replaces the weakly held context that openDebugActivity checks.
        mContextRef = new WeakReference<>(context);

        MockEnterItem autoItem = new MockEnterItem(
                MOCK_KEY,
                "CubeX",
                R.drawable.aliuser_down_arrow);
        // The entry's callback opens the debug screen with the context given to this call.
        autoItem.callback = () -> openDebugActivity(context);
        MockEnterManager.register(autoItem);
    }

    private void openDebugActivity(Context context) {
        Context c = mContextRef.get();
        // Does nothing once the weakly held context has been collected.
        if (c == null) return;
        Intent intent = new Intent(c, CubeXDebugActivity.class);
        context.startActivity(intent);
    }
}
