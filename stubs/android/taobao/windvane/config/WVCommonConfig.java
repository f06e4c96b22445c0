// Stand-in for WindVane's common switches (android.taobao.windvane.config.WVCommonConfig): the one
// shared set of switches that the containers set.
package android.taobao.windvane.config;

public class WVCommonConfig {
    public static final WVCommonConfig commonConfig = new WVCommonConfig();

    /** True: offline zip packages are not used and pages load from the network. */
    public boolean needZipDegrade;
}
