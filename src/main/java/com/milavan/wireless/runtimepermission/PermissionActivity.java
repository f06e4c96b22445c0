/*
 * Carries out one queued permission request inside a transparent, full-screen activity that
 * finishes itself once an answer arrives. onCreate reads the permissions array and explanation
 * text from the intent extras. A lone SYSTEM_ALERT_WINDOW entry goes to the overlay settings
 * screen, and any other set goes to requestCustomPermission. onRequestPermissionsResult passes the
 * grant results to PermissionUtil, records permanent denials in SharedPreUtils under the array's
 * string form, then finishes and asks PermissionTaskQueue for the next task.
 */
package com.milavan.wireless.runtimepermission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.Arrays;

import unnamed.TextDialogBuilder;

/**
 * 权限申请由PermissionActivity执行
 * PermissionActivity会弹窗告诉用户为何需要权限
 */
public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code for the runtime request; results are passed to PermissionUtil only for this
     * code, though the activity finishes for any code.
     */
    private static final int PERMISSION_REQUEST = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window is created.
        setTheme(R.style.Theme_Permission_Transparent);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        String explain = getIntent().getStringExtra("explain");

        if (permissions == null || permissions.length == 0) {
            this.finish();
            return;
        }

        // The overlay permission is granted from a settings screen for this package rather than
        // through requestPermissions, and its result comes back in onActivityResult; mixed with
        // other permissions it takes the normal path.
        if (permissions.length == 1 && permissions[0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        } else {
            requestCustomPermission(permissions, explain);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            // The second argument is true when none of the requested permissions currently has a
            // rationale to show.
            PermissionUtil.handlePermissionResult(grantResults, !shouldShowRequestPermissionRationale(permissions));
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                //拒绝且不再询问时，记录为已显示过首次弹窗
                if (!shouldShowRequestPermissionRationale(permissions)) {
                    hasShowFirstDialog(permissions, true);
                }
            }
        }
        // runNext only starts another task once PermissionTaskQueue.reset has cleared its busy
        // flag.
        this.finish();
        PermissionTaskQueue.getInstance().runNext();
    }

    private static final int OVERLAY_PERMISSION_REQ_CODE = 123;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            // Overlay results are passed on only for this code; this path finishes without calling
            // PermissionTaskQueue.runNext.
            PermissionUtil.onActivityResult(requestCode, resultCode, data);
        }
        this.finish();
    }

    private void requestCustomPermission(final String[] permissions, String explain) {
        // The explanation dialog is skipped when the text is empty, or when this exact array was
        // recorded as denied and none of its permissions shows a rationale; for example, with text
        // set and nothing recorded, the dialog appears and the request waits for its button.
        if (!((hasShowFirstDialog(permissions) && !shouldShowRequestPermissionRationale(permissions))
                || TextUtils.isEmpty(explain))) {
            // The dialog cannot be cancelled by back or by an outside touch, so the request is
            // sent only from its button.
            new TextDialogBuilder(this)
                    .setContent(explain)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton(MilavanApplication.getInstance().getResources().getString(R.string.cnintl_common_i_know),
                            new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    ActivityCompat.requestPermissions(PermissionActivity.this, permissions, PERMISSION_REQUEST);
                                }
                            })
                    .build()
                    .show();
        } else {
            ActivityCompat.requestPermissions(PermissionActivity.this, permissions, PERMISSION_REQUEST);
        }
    }

    private boolean hasShowFirstDialog(String[] permissions) {
        // The key is Arrays.toString of the array, so {"a","b"} is stored as "[a, b]" and the same
        // permissions in another order use a different key; a missing key reads as false.
        return SharedPreUtils.getInstance().getBooleanStorage(Arrays.toString(permissions), false);
    }

    private void hasShowFirstDialog(String[] permissions, boolean flag) {
        SharedPreUtils.getInstance().saveStorage(Arrays.toString(permissions), flag);
    }

    /**
     * True if at least one permission has a rationale to show; an empty array gives false.
     */
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        for (String s : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // A zero enter and exit animation lets the transparent activity close without a visible
        // transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Each key press and release is consumed, back included, so the user cannot leave before a
     * result arrives.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }
}
