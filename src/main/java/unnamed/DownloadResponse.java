/*
 * Mutable result of one download: error code and message, MD5, three byte counts and a cache flag,
 * filled in by other code and reusable through reset.
 */
package unnamed;

public class DownloadResponse {
    public int errorCode;
    public String errorMsg;
    public String md5;
    public long totalSize;//下载文件大小
    public long finishingSize;//下载过程中 已下载的文件大小
    public long downloadSize;//实际链接下载的文件大小
    public boolean fromCache;

    public void reset() {
        errorCode = 0;
        errorMsg = "";
        md5 = null;
        totalSize = 0;
        finishingSize = 0;
        downloadSize = 0;
        // reset sets fromCache to true, not false, so a reused object reports a cache hit until a
        // caller clears it.
        fromCache = true;
    }

    @Override
    public String toString() {
        // errorCode and errorMsg are left out of this text.
        return "Response{" +
                "md5='" + md5 + '\'' +
                ", totalSize=" + totalSize +
                ", finishingSize=" + finishingSize +
                ", downloadSize=" + downloadSize +
                ", fromCache=" + fromCache +
                '}';
    }
}
