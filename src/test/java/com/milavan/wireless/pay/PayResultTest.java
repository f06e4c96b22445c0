package com.milavan.wireless.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {
    @Test
    public void readsStatusMemoAndResult() {
        // Each value sits in braces after its key, and the braces are stripped: "{9000}" reads as
        // "9000".
        PayResult result = new PayResult("resultStatus={9000};memo={done};result={trade_no=42}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("done", result.getMemo());
        assertEquals("trade_no=42", result.getResult());

        // An empty string gives null fields, not empty strings.
        PayResult empty = new PayResult("");
        assertNull(empty.getResultStatus());
    }
}
