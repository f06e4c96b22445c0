/*
 * Switches SPDY together with SSL, or SPDY together with HTTPS certificate validation, in the
 * network library's global settings. Both methods do nothing unless AppUtils.isDebugMode is set.
 */
package unnamed;

import anet.channel.debug.NetworkDebugTool;

import anetwork.channel.config.NetworkConfigCenter;

import com.milavan.wireless.utils.AppUtils;

public class HttpSwitchConfig {

    /**
     * 仅在Debug模式下有效
     *
     * @param spdyAndSSLSwitch 如果spdyAndSSLSwitch为true,就关闭SPDY和SSL
     */
    public static void setSpdyAndSslEnabled(boolean spdyAndSSLSwitch){
        if (!AppUtils.isDebugMode){
            return;
        }

        // The flag is inverted: true turns both settings off and false turns both on.
        NetworkConfigCenter.setSpdyEnabled(!spdyAndSSLSwitch);
        NetworkConfigCenter.setSSLEnabled(!spdyAndSSLSwitch);

    }

    /**
     * 仅在Debug模式下有效
     *
     * @param spdyAndHttpsValidationEnable 如果spdyAndHttpsValidationEnable为true,就关闭SPDY和Https的证书校验
     */
    public static void setSpdyAndHttpsValidationEnabled(boolean spdyAndHttpsValidationEnable){

        if (!AppUtils.isDebugMode){
            return;
        }

        NetworkConfigCenter.setSpdyEnabled(!spdyAndHttpsValidationEnable);
        NetworkDebugTool.setHttpsValidationEnabled(!spdyAndHttpsValidationEnable);

    }

}
