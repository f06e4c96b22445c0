package com.milavan.wireless.homepage.view.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The install prompt of a downloaded update hands the APK to the system installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateInstallDialogTest {
    @org.junit.Before
    public void forgetFileProviderRoots() throws Exception {
        // Forgets cached FileProvider roots before each test, since each test's app gets its own
        // files directory.
        com.milavan.wireless.FileProviderCache.forget();
    }


    @Test
    public void installingHandsTheDownloadedApkToTheInstaller() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File dir = new File(activity.getFilesDir(), "update");
        dir.mkdirs();
        // An empty file is enough; only its presence under this name in the folder matters.
        new File(dir, "cnintl4android_tmp.apk").createNewFile();

        UpdateInstallDialog dialog = UpdateInstallDialog.newInstance(dir.getPath(), false);
        dialog.show(activity.getSupportFragmentManager(), "update");
        // Runs the show transaction now so the dialog's view exists for the click.
        activity.getSupportFragmentManager().executePendingTransactions();
        dialog.getView().findViewById(R.id.confirm_textview).performClick();
        ShadowLooper.idleMainLooper();

        Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI of the app's file provider, not as a file path.
        assertEquals("com.milavan.wireless.fileprovider", install.getData().getAuthority());
        // Confirming also dismisses the dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("update"));
    }
}
