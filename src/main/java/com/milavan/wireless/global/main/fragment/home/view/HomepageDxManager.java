/*
 * Extends CNDxManager only to return "homepage" as its module name.
 */
package com.milavan.wireless.global.main.fragment.home.view;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

public class HomepageDxManager extends CNDxManager {
    @Override
    protected String getModuleName() {
        return "homepage";
    }
}
