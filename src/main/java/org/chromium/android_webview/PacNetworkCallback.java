package org.chromium.android_webview;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

/**
 * Follows the PAC processor's network: when that network's link properties change, its addresses
 * are pushed to the processor again.
 */
final class PacNetworkCallback extends ConnectivityManager.NetworkCallback {
    private final AwPacProcessor processor;

    PacNetworkCallback(AwPacProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        // Events for other networks are ignored. processor.network is read on every call, so when
        // the processor changes network this callback follows it without being registered again.
        if (network.equals(processor.network)) {
            AwPacProcessor.pushLinkAddresses(processor, network, linkProperties);
        }
    }
}
