package com.milavan.wireless.cnb_resource.resource.download

import android.text.TextUtils
import com.taobao.downloader.inner.ICustomFileChecker
import java.io.File
import unnamed.ResourceMd5Util
import unnamed.UrlUtil

/**
 * Checks a downloaded resource bundle against the md5 prefix that its url carries in "__md5__";
 * a url without one leaves the check to the downloader's own size and md5 checks.
 */
class ConfigFileChecker(private val url: String?) : ICustomFileChecker {

    override fun checkHeader(headerMaps: Map<String, List<String>>?, currentFile: File?): ICustomFileChecker.CheckResult {
        val expected = UrlUtil.getQueryParam(url, "__md5__")
        // A missing file also skips the check instead of failing it.
        if (TextUtils.isEmpty(expected) || currentFile == null) {
            return ICustomFileChecker.CheckResult.SKIP
        }
        val fileMd5 = ResourceMd5Util.getFileMD5(currentFile)
        // A prefix match that ignores case: "__md5__=ab12" accepts a file whose md5 begins "AB12".
        // A null md5 fails.
        return if (fileMd5 != null && fileMd5.startsWith(expected, ignoreCase = true)) {
            ICustomFileChecker.CheckResult.SUCCESS
        } else {
            ICustomFileChecker.CheckResult.FAIL
        }
    }
}
