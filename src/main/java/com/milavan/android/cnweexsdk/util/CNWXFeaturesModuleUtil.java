/*
 * Static helpers that work through system intents or SharedPreferences: dialing or texting a
 * number, opening the location settings screen, and storing strings. The three storage methods
 * share one rule: an empty or null store name falls back to "wxdata". A value saved without a name
 * is therefore read and removed from that same file.
 */
package com.milavan.android.cnweexsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * CNWX module功能类
 */
public class CNWXFeaturesModuleUtil {
    /**
     * 打电话, showDialog为true时先让用户选择拨打电话或发送短信
     */
    public static void callPhoneDialog(final Context context, final String phone, boolean showDialog) {
        // When showDialog is false the dialer opens at once; otherwise nothing starts until the
        // user taps one of the two items.
        if (showDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(new String[]{"拨打电话", "发送短信"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index of the tapped item in the array above, so 0 dials and 1
                    // opens messaging; reordering the array would swap the actions.
                    switch (which) {
                        case 0://拨打电话
                            // ACTION_DIAL only fills the number into the dialer, leaving the user
                            // to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            context.startActivity(intent);
                            break;
                        case 1://发送短信
                            Uri uri = Uri.parse("smsto:" + phone);
                            Intent smsIntent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(smsIntent);
                            break;
                        default:
                            break;
                    }

                }
            });
            builder.show();
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
        }
    }

    /**
     * 打开短信
     */
    public static void sendMessageSMS(Context context, String phone, String info) {
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // sms_body prefills the message text in the messaging app that the smsto URI resolves to.
        intent.putExtra("sms_body", info);
        context.startActivity(intent);
    }

    /**
     * 保存数据到本地
     *
     * @param context   上下文
     * @param storeName 存储文件名字
     * @param key       存储Key
     * @param value     存储Value
     */
    public static void saveStorage(Context context, String storeName, String key, String value) {
        storeName = TextUtils.isEmpty(storeName) ? "wxdata" : storeName;
        SharedPreferences data = context.getSharedPreferences(storeName, Context.MODE_APPEND);
        SharedPreferences.Editor editor = data.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate loadStorage already sees the value.
        editor.apply();
    }

    /**
     * 从本地读取数据
     *
     * @param context   上下文
     * @param storeName 存储文件名字
     * @param key       存储Key
     */
    public static String loadStorage(Context context, String storeName, String key) {
        storeName = TextUtils.isEmpty(storeName) ? "wxdata" : storeName;
        SharedPreferences data = context.getSharedPreferences(storeName, Context.MODE_APPEND);
        // A missing key yields an empty string, never null, so callers cannot tell an absent key
        // from one stored as "".
        return data.getString(key, "");
    }

    /**
     * 从本地移除数据
     *
     * @param key 存储Key
     * @return 是否成功移除
     */
    public static boolean removeStorage(Context context, String storeName, String key) {
        try {
            storeName = TextUtils.isEmpty(storeName) ? "wxdata" : storeName;
            SharedPreferences data = context.getSharedPreferences(storeName, Context.MODE_APPEND);
            SharedPreferences.Editor editor = data.edit();
            editor.remove(key);
            // commit writes synchronously, but its boolean result is not checked, so true is
            // returned whenever no exception was thrown.
            editor.commit();
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 跳转定位开关设置
     *
     * @param activity activity
     */
    public static void jumpToLocationSettingPage(Activity activity) {
        if (activity != null) {
            try {
                // startActivity throws when no activity handles this action, and the catch turns
                // that into a toast.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
            } catch (Exception e) {
                //该机型不支持-- 提供默认提示
                Toast.makeText(activity, "无法跳转到设置页面，请手动进入设置中打开定位权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
