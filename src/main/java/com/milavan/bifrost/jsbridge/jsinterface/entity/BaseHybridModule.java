package com.milavan.bifrost.jsbridge.jsinterface.entity;

/**
 * A native module that JS calls: its methods marked JSSyncHybrid / JSAsyncHybrid are registered
 * under the module's name.
 */
public abstract class BaseHybridModule {
    public abstract String moduleName();
}
