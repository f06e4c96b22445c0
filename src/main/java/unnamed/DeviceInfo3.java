/*
 * Plain data holder serialized by DeviceInfoReporter, which fills utdid, ttid,
 * notificationEnabled, sequence and user_id.
 */
package unnamed;

public class DeviceInfo3 {

    public Integer sequence;

    public String utdid; // 设备Id

    public String ttid; // ttid

    public String user_id; // 用户Id

    public String extraInfo; // 扩展信息

    public static final int STATE_NONE = 0;

    public static final int STATE_FIRST = 1;

    public static final int STATE_SECOND = 2;

    public boolean notificationEnabled;

    public String deviceId;//设备唯一标识
}
