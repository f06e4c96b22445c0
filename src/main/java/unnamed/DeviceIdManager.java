/*
 * Keeps one in-memory device id per process, generating an MD5 of the current time plus the utdid
 * from UTDevice whenever none is set or a reset is asked for; nothing is persisted, so a new
 * process gets a new id.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.Md5Util;
import com.milavan.wireless.utils.StringUtil;
import com.ut.device.UTDevice;

/**
 * 设备id管理
 */

public class DeviceIdManager {

    private static volatile DeviceIdManager instance;
    private String deviceId;

    private DeviceIdManager() {}

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前设备标识
     */
    public String getDeviceId() {
        // Null and empty both count as unset, so the first call generates the id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateDeviceId();
        }
        return deviceId;
    }

    /**
     * 手动配置deviceId
     */
    public void setDeviceId(String trackId) {
        if (TextUtils.isEmpty(trackId)) {
            // An empty trackId does not clear the id; it replaces it with a freshly generated one.
            deviceId = generateDeviceId();
        } else {
            deviceId = trackId;
        }
    }

    /**
     * 直接重新生成id
     */
    public void resetDeviceId() {
        deviceId = generateDeviceId();
    }

    private String generateDeviceId() {
        return Md5Util.md5(System.currentTimeMillis() +
                StringUtil.trimNull2Blank(
                        UTDevice.getUtdid(MilavanApplication.getInstance())));
    }

}
