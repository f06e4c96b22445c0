package com.milavan.wireless.components.hybrid.model;

/** Parameters of the JS key-value storage calls: the namespace, the key and the value to save. */
public class KeyValueStorageModel {
    /**
     * Filled by name from the JSON params; a missing key leaves null.
     */
    public String moduleName;
    public String key;
    public String value;
}
