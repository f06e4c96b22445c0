package unnamed;

import android.os.Process;

import com.ali.telescope.internal.plugins.cpu.CpuUsage;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The latest CPU sample of this process: user and system time in clock ticks, read from
 * /proc/self/stat. Null when the file can't be read.
 */
public class CpuInfoHolder {
    public static CpuUsage getLatest() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + Process.myPid() + "/stat"))) {
            String line = reader.readLine();
            // Split after the last ')' because the process name may hold spaces or ')'; +2 skips
            // ") ", so fields[0] is the state, stat's third field.
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            CpuUsage usage = new CpuUsage();
            usage.timeStamp = System.currentTimeMillis();
            // fields[11] and fields[12] are stat's fields 14 and 15, utime and stime in clock
            // ticks.
            usage.firstUsage = Long.parseLong(fields[11]);
            usage.secondUsage = Long.parseLong(fields[12]);
            return usage;
        } catch (Exception e) {
            // An unreadable file or a short line ends here as null.
            return null;
        }
    }
}
