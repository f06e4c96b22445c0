package com.uc.media.util;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Logging the players rest on: an error carries its whole stack trace, unless the host was unknown. */
@RunWith(RobolectricTestRunner.class)
public class UcMediaLogTest {
    @Test
    public void errorCarriesWholeTraceUnlessHostUnknown() {
        Exception error = new RuntimeException("prepare failed", new IllegalStateException("decoder gone"));
        UcMediaLog.errorWithThrowable("ucmedia.test", "prepare", error);
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        // The message is the text, a newline, then the full printStackTrace output, cause
        // included.
        assertEquals("prepare\n" + trace, ShadowLog.getLogsForTag("ucmedia.test").get(0).msg);

        // Offline is no fault of the player: the trace is left out.
        UcMediaLog.errorWithThrowable("ucmedia.test", "offline", new IOException("load", new UnknownHostException("media.test")));
        // Index 1: this is the tag's second entry, after the prepare log.
        assertEquals("offline\n", ShadowLog.getLogsForTag("ucmedia.test").get(1).msg);
    }
}
