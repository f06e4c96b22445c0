package unnamed;

import android.os.Build;
import android.support.annotation.NonNull;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import com.taobao.android.remoteso.log.RSoLog;
import com.taobao.android.remoteso.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class RsoFileUtils {
    /**
     * Links dst to src rather than duplicating bytes, so dst shows later changes to src and breaks
     * if src is deleted. Returns false so the caller can fall back to quickCopy.
     */
    public static boolean highSpeedCopy(@NonNull String srcFilePath, @NonNull String dstFilePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Os.symlink fails if the destination already exists, so it is removed first; if
                // nothing is there, the removal is skipped and the link is still created.
                try {
                    Os.remove(dstFilePath);
                } catch (ErrnoException e) {
                    if (e.errno != OsConstants.ENOENT) throw e;
                }
                Os.symlink(srcFilePath, dstFilePath);
                return true;
            } catch (Throwable e) {
                RSoLog.trackError("RsoFileUtils.highSpeedCopy()", e);
                return false;
            }
        } else {
            // android.system.Os exists only from Lollipop on, so older devices report failure
            // without trying.
            return false;
        }
    }


    public static void quickCopy(@NonNull File srcFile, @NonNull File targetFile) {
        // Directories and missing paths are rejected as a precondition before anything is deleted.
        if (!srcFile.isFile()) throw new IllegalArgumentException("RsoFileUtils.quickCopy(), srcFile is not file, srcFile" + srcFile);
        // A failed delete is only logged; opening the FileOutputStream afterwards truncates the
        // existing file anyway.
        if (targetFile.exists()) {
            boolean rst = targetFile.delete();
            if (!rst) {
                RSoLog.warn("RsoFileUtils.quickCopy(), delete file failed, targetFile = " + targetFile);
            }
        } else {
            // A failure here is only logged. The output stream then fails to open, and that
            // IOException becomes the RuntimeException below.
            try {
                FileUtils.forceMkdirParent(targetFile);
            } catch (IOException e) {
                RSoLog.warn("RsoFileUtils.quickCopy(), forceMkdirParent error: ", e);
            }
        }
        try {
            try (FileChannel srcChannel = new FileInputStream(srcFile).getChannel();
                 FileChannel dstChannel = new FileOutputStream(targetFile).getChannel();){
                srcChannel.transferTo(0, srcFile.length(), dstChannel);
            }
        } catch (IOException e) {
            // Callers get an unchecked exception carrying both paths, with the original
            // IOException as the cause.
            throw new RuntimeException("RsoFileUtils.quickCopy(), srcFile" + srcFile + ", targetFile=" + targetFile, e);
        }
    }
}
