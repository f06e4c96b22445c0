/*
 * Builds the service-agreement and privacy-policy URLs and packs them into a ProtocolModel. Each
 * getter picks the pre-release or production base according to CNSDKConfig's environment.
 * buildProtocolUrl then appends region, language and app key from the current configuration, so
 * the URLs reflect the settings at the moment of the call.
 */
package com.milavan.cnloginsdk.utils;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.register.ProtocolModel;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNProtocolRegionEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ProtocolHelper2 {

    private static String SERVICE_AGREEMENT_URL = "https://login.parcel.example/serviceAgreement";
    private static String PRE_SERVICE_AGREEMENT_URL = "https://pre-login.parcel.example/serviceAgreement";

    private static String PRIVACY_POLICY_URL = "https://login.parcel.example/privacyPolicy";
    private static String PRE_PRIVACY_POLICY_URL = "https://pre-login.parcel.example/privacyPolicy";

    public static String getServiceAgreementUrl() {
        if (CNSDKConfig.getEnvironment() == CNEvnEnum.PREPARE) {
            return buildProtocolUrl(PRE_SERVICE_AGREEMENT_URL);
        }
        return buildProtocolUrl(SERVICE_AGREEMENT_URL);
    }

    public static String getPrivacyPolicyUrl() {
        if (CNSDKConfig.getEnvironment() == CNEvnEnum.PREPARE) {
            return buildProtocolUrl(PRE_PRIVACY_POLICY_URL);
        }
        return buildProtocolUrl(PRIVACY_POLICY_URL);
    }

    /**
     * Parameters are added in a fixed order, and each optional one ends in "&", so appKey always
     * closes the query. For example, region X and language "en" give
     * base?protocolRegion=X&protocolLang=en&appKey=K; with neither set, the result is
     * base?appKey=K.
     */
    private static String buildProtocolUrl(String originUrl) {
        StringBuilder urlBuilder = new StringBuilder(originUrl)
                .append("?");

        // for protocol region
        CNProtocolRegionEnum protocolRegion = CNSDKConfig.getProtocolRegion();
        if (protocolRegion != null) {
            urlBuilder.append("protocolRegion=")
                    .append(protocolRegion.name())
                    .append("&");
        }

        // for protocol language
        Locale language = DataProviderFactory.getDataProvider().getCurrentLanguage();
        if (language != null) {
            urlBuilder.append("protocolLang=")
                    .append(language.getLanguage())
                    .append("&");
        }

        // for app key
        String appKey = AccountManager.getInstance().getAppKey();
        urlBuilder.append("appKey=")
                .append(appKey);

        return urlBuilder.toString();
    }

    /**
     * The map is keyed by the localized link label, so each label's text leads to its URL. Because
     * it is a HashMap, it keeps no order between the two entries. The item color is a color
     * resource id, not a color value.
     */
    public static ProtocolModel createProtocolModel(Context pContext) {
        ProtocolModel protocolModel = new ProtocolModel();
        protocolModel.protocolTitle = pContext.getResources().getString(R.string.cnloginsdk_agree_license);
        Map<String, String> map = new HashMap<>();
        String agreementStr = pContext.getResources().getString(R.string.cnloginsdk_milavan_service_agreement);
        String privacyStr = pContext.getResources().getString(R.string.cnloginsdk_privacy_policy);
        map.put(agreementStr, getServiceAgreementUrl());
        map.put(privacyStr, getPrivacyPolicyUrl());
        protocolModel.protocolItems = map;
        protocolModel.protocolItemColor = R.color.cnloginsdk_register_Protocol_bg;
        return protocolModel;
    }
}
