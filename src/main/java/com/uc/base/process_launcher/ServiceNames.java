package com.uc.base.process_launcher;

/**
 * Names of numbered child services: the class prefix declared in the manifest plus the index.
 */
public abstract class ServiceNames {
    public static String getName(String prefix, int index) {
        // No separator is added: prefix "ChildService" with index 3 gives "ChildService3".
        return prefix + index;
    }
}
