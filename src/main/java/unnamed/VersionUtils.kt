/*
 * Compares dotted version strings one numeric part at a time and returns 1, -1 or 0. Missing parts
 * count as zero. A part that cannot be parsed is reported to the monitor and also counts as zero.
 */
package unnamed

import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorFacade

class VersionUtils {
    companion object {
        fun compareVersion(version1: String, version2: String): Int {
            // 将版本号字符串按"."分割成数组
            val version1Array = version1.split(".")
            val version2Array = version2.split(".")

            // 获取数组中较长的一个的长度
            val maxLength = maxOf(version1Array.size, version2Array.size)

            // For "1.2" against "1.2.0", maxLength is 3 and the third parts compare as 0 and 0, so
            // the result is 0. For "1.10" against "1.9", 10 > 9 gives 1, where a plain string
            // compare would not.
            for (i in 0 until maxLength) {
                // 如果当前版本号部分不存在，则视为0
                val v1 = if (i < version1Array.size) {
                    try {
                        // toInt throws for parts such as "beta" or the empty part after a trailing
                        // dot, so "2.x" against "2.0" compares as equal.
                        version1Array[i].toInt()
                    } catch (e: Exception) {
                        MonitorFacade.getInstance().commitExceptionWithPoint(
                            CNBMonitorExceptionPoint.Dynamic,
                            "compareVersion1",
                            e,
                            hashMapOf<String, Any>(
                                "version1" to version1,
                                "version2" to version2
                            )
                        )
                        0
                    }
                } else {
                    0
                }

                val v2 = if (i < version2Array.size) {
                    try {
                        version2Array[i].toInt()
                    } catch (e: Exception) {
                        MonitorFacade.getInstance().commitExceptionWithPoint(
                            CNBMonitorExceptionPoint.Dynamic,
                            "compareVersion2",
                            e,
                            hashMapOf<String, Any>(
                                "version1" to version1,
                                "version2" to version2
                            )
                        )

                        0
                    }
                } else {
                    0
                }

                // 如果当前版本号部分不相等，则返回比较结果
                if (v1 != v2) {
                    // Only the sign is returned, not the size of the difference, and the first
                    // unequal part decides.
                    return if (v1 > v2) 1 else -1
                }
            }

            // 所有版本号都相等，则返回0
            return 0
        }
    }
}
