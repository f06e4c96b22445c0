/*
 * Reads the ZIP comment at the end of the installed APK and parses it as a JSON object.
 * getApkCommentJson finds the APK path through PackageManager and passes it to readZipComment. It
 * caches the result per package name in a static map. A missing, empty or unparseable comment is
 * cached as an empty JSONObject, so callers never get null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipException;

import org.json.JSONObject;

public class ApkCommentReader {

    /**
     * Keyed by package name; stored values are never null, which is what lets a cache hit return
     * without taking the lock.
     */
    private static final Map<String, JSONObject> commentCache = new HashMap<String, JSONObject>();

    public static final JSONObject getApkCommentJson(Context context) {

        String packageName = context.getPackageName();

        JSONObject jsonObject = commentCache.get(packageName);

        if (null == jsonObject) {

            // The lookup is repeated inside the lock so that two threads that both missed do not
            // both read the APK.
            synchronized (commentCache) {

                jsonObject = commentCache.get(packageName);

                if (null == jsonObject) {
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                        String apkCommentString = readZipComment(packageInfo.applicationInfo.sourceDir);
                        if (!TextUtils.isEmpty(apkCommentString)) {
                            jsonObject = new JSONObject(apkCommentString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null == jsonObject) {
                        jsonObject = new JSONObject();
                    }
                    // Stored even when empty, so later calls return at once instead of rereading
                    // the file.
                    commentCache.put(packageName, jsonObject);
                }
            }
        }
        return jsonObject;
    }

    /**
     * Scans backwards for the end-of-central-directory signature and returns the comment decoded
     * as UTF-8. It returns null when the comment is empty, the file is shorter than 22 bytes, no
     * signature is found, or any I/O error occurs.
     */
    public static String readZipComment(String apkPath) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkPath, "r");
            long fileLength = raf.length();
            // The record is at least 22 bytes long, so the latest possible start is 22 bytes
            // before the end; for a 1000-byte file the scan begins at offset 978.
            long searchStart = fileLength - EOCD_MIN_LENGTH;
            if (searchStart < 0L) {
                throw new ZipException("File too short to be a zip file: " + raf.length());
            }
            // The comment length field is 16 bits, so the record can start at most 65535 bytes
            // further back. For small files the window is clamped to offset 0.
            long minSearchStart = Math.max(0L, searchStart - 65536);
            for (long start = searchStart; start >= minSearchStart; --start) {
                raf.seek(start);
                // ZIP stores integers little-endian but readInt reads big-endian, hence the byte
                // reversal before comparing with the signature.
                int magic = Integer.reverseBytes(raf.readInt());
                if (magic == 0x06054b50) {
                    byte[] eocd = new byte[18];
                    raf.readFully(eocd);
                    // The last two of the 18 bytes after the signature hold the comment length,
                    // low byte first: bytes 0x10 then 0x02 give 0x0210 = 528.
                    int commentLen = (eocd[16] & 0xFF) | ((eocd[17] & 0xFF) << 8);
                    if (commentLen > 0) {
                        byte[] comment = new byte[commentLen];
                        raf.readFully(comment);
                        return new String(comment, "UTF-8");
                    } else {
                        return null;
                    }
                }
            }
            throw new ZipException("EOCD not found; not a zip file?");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static final int EOCD_MIN_LENGTH = 22;
}
