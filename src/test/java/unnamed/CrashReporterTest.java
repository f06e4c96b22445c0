package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        List<BizErrorModule> sent = BizErrorReporter.getInstance().getSent();
        BizErrorModule first = sent.get(sent.size() - 2);
        BizErrorModule second = sent.get(sent.size() - 1);
        assertEquals("DORADO_ERROR|STACK|null", first.businessType + "|" + first.aggregationType + "|" + first.exceptionCode);
        assertSame(plain, first.throwable);
        assertEquals("CN_JS|CONTENT|E42", second.businessType + "|" + second.aggregationType + "|" + second.exceptionCode);
    }
}
