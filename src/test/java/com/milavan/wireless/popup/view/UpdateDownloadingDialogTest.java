package com.milavan.wireless.popup.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.components.event.DownloadCompleteEvent;
import com.milavan.wireless.components.event.DownloadProgressEvent;
import com.milavan.wireless.components.update.UpdateConfig;
import com.milavan.wireless.utils.DensityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

import de.greenrobot.event.EventBus;

/** The update download's progress dialog follows the posted download events and installs the finished APK. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadingDialogTest {
    /**
     * Cleared before every test so file provider roots cached by an earlier test don't carry into
     * this one.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        com.milavan.wireless.FileProviderCache.forget();
    }

    @Test
    public void progressFillsTheBarAndTheFinishedDownloadIsInstalled() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateConfig config = new UpdateConfig();
        config.versionName = "2.0.0";
        config.fileSize = "1000";
        UpdateDownloadingDialog dialog = UpdateDownloadingDialog.newInstance(config);
        dialog.show(activity.getSupportFragmentManager(), "downloading");
        activity.getSupportFragmentManager().executePendingTransactions();

        // 500 of the config's fileSize "1000" is half, which the text shows as "50.0%".
        EventBus.getDefault().post(new DownloadProgressEvent(500));
        TextView percent = (TextView) dialog.getView().findViewById(R.id.process_textview);
        assertEquals("50.0%", percent.getText().toString());
        // The width is compared in pixels through dip2px, so the check holds at whatever density
        // the test device has.
        assertEquals(DensityUtil.dip2px(activity, 131f),
                dialog.getView().findViewById(R.id.process_layout).getLayoutParams().width);

        DownloadCompleteEvent done = new DownloadCompleteEvent();
        done.file = new File(activity.getFilesDir(), "update.apk");
        // Created empty so the file exists when the completion event is handled.
        done.file.createNewFile();
        EventBus.getDefault().post(done);
        Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Flushes the dismiss transaction so the tag lookup sees the dialog gone.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("downloading"));
    }
}
