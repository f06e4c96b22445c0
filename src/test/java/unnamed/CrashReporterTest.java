package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 13.8: an exception goes out as a light alarm, grouped by stack without a code and by content
 * with one.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void reportsGroupByStackWithoutACodeAndByContentWithOne() {
        Exception plain = new Exception("boom");
        Exception coded = new Exception("bad js");

        CrashReporter.report(RuntimeEnvironment.getApplication(), "DORADO_ERROR", plain);
        CrashReporter.reportException(RuntimeEnvironment.getApplication(), "CN_JS", coded, "E42");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BizErrorReporter");
        assertEquals("DORADO_ERROR|STACK|null", logs.get(0).msg);
        assertSame(plain, logs.get(0).throwable);
        assertEquals("CN_JS|CONTENT|E42", logs.get(1).msg);
    }
}
