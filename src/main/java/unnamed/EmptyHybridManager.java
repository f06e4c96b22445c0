/*
 * Supplies the bridge with no hybrid modules: each call to createHybridModules returns a new,
 * empty, mutable list.
 */
package unnamed;

import com.milavan.bifrost.jsbridge.BifrostHybridManager;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;

import java.util.ArrayList;
import java.util.List;

public class EmptyHybridManager implements BifrostHybridManager {
    @Override
    public List<BaseHybridModule> createHybridModules() {
        return new ArrayList<>();
    }
}
