/*
 * Binds the inherited CNDxManager behaviour to the "homepage" module name that getModuleName
 * returns.
 */
package unnamed;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

public class HomeDxManager extends CNDxManager {
    @Override
    protected String getModuleName() {
        return "homepage";
    }

    public String moduleName = "homepage";
}
