package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** The station turnstile's OSS token: the temporary key pair and security token an upload signs with. */
public class StationTurnstileTokenData implements IMTOPDataObject {
    public Model model;

    public static class Model {
        /**
         * These three values belong together. An upload signs with this key pair and sends this
         * security token with it.
         */
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
    }
}
