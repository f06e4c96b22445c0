package com.uc.sdk_glue.auth;

/**
 * 根据全局设置选择鉴权接口地址
 */
abstract class AuthEndpoint {

	public static String getUrl() {
		if (GlobalSettingsHelper.getBoolSetting(96)) {
			return "https://auth-intl.example/api/v1/sdk/auth";
		} else {
			return "https://auth.example/api/v1/sdk/auth";
		}
	}

}
