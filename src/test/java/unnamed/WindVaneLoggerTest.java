package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.util.TaoLog;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The start's WindVane job routes WindVane's log into the app's log; black-listed tags stay out. */
@RunWith(RobolectricTestRunner.class)
public class WindVaneLoggerTest {

    @Test
    public void windVaneLogsReachTheAppLogExceptBlackListedTags() {
        TaoLog.d("WindVane.Page", "loaded");
        TaoLog.e("WindVane.ZCache", "miss");

        // WindVane tags reach the app log with "CNContainer." in front.
        List<ShadowLog.LogItem> page = ShadowLog.getLogsForTag("CNContainer.WindVane.Page");
        assertEquals(1, page.size());
        // Debug lines are written at info level, marked with their method code.
        assertEquals(Log.INFO, page.get(0).type);
        // The message is the method code, then " $split$ ", then the text.
        assertEquals("d1 $split$ loaded", page.get(0).msg);
        // ZCache is black-listed, so its line appears under neither the prefixed tag nor its own.
        assertTrue(ShadowLog.getLogsForTag("CNContainer.WindVane.ZCache").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("WindVane.ZCache").isEmpty());
    }
}
