package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

/**
 * The app's WVContacts plugin: choose opens the system contact picker and answers the picked
 * contact's name and phone; a cancelled pick answers a failure.
 */
public class CNWVContacts extends WVApiPlugin {
    private static final String ACTION_CHOOSE = "choose";
    /**
     * Results carrying other request codes are ignored, so this code must stay distinct among the
     * host Activity's requests.
     */
    static final int REQUEST_PICK_CONTACT = 0x5C01;

    private WVCallBackContext pendingCallback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Other actions, or a context that is not an Activity, return false and leave the call
        // unhandled.
        if (!ACTION_CHOOSE.equals(action) || !(mContext instanceof Activity)) {
            return false;
        }
        // Only one pick is tracked. A second choose before the result replaces this callback,
        // which is then never answered.
        pendingCallback = callback;
        // Picking phone rows makes the returned URI a row that carries both the name and the
        // number.
        Intent pick = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        ((Activity) mContext).startActivityForResult(pick, REQUEST_PICK_CONTACT);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_CONTACT || pendingCallback == null) {
            return;
        }
        WVCallBackContext callback = pendingCallback;
        // Cleared before answering, so a repeated result finds nothing to answer.
        pendingCallback = null;
        Uri contact = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || contact == null) {
            callback.error();
            return;
        }
        Cursor cursor = mContext.getContentResolver().query(contact, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                callback.error();
                return;
            }
            WVResult result = new WVResult();
            // Column order follows the projection above: 0 is the name, 1 is the number.
            result.addData("name", cursor.getString(0));
            result.addData("phone", cursor.getString(1));
            callback.success(result);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
