package com.milavan.wireless.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SimpleLaunchSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test builds its own host activity, so no dialog or window carries over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyProtectDialogTest {

    private PrivacyProtectDialog showDialog() {
        // the preferences singleton outlives a test, so each starts from no consent
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP_OLD_USER, false);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyProtectDialog dialog = new PrivacyProtectDialog(home);
        dialog.show();
        return dialog;
    }

    @Test
    public void agreeingStoresTheConsentThatTheHomePageReadsAndCloses() {
        PrivacyProtectDialog dialog = showDialog();

        dialog.findViewById(R.id.privacy_protect_positive).performClick();

        // This reads the same key the dialog writes, with false as the fallback when nothing is
        // stored.
        assertTrue(SimpleLaunchSP.getInstance().getBooleanStorage(SharedPreUtils.PRIVACY_PROTECT_SP_OLD_USER, false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void declineOnlyWarnsAndKeepsTheSheetOpen() {
        PrivacyProtectDialog dialog = showDialog();

        dialog.findViewById(R.id.privacy_protect_negative).performClick();
        // Neither the decline button nor a back press dismisses the sheet.
        dialog.onBackPressed();

        assertTrue(dialog.isShowing());
        assertFalse(SimpleLaunchSP.getInstance().getBooleanStorage(SharedPreUtils.PRIVACY_PROTECT_SP_OLD_USER, false));
        // The expected text is resolved from the dialog's own context, so it follows the same
        // resources and locale.
        assertEquals(dialog.getContext().getString(R.string.privacy_not_confirm_toast_text), ShadowToast.getTextOfLatestToast());
    }
}
