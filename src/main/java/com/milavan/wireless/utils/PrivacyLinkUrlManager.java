/*
 * Holds the privacy policy and user agreement link strings, read once from application resources
 * at class load and returned unchanged by the getters.
 */
package com.milavan.wireless.utils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.core.R;

public class PrivacyLinkUrlManager {

    private static final String PRIVACY_LINK_URL_IW_POLICY = MilavanApplication.getInstance().getString(R.string.cnintl_global_privacy_policy_link);
    private static final String PRIVACY_LINK_URL_IW_AGREEMENT = MilavanApplication.getInstance().getString(R.string.cnintl_global_user_agreement_link);

    public static final String getGlobalPolicyUrl() {
        return PRIVACY_LINK_URL_IW_POLICY;
    }

    public static final String getGlobalAgreement() {
        return PRIVACY_LINK_URL_IW_AGREEMENT;
    }


}
