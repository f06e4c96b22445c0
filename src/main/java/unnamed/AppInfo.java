/*
 * Per-instance app identity fields; device and channel values are static, shared by all instances.
 */
package unnamed;

public class AppInfo {
	public String appKey = null;
	public String versionName = null;
	public String packageName = null;
	public String utdid = null;
	public Boolean isAliyunos = false;

	public static String imei;
	public static String imsi;
	public static String channel;
}
