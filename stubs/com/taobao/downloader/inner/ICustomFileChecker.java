// Stand-in for the downloader SDK (com.taobao.downloader): a caller's own check of a downloaded file.
package com.taobao.downloader.inner;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ICustomFileChecker {
    enum CheckResult { SUCCESS, FAIL, SKIP }

    CheckResult checkHeader(Map<String, List<String>> headerMaps, File currentFile);
}
