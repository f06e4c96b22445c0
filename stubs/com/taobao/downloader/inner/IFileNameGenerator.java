// Stand-in for the downloader SDK (com.taobao.downloader): names the file a URL is saved as.
package com.taobao.downloader.inner;

public interface IFileNameGenerator {
    String generate(String url);
}
