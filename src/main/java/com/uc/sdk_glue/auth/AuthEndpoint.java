package com.uc.sdk_glue.auth;

/**
 * 根据全局设置选择鉴权接口地址
 */
abstract class AuthEndpoint {

	public static String getUrl() {
		// the system property "uc.auth.url" points the request at another server (a local one)
		String local = System.getProperty("uc.auth.url");
		if (local != null && !local.isEmpty()) {
			return local;
		} else if (GlobalSettingsHelper.getBoolSetting(96)) {
			return "https://auth-intl.example/api/v1/sdk/auth";
		} else {
			return "https://auth.example/api/v1/sdk/auth";
		}
	}

}
