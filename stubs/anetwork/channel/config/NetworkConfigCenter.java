// Stand-in for the network SDK's switches (anetwork.channel.config.NetworkConfigCenter).
package anetwork.channel.config;

public class NetworkConfigCenter {
    private static volatile boolean sslEnabled = true;
    private static volatile boolean spdyEnabled = true;

    public static void setSSLEnabled(boolean enabled) { sslEnabled = enabled; }

    public static boolean isSSLEnabled() { return sslEnabled; }

    public static void setSpdyEnabled(boolean enabled) { spdyEnabled = enabled; }

    public static boolean isSpdyEnabled() { return spdyEnabled; }
}
