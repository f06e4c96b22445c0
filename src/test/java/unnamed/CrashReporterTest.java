package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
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
        // The reporter's sent list grows across tests, so this test reads from its own start.
        int before = BizErrorReporter.getInstance().getSent().size();

        // Without a code the report groups by stack and carries no exception code.
        CrashReporter.sendError(RuntimeEnvironment.getApplication(), "DORADO_ERROR", plain);
        // With a code it groups by content and carries the code.
        CrashReporter.sendErrorWithCode(RuntimeEnvironment.getApplication(), "CN_JS", coded, "E42");

        List<BizErrorModule> sent = BizErrorReporter.getInstance().getSent();
        BizErrorModule first = sent.get(before);
        assertEquals("DORADO_ERROR", first.businessType);
        assertEquals(AggregationType.STACK, first.aggregationType);
        assertNull(first.exceptionCode);
        // The report holds the very exception passed in.
        assertSame(plain, first.throwable);
        BizErrorModule second = sent.get(before + 1);
        assertEquals(AggregationType.CONTENT, second.aggregationType);
        assertEquals("E42", second.exceptionCode);
    }
}
