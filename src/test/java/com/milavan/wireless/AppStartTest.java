package com.milavan.wireless;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the manifest's Application, then the launcher activity, or
 * the activity whose intent filter takes the URL given as -Dstart.url. It follows the activities
 * that each one starts, prints the one that shows and saves a PNG of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(MilavanApplication.getInstance());
        // The start's image init job again, now with the native library folder that a device
        // gives every app and Robolectric does not (Fresco reads it; the home's images need it).
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // The image init job runs only after the folder is set, because Fresco reads it on init.
        new com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob().execute("ImageAdapter");
        // An empty value means no URL was given, so the app starts from the launcher intent.
        String url = System.getProperty("start.url", "");
        Intent intent = url.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.getPackageName());
        Activity shown = null;
        // The chain is capped at 5 hops so activities that keep starting each other cannot loop
        // forever. A null intent ends the chain.
        for (int hops = 0; intent != null && hops < 5; hops++) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("No activity of the build takes " + intent);
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            // A finishing activity, such as one that only passes on to the next, is kept only
            // until one that stays open is found.
            if (!activity.isFinishing() || shown == null) {
                shown = activity;
            }
            // The next hop is the intent this activity started. Pinning the package keeps
            // resolution inside this app.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                intent.setPackage(app.getPackageName());
            }
        }
        if (shown == null) {
            System.out.println("Started " + app.getClass().getName()
                    + " alone: the build has no launcher activity yet");
            return;
        }
        System.out.println("Showing " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        // The decor view is measured and laid out to the bitmap's 1080×1920 size so the drawing
        // fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves from the working directory of the test run.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
