// Stand-in for the network SDK's debug switches (anet.channel.debug.NetworkDebugTool).
package anet.channel.debug;

public class NetworkDebugTool {
    private static volatile boolean httpsValidation = true;

    public static void setHttpsValidationEnabled(boolean enabled) { httpsValidation = enabled; }
}
