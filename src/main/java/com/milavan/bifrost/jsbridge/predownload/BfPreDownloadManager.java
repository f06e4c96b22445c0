/*
 * Turns config entries into file pre-downloads. Each info with a non-empty group and key adds its
 * group to a list, and one listener is registered for all listed groups. When a namespace reports
 * an update, every info whose group equals that namespace has its key read from the config. A
 * non-empty value is treated as a URL and handed to the shared download center. The result is only
 * logged, and an empty value is logged as an error, so the caller sees outcomes only in the log.
 */
package com.milavan.bifrost.jsbridge.predownload;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.config.BifrostOrangeChangeListener;
import com.milavan.bifrost.jsbridge.config.BifrostOrangeConfig;
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadFileCenter;
import com.milavan.bifrost.jsbridge.downLoadManager.FileDownloadListener;
import com.milavan.log.MilavanLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BfPreDownloadManager {

    public final static String TAG = "PreDownloadManager";

    public static void registerOrangeChange(final List<PreDownloadOrangeInfo> infos){
        // A null or empty list registers nothing.
        if(infos == null || infos.isEmpty()){
            return;
        }

        List<String> groups = new ArrayList<>();

        for (PreDownloadOrangeInfo info : infos){
            if(!TextUtils.isEmpty(info.getOrangeGroup()) && !TextUtils.isEmpty(info.getOrangeKey())){
                groups.add(info.getOrangeGroup());
            }
        }

        // If no info had both a group and a key, no listener is registered at all.
        if(groups.size()>0){
            BifrostOrangeConfig.registerListener(groups.toArray(new String[0]), new BifrostOrangeChangeListener() {
                @Override
                public void onConfigUpdate(String nameSpace, Map<String, String> configMap, final Context context) {
                    // Scans the whole captured list, not the filtered groups, so several infos
                    // sharing one namespace each start their own download.
                    for (PreDownloadOrangeInfo orangeInfo : infos){
                        if(TextUtils.equals(orangeInfo.getOrangeGroup(), nameSpace)){
                            // The empty default means a missing key ends in the error branch
                            // below.
                            final String newUrl = BifrostOrangeConfig.getConfig(nameSpace, orangeInfo.getOrangeKey(), "");
                            if(!TextUtils.isEmpty(newUrl)){
                                DownloadFileCenter.getInstance(context).useNewDownload(newUrl, new FileDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(String localFilePath) {
                                        MilavanLogger.i(TAG, String.format("pre download %s success localPath:%s", newUrl, localFilePath));
                                    }

                                    @Override
                                    public void onDownloadFailed(String errorMsg) {
                                        MilavanLogger.e(TAG, String.format("pre download failed because :%s",errorMsg));
                                    }
                                });
                            } else {
                                MilavanLogger.e(TAG, String.format("nameSpace: %s changed but get url failed ", nameSpace));
                            }
                        }

                    }
                }
            });

        }


    }

}
