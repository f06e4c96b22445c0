package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    /**
     * Entry paths are appended directly to outFileName, so it should end with a separator.
     */
    public static void UnZipFolder(String zipFileName,String outFileName) throws Exception{
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileName));
        ZipEntry zipEntry;
        String szName;
        File baseDir = new File(outFileName).getAbsoluteFile();
        // Without a trailing separator, outFileName acts as a name prefix, so containment is
        // checked against its parent directory.
        if (!TextUtils.isEmpty(outFileName) && !outFileName.endsWith("/")
                && !outFileName.endsWith(File.separator) && baseDir.getParentFile() != null) {
            baseDir = baseDir.getParentFile();
        }
        String basePath = baseDir.getCanonicalPath();
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            // Empty names, names with "../" and paths resolving outside the base directory are
            // skipped.
            if (TextUtils.isEmpty(szName) || szName.contains("../")
                    || !isInsideDir(basePath, new File(outFileName + szName))) {
                continue;
            } else if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(outFileName + szName);
                folder.mkdirs();
            } else {
                File file = new File(outFileName + szName);
                // Assumes the parent directory already exists from an earlier directory entry.
                file.createNewFile();
                //获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                //读取（字节）字节到缓冲区
                while ((len = inZip.read(buffer)) != -1) {
                    //从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();
    }

    private static boolean isInsideDir(String basePath, File file) throws IOException {
        String filePath = file.getCanonicalPath();
        // Adding the separator stops a sibling such as "/a/bc" from matching base "/a/b".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }
}
