package com.milavan.cnloginsdk.customer.sdk.config;

import com.milavan.cnloginsdk.config.CnAppProvider;

/**
 * The member SDK's app description; a host app overrides the region, site and registration
 * options it needs.
 */
public class CnmcDefaultAppProvider extends CnAppProvider {
}
