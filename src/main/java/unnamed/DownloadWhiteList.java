/*
 * Reads the download origins allowed for jumping out from the common config key
 * jump_out_download_white_list, with two built-in origins as the default. It returns an empty list
 * when the value is empty, cannot be parsed, or is an empty array.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

public class DownloadWhiteList {
    public static List<String> getJumpOutDownloadWhiteList() {
        List<String> defaultWhiteList = new ArrayList<>();
        defaultWhiteList.add("https://download.alicdn.com");
        defaultWhiteList.add("https://appdownload.alicdn.com");
        String jsonArrayString = OrangeConfig.getInstance().
                getConfig("common", "jump_out_download_white_list", JSON.toJSONString(defaultWhiteList));
        if (TextUtils.isEmpty(jsonArrayString)) {
            return new ArrayList<>();
        }

        List<String> list = null;

        // Parse failures are swallowed, so a malformed config yields the empty list below.
        try {
            list = JSON.parseObject(jsonArrayString, List.class);
        } catch (Exception ignored) {
        }

        if (null == list || list.size() <= 0) {
            return new ArrayList<>();
        }

        return list;
    }
}
