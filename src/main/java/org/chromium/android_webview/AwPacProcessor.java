/*
 * Holds a native processor handle, made in the constructor, that works with a proxy script.
 * setProxyScript loads the script, and makeProxyRequest returns the native result for a URL.
 * setNetwork binds the processor to a network and keeps a connectivity callback registered while a
 * network is set. It also pushes that network's link addresses to native code through
 * pushLinkAddresses. destroy unregisters any callback before making its native call with the
 * handle.
 */
package org.chromium.android_webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;

import com.uc.webview.J.N;

import java.net.InetAddress;

import org.chromium.base.ContextUtils;
import org.chromium.base.annotations.UsedByReflection;

@TargetApi(28)
@UsedByReflection
public class AwPacProcessor {
    /**
     * Comes from NativeHandleProvider and is passed as the first argument to every native call
     * here.
     */
    private long nativeProcessor;

    /**
     * Non-null only while the latest setNetwork argument was non-null; destroy also clears it.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    // Don't write to this field directly, only setNetwork().
    Network network;

    public AwPacProcessor() {
        nativeProcessor = NativeHandleProvider.getInstance().createNativeProcessor();
    }

    /**
     * Passes the link addresses of the given network to the native processor, or an empty
     * list with a zero network handle if the network or its properties are missing.
     */
    static void pushLinkAddresses(AwPacProcessor processor, Network targetNetwork,
                                  LinkProperties property) {
        // A missing network or missing properties still produces a native call, with 0 in place of
        // the network handle and an empty address array.
        if (targetNetwork == null || property == null) {
            String[] noAddresses = new String[0];
            long handle = processor.nativeProcessor;
            try {
                N.MN$L7RbV(handle, 0L, noAddresses);
            } catch (UnsatisfiedLinkError e) {
                N.MN$L7RbV(handle, 0L, noAddresses);
            }
            return;
        }

        String[] linkAddresses = property.getLinkAddresses().stream()
                    .map(LinkAddress::getAddress)
                    .map(InetAddress::getHostAddress)
                    .toArray(String[]::new);
        long networkHandle = targetNetwork.getNetworkHandle();
        long handle = processor.nativeProcessor;
        try {
            N.MN$L7RbV(handle, networkHandle, linkAddresses);
        } catch (UnsatisfiedLinkError e) {
            N.MN$L7RbV(handle, networkHandle, linkAddresses);
        }
    }

    @UsedByReflection
    public void destroy() {
        // The callback is unregistered and dropped first, in the same way that setNetwork(null)
        // does it.
        if (networkCallback != null) {
            ConnectivityManager manager =
                    (ConnectivityManager) ContextUtils.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        long handle = nativeProcessor;
        try {
            N.M_7y1FCn(handle, this);
        } catch (UnsatisfiedLinkError e) {
            N.M_7y1FCn(handle, this);
        }
    }

    @UsedByReflection
    public void setNetwork(final Network targetNetwork) {
        // Written first, so getNetwork already returns the new value when the link addresses are
        // pushed below.
        this.network = targetNetwork;

        // Track link changes while a network is set; stop tracking once it is cleared.
        if (targetNetwork != null) {
            // Only one callback is registered per instance; switching from one non-null network to
            // another keeps the existing registration.
            if (networkCallback == null) {
                networkCallback = new PacNetworkCallback(this);
                // An empty builder gives a request with default capabilities, so the callback is
                // not limited to targetNetwork.
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                ConnectivityManager manager = (ConnectivityManager) ContextUtils.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                manager.registerNetworkCallback(builder.build(), networkCallback);
            }
        } else if (networkCallback != null) {
            ConnectivityManager manager = (ConnectivityManager) ContextUtils.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }

        // Link addresses are pushed on every call, including a null network, which takes the
        // empty-address path in pushLinkAddresses.
        ConnectivityManager manager = (ConnectivityManager) ContextUtils.getApplicationContext()
                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties linkProperties = manager.getLinkProperties(targetNetwork);
        pushLinkAddresses(this, targetNetwork, linkProperties);
    }

    /**
     * The boolean comes straight from native code, which receives the handle, this instance and
     * the script.
     */
    @UsedByReflection
    public boolean setProxyScript(String script) {
        long handle = nativeProcessor;
        boolean result;
        try {
            result = N.MEjwJwuS(handle, this, script);
        } catch (UnsatisfiedLinkError e) {
            result = N.MEjwJwuS(handle, this, script);
        }
        return result;
    }

    /**
     * Returns the string that native code produces for url, with no conversion here.
     */
    @UsedByReflection
    public String makeProxyRequest(String url) {
        long handle = nativeProcessor;
        String result;
        try {
            result = N.ME9i0MKK(handle, this, url);
        } catch (UnsatisfiedLinkError e) {
            result = N.ME9i0MKK(handle, this, url);
        }
        return result;
    }

    /**
     * Returns the network from the latest setNetwork call, or null if none was set or it was
     * cleared.
     */
    @UsedByReflection
    public Network getNetwork() {
        return this.network;
    }
}
