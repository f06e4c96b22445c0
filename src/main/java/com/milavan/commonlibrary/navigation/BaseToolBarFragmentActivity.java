package com.milavan.commonlibrary.navigation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's screens: the window draws under a transparent status bar. A screen that
 * "fills the action bar" (setNeedFillActionBar(true), before onCreate) lays its content under the
 * status bar; any other gets its content moved below it, with the status bar tinted white.
 * setActionBarMode(true) gives dark status bar icons (a light status bar).
 */
public class BaseToolBarFragmentActivity extends AppCompatActivity {
    public SystemBarTintManager mSystemBarTintManager;
    private boolean mNeedFillActionBar;
    private boolean mSkipHandleTint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The window then draws under the status bar itself rather than under a translucent one,
        // with a transparent colour so the tint view or the page shows through.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // OR keeps the flags already set. LAYOUT_FULLSCREEN puts the content under the status bar,
        // and LAYOUT_STABLE keeps the insets from changing as bars show and hide.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Until here placeContent does nothing, so a setContentView before super.onCreate gets no
        // top padding.
        mSystemBarTintManager = new SystemBarTintManager(this);
        mSystemBarTintManager.setStatusBarTintColor(Color.WHITE);
        // The flags are read only now. setSkipHandleTint after this point no longer changes the
        // tint.
        mSystemBarTintManager.setStatusBarTintEnabled(!mNeedFillActionBar && !mSkipHandleTint);
        setActionBarMode(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView re-applies the top padding to the new content.
        placeContent();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        placeContent();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        placeContent();
    }

    /** Moves the content below the status bar unless the screen fills it. */
    private void placeContent() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null || mSystemBarTintManager == null) {
            return;
        }
        // Only the top padding changes; the other three are kept. A status bar height of 0 gives
        // no padding.
        int top = mNeedFillActionBar ? 0 : mSystemBarTintManager.getConfig().getStatusBarHeight();
        content.setPadding(content.getPaddingLeft(), top, content.getPaddingRight(), content.getPaddingBottom());
    }

    public void setNeedFillActionBar(boolean needFillActionBar) {
        mNeedFillActionBar = needFillActionBar;
        if (mSystemBarTintManager != null) {
            // A later call sets the tint from this flag alone, whatever setSkipHandleTint said.
            mSystemBarTintManager.setStatusBarTintEnabled(!needFillActionBar);
            placeContent();
        }
    }

    /** true (before onCreate): the page handles the status bar itself, so no tint is laid over it. */
    public void setSkipHandleTint(boolean skipHandleTint) {
        mSkipHandleTint = skipHandleTint;
    }

    public boolean isNeedFillActionBar() {
        return mNeedFillActionBar;
    }

    /** true: dark status bar icons (light status bar); false: light icons. */
    public void setActionBarMode(boolean lightStatusBar) {
        SystemBarTintManager.setLightMode(this, lightStatusBar);
    }

    /**
     * FragmentActivity keeps the upper 16 bits of a request code for its fragments and refuses a
     * larger code; a screen's own larger code (the onboarding's pickers, 100001 and 100002) is
     * started as Activity starts it, and its result comes back to onActivityResult whole.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // 0xffff is 65535. A code such as 100001 takes the first path; codes up to 65535, and
        // negative ones, take the normal path.
        if (requestCode > 0xffff) {
            startActivityFromChild(this, intent, requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form goes through the three-argument one, so large codes take the same
        // path.
        startActivityForResult(intent, requestCode, null);
    }

    public void setNavBarColor(int color) {
        // Navigation bar colour exists from Lollipop; on older systems this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(color);
        }
    }
}
