package com.milavan.bifrost.jsbridge;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;

import java.util.List;

/** Supplies the native modules that a bridge registers with its JS context. */
public interface BifrostHybridManager {
    /**
     * Called once, in the bridge's constructor. A null result adds no modules.
     */
    List<BaseHybridModule> createHybridModules();
}
