/*
 * Static helpers that write, read and clear the system clipboard through the application context.
 * A read returns the text of the first clip item, or an empty string when there is none or when
 * anything fails. The callback variant delays the read by 1500 ms through TaskExecutor on Android
 * 10 and above, and calls back directly on older releases.
 */
package com.milavan.wireless.utils;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.concurrent.TaskExecutor;

public class ClipboardUtil {
	private static final String TAG = "ClipboardUtil";

	public static void setDataToClipboard(String data) {
		// Null or empty input leaves the clipboard untouched.
		if (TextUtils.isEmpty(data)) {
			return;
		}
		ClipboardManager manager = (ClipboardManager) MilavanApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
		if (manager == null) {
			return;
		}
		// setPrimaryClip runs next and replaces the clip that setText made, so the clipboard ends
		// up holding the untrimmed string: " ab " rather than "ab".
		manager.setText(data.trim());

		// 较高版本废弃了 setText 这个方法 统一使用这个setPrimaryClip 方法
		manager.setPrimaryClip(ClipData.newPlainText(null, data));
	}

	public static String obtainDataToClipboard() {
		try {
			ClipboardManager manager = (ClipboardManager) MilavanApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
			String clipboardStr ="";
			// Any missing piece (service, clip, first item or its text) falls through to the
			// empty-string return; a Throwable is logged with its message.
			if(manager!=null&&manager.hasPrimaryClip()){
				ClipData clipData = manager.getPrimaryClip();
				if (clipData!=null&&clipData.getItemCount() > 0 ) {
					ClipData.Item item = clipData.getItemAt(0);
					if(item != null && item.getText() != null){
						clipboardStr = String.valueOf(item.getText());
						if (!TextUtils.isEmpty(clipboardStr)) {
							return clipboardStr;
						}

					}

				}
			}

		}catch (Throwable throwable){
			MilavanLogger.e("ClipboardUtil obtainDataToClipboard",throwable.getMessage());
		}

		return "";
	}

	public static void obtainDataToClipboard(obtainDataToClipboardCallBack callBack) {

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			obtainDataToClipboardFroAndroidQ(callBack);
		}else {

			// Below Android 10, the callback runs synchronously on the caller's thread.
			callBack.handleResult(obtainDataToClipboard());
		}
	}

	// AndroidQ上延迟获取剪切板数据
	@TargetApi(Build.VERSION_CODES.Q)
	private static void obtainDataToClipboardFroAndroidQ(obtainDataToClipboardCallBack callBack) {
		// The read runs once, 1500 ms after submission, on whichever thread TaskExecutor uses, and
		// it may still deliver an empty string.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				callBack.handleResult(obtainDataToClipboard());
			}
		};


		// 延时1500毫秒后获取剪贴板数据

		TaskExecutor.getInstance().submitDelayed(runnable,1500);

	}

	public interface obtainDataToClipboardCallBack {
		void handleResult(String result);
	}

	/**
	 * 清空剪切板
	 */
	public static void clearClipboard() {
		Context context = MilavanApplication.getInstance();
		ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Acts only when a clip exists: it sets an empty plain-text clip and then calls
		// setText(null). Any exception is logged without detail.
		if (manager != null && manager.getPrimaryClip() != null) {
			try {
				manager.setPrimaryClip(ClipData.newPlainText("", ""));
				manager.setText(null);
			} catch (Exception ignored) {
				Log.e(TAG, "clearClipboard: ");
			}
		}
	}
}
