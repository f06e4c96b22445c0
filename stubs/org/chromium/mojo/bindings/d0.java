// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). A receiver that can answer (MessageReceiverWithResponder).
package org.chromium.mojo.bindings;

public interface d0 extends c0 {
    boolean a(a0 message, c0 responder);
}
