/*
 * Decides the launch path in onCreate. If privacy was agreed before, it goes straight on without
 * showing a layout; otherwise it shows the agree and disagree buttons. next sends users without a
 * confirmed area and language to the onboarding activity for a result. openHome routes to the
 * outer link or the home route and then finishes, so this screen never stays on the back stack.
 */
package com.milavan.wireless;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SimpleLaunchSP;

/**
 * The launcher, and the screen of guoguo://go/welcome_oversea: asks once for the privacy
 * agreement (kept where SimpleLaunchSP.hasPrivacyAgreed reads it, and as the start-up agreement
 * that the home page's protocol dialog checks), then for the area and language while none is
 * confirmed, then opens the home page, or the outside link that waited for the agreement
 * ("outer_data_string", handed over by AppLinksOpenUrlActivity).
 */
public class WelcomeActivity extends Activity {

    static final int REQUEST_AREA_LANGUAGE = 1;
    /** The onboarding screen; it joins the flow once the build and the manifest hold it. */
    static final String AREA_LANGUAGE_SET_ACTIVITY = "com.milavan.wireless.homepage.view.activity.launch.AreaLanguageSetActivity";
    /** The home route, as AppLinksOpenUrlActivity opens it by default. */
    static final String HOME_PAGE_OVERSEA = "guoguo://go/home_page_oversea";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before any branch, so start-up timing covers the privacy check on both paths.
        AppStartInfo.welcomeStartTime = SystemClock.elapsedRealtime();
        if (SimpleLaunchSP.hasPrivacyAgreed()) {
            next();
            return;
        }
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.welcome_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are saved before moving on. Disagreeing saves nothing, so the next
                // launch asks again.
                SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, true);
                SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP_START_UP, true);
                next();
            }
        });
        findViewById(R.id.welcome_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void next() {
        Intent onboarding = new Intent().setClassName(this, AREA_LANGUAGE_SET_ACTIVITY);
        if (!SharedPreUtils.getInstance().isConfirmAreaAndLanguageSetting()
                && getPackageManager().resolveActivity(onboarding, 0) != null) {
            startActivityForResult(onboarding, REQUEST_AREA_LANGUAGE);
        } else {
            openHome();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as back pressed in onboarding, closes this screen without opening
        // home.
        if (requestCode == REQUEST_AREA_LANGUAGE && resultCode == RESULT_OK) {
            openHome();
        } else {
            finish();
        }
    }

    private void openHome() {
        String outerLink = getIntent().getStringExtra("outer_data_string");
        // Router is given this activity, so no new-task flag is added and its request code stays
        // -1.
        Router.from(this).toUri(TextUtils.isEmpty(outerLink) ? HOME_PAGE_OVERSEA : outerLink);
        finish();
    }
}
