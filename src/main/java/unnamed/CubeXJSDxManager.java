package unnamed;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

/**
 * The DinamicX manager of one CubeX JS page: each page gets its own engine, whose id routes the
 * cards' events to that page's script.
 */
public class CubeXJSDxManager extends CNDxManager {
    @Override
    protected String getModuleName() {
        // The same module name, "cubex", for every page's engine.
        return "cubex";
    }
}
