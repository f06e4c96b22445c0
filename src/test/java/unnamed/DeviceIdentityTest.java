package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device identity (IMEI fallback, device id) and the hex codec and config decryptor under it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    @Test
    public void imeiWithoutPhonePermissionIsGeneratedPaddedAndKept() {
        // With no phone permission the IMEI is generated.
        String imei = ImeiHelper.INSTANCE.getImei();
        // It is at least 15 characters long.
        assertTrue(imei, imei.length() >= 15);
        assertEquals(imei, ImeiHelper.INSTANCE.getImei());
        // Kept in the "imei" preferences under "imei", so later calls return the same value.
        assertEquals(imei, RuntimeEnvironment.getApplication()
                .getSharedPreferences("imei", Context.MODE_PRIVATE).getString("imei", null));
    }

    @Test
    public void deviceIdIsKeptUntilResetAndTakesAGivenTrackId() {
        DeviceIdManager ids = DeviceIdManager.getInstance();
        String first = ids.getDeviceId();
        // A generated id is 32 hex characters and stays the same until reset.
        assertTrue(first.matches("[0-9a-fA-F]{32}"));
        assertEquals(first, ids.getDeviceId());
        ids.setDeviceId("track-42");
        assertEquals("track-42", ids.getDeviceId());
        // An empty id resets it, so a new id replaces "track-42".
        ids.setDeviceId("");
        assertNotEquals("track-42", ids.getDeviceId());
    }

    @Test
    public void hexCodecRoundTripsAndRejectsBadInput() {
        // Output is upper-case hex. Input is accepted in lower case.
        assertEquals("00FF10", HexCodec.toHex(new byte[]{0, (byte) 0xff, 0x10}));
        assertArrayEquals(new byte[]{0, (byte) 0xff, 0x10}, HexCodec.fromHex("00ff10"));
        try {
            HexCodec.fromHex("abc");
            throw new AssertionError("odd length accepted");
        } catch (IllegalArgumentException expected) {
            // odd number of characters
        }
    }

    @Test
    public void configValuesWithoutAKeyResourceAreReadPlain() {
        SecretDecryptor decryptor = new SecretDecryptor(RuntimeEnvironment.getApplication(), "com.milavan.wireless");
        // With no key resource a value comes back as given, and an empty one gives the default.
        assertEquals("value", decryptor.decrypt("value", "default"));
        assertEquals("default", decryptor.decrypt("", "default"));
    }
}
