/*
 * Static helpers for deleting and listing files, extracting zip archives, reading and writing
 * bytes and text, closing streams, and reporting the database file size. Model resources take one
 * path: unzipCopyToResDir calls unzipFile, which hands each entry to unzipChildFile; that method
 * checks the entry with isInsideDir and prepares paths with createOrExistsDir and
 * createOrExistsFile. Each extracted file with a known MD5 is then moved into the resource store.
 * Byte reading goes from toString to toByteArray, then readFully, then read. The text helpers
 * close their writers and readers through close(Closeable), which prints close errors instead of
 * throwing them.
 */
package com.tmall.android.dai.internal.util;

import android.text.TextUtils;

import com.tmall.android.dai.internal.Constants;
import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.model.DAIModel;
import com.tmall.android.dai.model.DAIModelResource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtil {
    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /**
     * delete file
     *
     * @param fileName file name
     * @return result
     */
    public static boolean deleteFile(final File fileName) {
        // flag starts false, so a missing path returns false. For a directory it starts true and
        // is ANDed with each child's result and with the directory's own delete. Deletion goes on
        // after a failure, but any one failure gives false: for two files where the second fails,
        // true & true & false & false = false.
        boolean flag = false;
        if (fileName == null) {
            return false;
        }
        if (fileName.exists()) {
            if (fileName.isDirectory()) {
                flag = true;
                // listFiles returns null when the directory cannot be listed; then only the
                // directory itself is deleted, and that fails if it still has children.
                File[] files = fileName.listFiles();
                if (null != files) {
                    for (File file : files) {
                        flag &= deleteFile(file);
                    }
                }
                flag &= fileName.delete();
            } else {
                flag = fileName.delete();
            }
        }
        return flag;
    }

    /**
     * return file list and its subdirectory's under file path
     *
     * @param fileName file name
     * @return file list
     */
    public static ArrayList<File> getFileList(final File fileName, final String subfix, final boolean recursive) {

        final ArrayList<File> files = new ArrayList<File>();
        // The filter is used only for its side effect of collecting matches into files. It always
        // returns false, so the array listFiles returns is empty and is ignored. fileName must be
        // non-null; if it is not a directory, the list stays empty.
        fileName.listFiles(new FileFilter() {
            public boolean accept(File file) {
                if (file.isFile()) {
                    // Whether subfix is empty,
                    // files.add is executed if subfix is empty
                    if (TextUtils.isEmpty(subfix)) {
                        files.add(file);
                        // Whether the file name ends with a suffix, files.add is performed if that's true
                    } else if (file.getName().toLowerCase().endsWith(subfix.toLowerCase())) {
                        files.add(file);
                    }
                } else {
                    // "recursive" is true?
                    // If "recursive" is true, recursively traverse the subdirectories
                    if (recursive && file.isDirectory()) {
                        try {
                            // Passing this reuses the same filter on the subdirectory, so nested
                            // files are added to the same list, depth first.
                            file.listFiles(this);
                        } catch (Exception re) {
                            LogUtil.logE(TAG, re.getMessage(), re);
                        }
                    }
                }
                // always return "false" it doesn't matter
                return false;
            }
        });
        return files;
    }

    /**
     * Extracts the archive into the new resource root. Each extracted entry whose bare name has a
     * non-empty MD5 in the resource's entry map is then moved to the path built from that name and
     * MD5. Other entries, directories included, stay in the extraction root. Any exception is
     * printed, and the targets collected so far are returned.
     */
    public static List<File> unzipCopyToResDir(DAIModel daiModel, File atomicFile, DAIModelResource daiModelResource) {
        File newVersionModelRoot = FileSystem.getNewResourceFileRoot();

        List<File> list = new ArrayList<File>();
        try {
            List<File> unzipedAtomicFiles = FileUtil.unzipFile(atomicFile, newVersionModelRoot);
            if (unzipedAtomicFiles != null) {
                for (File unzipedAtomicFile : unzipedAtomicFiles) {
                    // getName keeps only the last path segment, so a nested entry is looked up by
                    // its bare file name.
                    String fileName = unzipedAtomicFile.getName();

                    String targetMd5 = daiModelResource.getEntryMd5s().get(fileName);
                    if (TextUtils.isEmpty(targetMd5)) {
                        continue;
                    }

                    File target = FileSystem.getModelResourceFile(fileName, targetMd5);

                    // The parent directories are created first because renameTo does not create
                    // missing directories.
                    if (!target.getParentFile().exists()) {
                        target.getParentFile().mkdirs();
                    }

                    unzipedAtomicFile.renameTo(target);

                    list.add(target);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Unzip the file and return all the files
     *
     * @param zip        ZIP file
     * @param targetFile Target file directory
     * @return Target File directory Full structure File
     * @throws Exception exception
     */
    public static List<File> unzipFile(final File zip,
                                       final File targetFile) throws Exception {
        // Null arguments or a missing archive give null, while an archive with no entries gives an
        // empty list.
        if (zip == null || targetFile == null) {
            return null;
        }
        if (!zip.exists()) {
            return null;
        }
        ZipFile zipFile = null;
        final List<File> files = new ArrayList<File>();
        try {
            try {
                zipFile = new ZipFile(zip);
                final Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
                // The loop returns the collected files when entries run out. If unzipChildFile
                // cannot create a directory or file, the loop breaks and the partial list is
                // returned.
                do {
                    if (!enumeration.hasMoreElements()) {
                        return files;
                    }
                    final ZipEntry zipEntry = enumeration.nextElement();
                    if (!unzipChildFile(targetFile, files, zipFile, zipEntry, zipEntry.getName())) {
                        break;
                    }
                } while (true);
                return files;
            } catch (Exception e) {
                LogUtil.logE(TAG, e.getMessage(), e);
                throw e;
            }
        } finally {
            // The zip is closed on every exit, including early returns and throws. Close errors
            // are ignored so they cannot replace the original exception.
            try {
                Util.closeIO(zipFile);
            } catch (Exception e) {
                // ignore
            }

        }
    }

    /**
     * The destination path is the raw entry name joined to destDir. The entry is added to files
     * before it is created, so on a false return the list ends with the entry that failed.
     */
    private static boolean unzipChildFile(File destDir, List<File> files, ZipFile zipFile, ZipEntry entry, String name) throws IOException {
        String entryName = name;
        String filePath = destDir + File.separator + entryName;
        File entryFile = new File(filePath);
        // An entry such as "../x" resolves outside destDir. The check fails and throws, which
        // aborts the whole extraction.
        if (!isInsideDir(destDir, entryFile)) {
            throw new IOException("zip entry is outside of the target dir: " + entryName);
        }
        files.add(entryFile);
        if (entry.isDirectory()) {
            if (!createOrExistsDir(entryFile)) {
                return false;
            }
        } else {
            if (!createOrExistsFile(entryFile)) {
                return false;
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new BufferedInputStream(zipFile.getInputStream(entry));
                out = new BufferedOutputStream(new FileOutputStream(entryFile));
                // Copies in 8 KB chunks; the finally block closes both streams even when the copy
                // fails.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                Util.closeIO(in, out);
            }
        }
        return true;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
     * so that "/data/res" does not match "/data/res2/x" by a bare prefix.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (filePath.equals(dirPath)) {
            return true;
        }
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }

    private static boolean createOrExistsDir(File file) {
        // An existing path counts only if it is a directory; otherwise mkdirs creates it along
        // with any missing parents.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * An existing path counts only if it is a regular file. Otherwise its parent directories are
     * created first, then the file.
     */
    private static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String toString(File file, Charset charset) throws IOException {
        // Reads the whole file into memory, then decodes the bytes with the charset's name.
        return new String(toByteArray(file), charset.name());
    }

    public static String toString(InputStream in, Charset charset) throws IOException {
        return new String(toByteArray(in), charset.name());
    }

    public static byte[] toByteArray(File file) throws IOException {
        if (file == null) {
            throw new IllegalArgumentException("the file is null.");
        }
        // Java arrays are indexed by int, so a file longer than Integer.MAX_VALUE cannot fit in
        // one byte array.
        if (file.length() > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("the file is bigger than the largest possible byte array.");
        }
        // Zero reported length: read through the stream instead
        if (file.length() == 0) {
            return toByteArray(new FileInputStream(file));
        }
        // The array has exactly the reported size. readFully throws EOFException if fewer bytes
        // can be read, for example when the file shrinks between length() and the read.
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = null;
        boolean done = false;
        try {
            in = new FileInputStream(file);
            FileUtil.readFully(in, bytes);
        } catch (Throwable e) {
            done = true;
            FileUtil.close(in, done);
            throw e;
        }
        FileUtil.close(in, done);
        return bytes;
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // in is neither closed nor reset here; the caller still owns the stream.
        copy(in, out);
        return out.toByteArray();
    }

    /**
     * Copies until the end of the stream and returns the number of bytes copied. Neither stream is
     * closed or flushed.
     */
    public static long copy(InputStream from, OutputStream to) throws IOException {
        byte[] buf = new byte[4096];
        long total = 0;
        while (true) {
            int r = from.read(buf);
            if (r == -1) {
                break;
            }
            to.write(buf, 0, r);
            total += r;
        }
        return total;
    }

    public static void close(Closeable closeable, boolean swallowIOException) throws IOException {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // With swallowIOException set, a close failure is only logged as a warning.
            if (!swallowIOException) {
                throw e;
            }
            LogUtil.logW(TAG, "IOException thrown while closing Closeable.", e);
        }
    }

    /**
     * Any Exception from close is printed and not thrown, so this is safe to call inside finally
     * blocks.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void readFully(InputStream in, byte[] dst) throws IOException {
        readFully(in, dst, 0, dst.length);
    }

    public static void readFully(InputStream in, byte[] dst, int offset, int byteCount) throws IOException {
        int bytesRead = read(in, dst, offset, byteCount);
        // A short read means the stream ended early. For example, a 100-byte array over a 60-byte
        // stream throws EOFException.
        if (bytesRead != byteCount) {
            throw new EOFException();
        }
    }

    /**
     * One read call may return fewer bytes than asked for, so this loops until byteCount bytes
     * arrive or the stream ends. A zero byteCount returns 0 without reading.
     */
    public static int read(InputStream in, byte[] dst, int offset, int byteCount) throws IOException {
        if (byteCount < 0) {
            throw new IndexOutOfBoundsException("len is negative");
        }
        int bytesRead = 0;
        while (bytesRead < byteCount) {
            int read = in.read(dst, offset + bytesRead, byteCount - bytesRead);
            if (read == -1) {
                break;
            }
            bytesRead += read;
        }
        return bytesRead;
    }

    /**
     * Missing parent directories are created, and the method returns silently if that fails. A
     * null charset falls back to FileWriter's default encoding. Each element is written followed
     * by a line separator, and any existing file is overwritten. Errors are printed, not thrown.
     */
    public static void writeTextFile(File file, String[] text, String charset) {
        File dirFile = file.getParentFile();
        if (dirFile != null) {
            boolean result = true;
            if (!dirFile.exists()) {
                result = dirFile.mkdirs();
            }
            if (!result) {
                return;
            }
        }

        PrintWriter printWriter = null;
        try {
            if (charset != null) {
                printWriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), charset));
            } else {
                printWriter = new PrintWriter(new FileWriter(file));
            }
            for (int i = 0; i < text.length; ++i) {
                printWriter.println(text[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(printWriter);
        }
    }

    public static void writeTextFile(File file, String text, String charset) throws IOException {
        // The single string is written as a one-line array, so a line separator is added after it.
        writeTextFile(file, new String[]{text}, charset);
    }

    /**
     * Uses FileReader's default charset and appends "\n" after every line, so line endings become
     * "\n" and non-empty text ends with one. On an error the text read so far is returned, or an
     * empty string.
     */
    public static String readTextFile(File file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String ln;
            while ((ln = br.readLine()) != null) {
                sb.append(ln).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(br);
        }
        return sb.toString();
    }

    public static class RenameException extends IOException {
        public RenameException(String message) {
            super(message);
        }

        /**
         * The message-only super constructor is used, and the cause is attached afterwards with
         * initCause.
         */
        public RenameException(String message, Throwable cause) {
            super(message);
            initCause(cause);
        }
    }

    public static class FileDeleteException extends IOException {
        public FileDeleteException(String message) {
            super(message);
        }
    }

    public static class ParentDirNotFoundException extends FileNotFoundException {
        public ParentDirNotFoundException(String message) {
            super(message);
        }
    }

    public static long getDbSize() {
        // The path joins the app files directory and DATABASE_PATH by string concatenation; a
        // missing file reports size 0.
        File file = new File(SdkContext.getInstance().getContext().getFilesDir() + Constants.Path.DATABASE_PATH,
                "edge_compute.db");
        if (!file.exists()) {
            return 0;
        }
        return file.length();
    }
}
