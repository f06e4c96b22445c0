/*
 * Builds a JSON snapshot for the current device and user by filling a DeviceInfo3 and serializing
 * it with fastjson. The snapshot holds the utdid, ttid, notification state, user id and an
 * optional sequence number.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SystemNotifyUtil;
import com.ut.device.UTDevice;

public class DeviceInfoReporter {

    public static void reportDeviceInfo() {
        buildDeviceInfoJson();
    }

    public static void reportDeviceInfoWithId(int sequence) {
        buildDeviceInfoJsonWithId(sequence);
    }

    private static String buildDeviceInfoJsonWithId(Integer sequence) {
        DeviceInfo3 deviceInfo = new DeviceInfo3();
        deviceInfo.utdid = UTDevice.getUtdid(MilavanApplication.getInstance());
        deviceInfo.ttid = AppUtils.getTTID(MilavanApplication.getInstance());
        // Counts as enabled only when the stored preference and the system-level check are both
        // true; the system check is skipped once the preference is false.
        deviceInfo.notificationEnabled = SharedPreUtils.getInstance().getMessageSystemNotification() && SystemNotifyUtil.getInstance().isNotificationEnabled(MilavanApplication.getInstance());
        deviceInfo.sequence = sequence;
        deviceInfo.user_id = LoginUserInfoUtils.getInstance().getUserId();

        String deviceInfoStr = JSON.toJSONString(deviceInfo);

        return deviceInfoStr;
    }

    private static String buildDeviceInfoJson() {
        // Passes null, so the sequence field is left unset.
        return buildDeviceInfoJsonWithId(null);
    }
}
