/*
 * Ties the shared dynamic-component manager to the "homepage" module by returning that name from
 * getModuleName.
 */
package com.milavan.wireless.homepagev2.view;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

public class HomepageDxManager extends CNDxManager {
    @Override
    protected String getModuleName() {
        return "homepage";
    }
}
