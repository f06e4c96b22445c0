/*
 * Shared keys for business code, async-HTTP flag and network start time, plus MEGABYTE, which is
 * 1048576.
 */
package unnamed;

public class NetworkKeys {

    public static final String BIZ_CODE_KEY = "bundle_biz_code";
    public static final String ASYNC_HTTP_KEY = "inner_is_async_http";
    public static final String NETWORK_START_TIME_KEY = "inner_network_start_time";
    public static final int MEGABYTE = 1024 * 1024;

}
