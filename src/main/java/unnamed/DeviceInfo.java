package unnamed;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Platform facts for DeviceInfo2: the API level, and free memory from /proc/meminfo when the
 * activity manager gives none.
 */
public class DeviceInfo {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /** Free memory in megabytes from the kernel's MemAvailable (or MemFree) line; 0 when unreadable. */
    public static long getFallbackAvailableMemory() {
        long freeKb = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // MemAvailable wins whichever line comes first; MemFree is used only while nothing
                // has been found.
                if (line.startsWith("MemAvailable:") || (freeKb == 0 && line.startsWith("MemFree:"))) {
                    // Strips all but the digits: "MemAvailable:  2048000 kB" gives 2048000; a line
                    // with no digits throws and the result is 0.
                    freeKb = Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (Exception e) {
            return 0;
        }
        // kB to MB: 2048000 / 1024 = 2000.
        return freeKb / 1024;
    }
}
