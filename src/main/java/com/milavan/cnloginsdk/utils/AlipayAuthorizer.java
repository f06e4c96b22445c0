/*
 * Runs an Alipay authorization on an AsyncTask and reports the outcome to the listener. The
 * background step fetches an authorization URL from MtopCNRequest and passes it to
 * AuthTask.authV2, yielding its result map, or null if either step throws. On the main thread,
 * deliverResult routes that map. A null map, an unrecognised status or a parsing failure each
 * become onError with code 186021; the cancel status becomes onCancel; the success status is
 * parsed into an AlipayAuthResult for onSuccess.
 */
package com.milavan.cnloginsdk.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.milavan.cnloginsdk.exception.NetworkRequestException;
import com.milavan.cnloginsdk.model.AlipayAuthResult;
import com.milavan.cnloginsdk.model.AlipayAuthorizeListener;
import com.milavan.cnloginsdk.network.MtopCNRequest;

import java.util.Map;

public class AlipayAuthorizer {
	private static final String TAG = "a";

	public static final String RESULT_SUCCESS = "9000";
	public static final String RESULT_CANCELED = "6001";

	/**
	 * Returns at once; the listener is called later from onPostExecute.
	 */
	public static void authorize(final Activity activity, final AlipayAuthorizeListener listener){
		AsyncTask<Object, Void, Map<String, String>> task = new AsyncTask<Object, Void, Map<String, String>>(){
			@Override
			protected Map<String, String> doInBackground(Object... params) {
				return authInBackground(params);
			}

			@Override
			protected void onPostExecute(Map<String, String> result) {
				deliverResult(result);
			}

			// authV2 is a blocking call, so it runs here on the background thread rather than on
			// the main thread.
			protected Map<String, String> authInBackground(Object... params){
				try {
					boolean show = true;//是否显示H5的loading
					String authUrl = MtopCNRequest.getAlipayUserInfoAuthUrl();
					AuthTask aliPay = new AuthTask(activity);
					return aliPay.authV2(authUrl, show);
				} catch (NetworkRequestException e) {
					String message = String.format("request alipay authorize url failed, errorCode = %s, errorMessage = %s", e.getErrorCode(), e.getErrorMsg());
					Log.e(TAG, message, e);
				} catch (Exception e){
					Log.e(TAG, "alipay authorize catch a unknown exception", e);
				}
				// Null is the single failure signal that deliverResult turns into onError, so the
				// two catch branches differ only in what they log.
				return null;
			}

			protected void deliverResult(Map<String, String> result){
				if(result == null){
					listener.onError(186021, "\u652f\u4ed8\u5b9d\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				}else if(RESULT_CANCELED.equals(result.get("resultStatus"))){
					listener.onCancel();
				}else{
					try {
						if(RESULT_SUCCESS.equals(result.get("resultStatus"))){
							String target_id = "";
							String scope = "";
							String auth_code = "";
							// The "result" entry is an &-joined list of key=value pairs:
							// "auth_code=A1&scope=S&target_id=T" gives A1, S and T. A missing
							// entry throws here, and the catch turns that into onError.
							String[] ret = result.get("result").split("&");
							for(String single : ret){
								String[] pair = single.split("=");
								// Pieces that don't split into exactly two parts, such as "k=v=w"
								// or a bare "k", are skipped, and any field not found stays an
								// empty string.
								if(pair != null && pair.length == 2){
									if("auth_code".equals(pair[0])){
										auth_code = pair[1];
									}else if("target_id".equals(pair[0])){
										target_id = pair[1];
									}else if("scope".equals(pair[0])){
										scope = pair[1];
									}
								}
							}

							AlipayAuthResult res = new AlipayAuthResult();
							res.setAuthCode(auth_code);
							res.setScope(scope);
							res.setTargetId(target_id);
							listener.onSuccess(res);
						}else{
							listener.onError(186021, "\u652f\u4ed8\u5b9d\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
						}
					} catch (Exception e) {
						listener.onError(186021, "\u652f\u4ed8\u5b9d\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
						Log.e(TAG, "alipay authorize result parse catch a unknown exception", e);
					}
				}
			}
		};

		task.execute();
	}
}
