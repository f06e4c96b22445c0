package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * File helpers of the download manager's directory trimming.
 */
public class FileUtils {
    public static boolean isFileExist(String path) {
        // Unlike FileUtil's check, only null is refused up front here; an empty path is not.
        return path != null && new File(path).exists();
    }

    /** Oldest first (by last modification), the order in which files are trimmed. */
    public static List<File> sortedFiles(File[] files) {
        // A null array, as listFiles gives for a missing directory, becomes an empty list. The
        // copy leaves the caller's array unsorted.
        List<File> sorted = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Long.compare avoids the overflow of subtracting timestamps. The sort is stable,
                // so files with equal times keep their order.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return sorted;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** Deletes the directory with everything in it. */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Subdirectories are emptied first, since File.delete only removes an empty
                    // directory.
                    deleteDirectory(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
        }
        // False when anything inside could not be deleted, because the directory is then not
        // empty.
        return dir.delete();
    }

    /** The size of the file, or of everything under the directory, in KB. */
    public static long getSizeKb(String path) {
        // Integer division rounds down: 1500 bytes give 1 KB, and anything under 1024 bytes gives
        // 0.
        return sizeOf(new File(path)) / 1024;
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error, and such a directory counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
