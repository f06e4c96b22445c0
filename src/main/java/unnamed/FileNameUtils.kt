package unnamed

/**
 * The local file name of a downloaded resource config: the MD5 of its URL, as the resource
 * centre's downloader names the files it writes.
 */
object FileNameUtils {
    /**
     * The same URL always gives the same name, so a config is found again by hashing its URL.
     */
    fun toFileName(url: String?): String = CNMd5Util.getStrMD5(url)
}
