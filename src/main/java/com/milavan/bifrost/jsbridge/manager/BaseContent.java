/*
 * Holds the InterfaceManager through which BaseManager reaches the JS context listener.
 */
package com.milavan.bifrost.jsbridge.manager;

public class BaseContent {
    InterfaceManager interfaceManager;
}
