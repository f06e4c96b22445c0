package org.chromium.blink.mojom;

/**
 * The gateway's calls as the sending end offers them.
 */
interface RemoteObjectGatewayMethods extends RemoteObjectGateway {
}
