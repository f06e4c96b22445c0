/*
 * Keeps a device id both in a static field and in a file on external storage, in a "wms" folder
 * with one file per environment index. getDeviceId returns the in-memory value if it is non-empty,
 * and otherwise reads the whole file as UTF-8 and caches what it read. saveDeviceId writes the
 * file only when the static field is still empty. The static field is filled only by getDeviceId.
 */
package com.milavan.cnloginsdk.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.milavan.cnloginsdk.config.CNSDKConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class DeviceIdStore {

    /**
     * did 缓存文件名
     */
    private static final String DEVICE_ID_TAG = "did";

    /**
     * devicedId 的内存缓存
     */
    private static String deviceId = null;

    private DeviceIdStore() {

    }

    /**
     * Returns null when external storage has no directory. Otherwise it creates the folder and an
     * empty file if they are absent, so a first read returns an empty string. With environment
     * index 2 the file is "wms/2_did".
     */
    private static File getFile() throws IOException {
        File extFileDir = Environment.getExternalStorageDirectory();
        if (extFileDir == null) {
            return null;
        }

        File dir = new File(extFileDir, "wms");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        //Environment id 隔离，不同环境区别存储
        File file = new File(dir,
            CNSDKConfig.getEnvironment().getIdx() + "_" + DEVICE_ID_TAG);
        if (!file.exists()) {
            file.createNewFile();
        }

        return file;
    }

    public static String getDeviceId() {

        // An empty cached value counts as unset, so an empty file is read again on every call.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // Every I/O failure returns an empty string instead of throwing.
        FileInputStream fis = null;
        try {
            File file = getFile();
            if (null == file) {
                return "";
            }
            fis = new FileInputStream(file);
            byte[] bData = toByteArray(fis);
            deviceId = new String(bData, "utf-8");
            return deviceId;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存did到本地文件
     *
     * @param deviceId
     */
    public static void saveDeviceId(String deviceId) {
        // This checks the static cache, not the parameter of the same name.
        if (!TextUtils.isEmpty(DeviceIdStore.deviceId)) {
            //已有缓存，不再写入
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            //空值不写入
            return;
        }

        FileOutputStream fos = null;
        try {
            File file = getFile();
            if (null == file) {
                return;
            }
            // Opening without append mode replaces any earlier file content with the new id.
            fos = new FileOutputStream(file);
            byte[] bData = deviceId.getBytes("utf-8");
            fos.write(bData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sizes the buffer from available() and reads until it is full or the stream ends. For a
     * 10-byte file, one read returns 10 and the loop stops. The stream is closed here as well as
     * by the caller.
     */
    public static byte[] toByteArray(InputStream in) throws IOException {

        int length = in.available();
        byte[] b = new byte[length];
        int n = 0, count = 0;
        try {
            while (n != -1 && count < b.length) {
                try {
                    n = in.read(b, count, b.length - count);
                    count += n;
                } catch (IOException e) {
                    // A read error ends the loop and returns the buffer as far as it was filled.
                    e.printStackTrace();
                    break;
                }
            }
        } finally {
            in.close();
        }

        return b;
    }
}
