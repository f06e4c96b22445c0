/*
 * Holds the one shared instance that AndroidFontLookupStubBase hands over in its -1 and -2 cases.
 */
package org.chromium.blink.mojom;

abstract class AndroidFontLookupManagerHolder {
    public static final org.chromium.mojo.bindings.u INSTANCE =
            new AndroidFontLookupHandlerManager();
}
