package com.uc.sdk_glue.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2.5: the auth server's reply and the app's keys are only trusted once verified. */
@RunWith(RobolectricTestRunner.class)
public class AuthResultTest {
    /**
     * A refused reply is invalid, unauthorised and expired all at once, and its errorCode tells
     * which check failed.
     */
    private static void assertRefused(String reply, int errorCode) {
        AuthResult r = new AuthResult(reply);
        assertFalse(reply, r.valid);
        assertFalse(reply, r.authValid);
        assertTrue(reply, r.expired);
        assertEquals(reply, errorCode, r.errorCode);
    }

    @Test
    public void replyIsRefusedUntilItsDataVerifies() {
        // Fields are key=value pairs separated by a backtick. Each reply here fails a different
        // check, and each check has its own code from 8 to 12.
        assertRefused(null, 8);
        assertRefused("data=AAAA", 9);
        assertRefused("code=1", 10);
        assertRefused("code=0`data=AAAA", 11);
        assertRefused("code=1`data=AAAA", 12);
        // The reply's code is kept even though the reply as a whole is refused.
        assertEquals("0", new AuthResult("code=0`data=AAAA").resultCode);
    }

    @Test
    public void keyThatDoesNotDecryptIsInvalid() {
        // A key that does not decrypt is invalid and not marked checked, and its raw text is kept
        // as given.
        AuthKey key = new AuthKey("bm90IGEga2V5");
        assertFalse(key.valid);
        assertFalse(key.checked);
        assertEquals("bm90IGEga2V5", key.rawKey);
    }
}
