package com.milavan.wireless.homepage.view.widget;

/**
 * Holds only the login type enumeration.
 */
public class HomePageLoginView {
    public static enum LOGIN_TYPE {
        TAOBAO_SSO("TAOBAO_SSO"),
        ALIPAY_SSO("ALIPAY_SSO"),
        PHONE_LOGIN("PHONE_LOGIN"),
        SNS_TO_SMS("SNS_TO_SMS"),
        ONE_KEY_LOGIN("ONE_KEY_LOGIN"),;

        private String value;

        LOGIN_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Exact, case-sensitive match on the string value. Unknown or null input gives null, not
         * an exception.
         */
        public static LOGIN_TYPE get(String value) {
            for (LOGIN_TYPE loginType: values()) {
                if (loginType.getValue().equals(value)) {
                    return loginType;
                }
            }
            return null;
        }

    }
}
