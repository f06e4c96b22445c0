/*
 * Exposes two JavaScript bridge actions to WindVane web pages: "upload" sends local files to one
 * OSS bucket, and "getImage" returns a presigned URL for an object in that bucket. The constructor
 * builds a shared OssUploadController from values in the Security Guard static data store, but
 * only when the remote config switch allows it. Uploads begin in a loop on the calling thread, and
 * their listener callbacks fill one shared UploadResult. getImage does its work on a TaskExecutor
 * task instead.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.oss.OssUploadController;
import com.taobao.orange.OrangeConfig;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CNHybridOss extends WVApiPlugin {

    /**************************************************阿里云OSS常量******start******************************************/
    public static final String CNINTL_OSS_BUCKET_NAME = "jiyunapp-user";
    /**************************************************阿里云OSS常量*******end*****************************************/

    private final String ACTION = "upload";
    private final String ACTION_GET_IMAGE = "getImage";

    /**
     * Stays null when the config switch is off, and upload then answers with a bare error.
     */
    private OssUploadController mUploadController;

    public CNHybridOss() {
        initUploadController();
    }

    public void initUploadController() {
        // The default "1" means the controller is built unless the "common"/"ocrpic" config is set
        // to some other value; the comparison ignores case.
        if (!( OrangeConfig.getInstance().getConfig("common", "ocrpic"
            ,"1") ).equalsIgnoreCase("1")){
            return;
        }

        String endPoint = null;
        String keyId = null;
        String keySecret = null;
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(MilavanApplication.getInstance());
        // 获取静态数据加密组件
        if (securityGuardManager != null) {
            IStaticDataStoreComponent staticDataStore = securityGuardManager.getStaticDataStoreComp();
            if (staticDataStore != null) {
                // The three values are read in order, so if one lookup throws, the values not yet
                // read stay null and the controller is still built with them.
                try {
                    endPoint = staticDataStore.getExtraData("OSS_END_POINT");
                    keyId = staticDataStore.getExtraData("OSS_ACCESS_KEY_ID");
                    keySecret = staticDataStore.getExtraData("OSS_ACCESS_KEY_SECRET");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The namespace is the app key for the application's current stage.
        String ossNamespace = AppUtils.getAppkey(MilavanApplication.getInstance()
            .getStage());
        String ossuploadCallbackUrl = "";
        String ossuploadBucketName = CNINTL_OSS_BUCKET_NAME;
        mUploadController = new OssUploadController(MilavanApplication.getInstance(), ossNamespace, endPoint, keyId, keySecret, ossuploadCallbackUrl, ossuploadBucketName);
    }

    @Override
    public boolean execute(String action, String param, final WVCallBackContext wvCallBackContext) {
        // Only "upload" and "getImage" do any work, but true is returned for every action.
        if (ACTION.equals(action)) {
            upload(param, wvCallBackContext);
        } else if(ACTION_GET_IMAGE.equals(action)){
            //异步获取图片
            getImage(param, wvCallBackContext);
        }
        return true;
    }

    public void getImage(final String params, final WVCallBackContext callback) {

        // The presign call runs on a TaskExecutor task rather than the bridge's calling thread,
        // and the callback is invoked from that task.
        Runnable postTask = new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(params);
                    String filePath = jsonObject.getString("filePath");
                    // The expiry argument is 24 * 60 * 60 = 86400.
                    String imageUrl = mUploadController.presignConstrainedObjectURL(CNINTL_OSS_BUCKET_NAME, filePath, 24 * 60 * 60);
                    Map<String, String> result = new HashMap<>();
                    result.put("imageUrl", imageUrl);
                    if (callback != null) {
                        callback.success(JSON.toJSONString(result));
                    }
                } catch (Exception e) {
                    callback.error(new WVResult(e.getMessage()));
                }
            }
        };
        TaskExecutor.getInstance().postTask(postTask);
    }

    public void upload(String param, final WVCallBackContext wvCallBackContext) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(param);
            String bizType = jsonObject.getString("ossDir");
            JSONArray uploadFiles = jsonObject.getJSONArray("uploadFilePathList");
            // An absent or empty list counts as a completed upload and gets success with no
            // payload.
            if (uploadFiles == null || uploadFiles.size() == 0) {
                wvCallBackContext.success();
                return;
            }

            //检查上传列表中的有效个数是否为0
            int availableUploadSize = 0;
            // In the first pass, entries with both ossFileName and localFilePath are counted; for
            // example, three entries where one lacks localFilePath give 2.
            for (int i = 0; i < uploadFiles.size(); i++) {
                JSONObject uploadFileInfo = uploadFiles.getJSONObject(i);
                if (isUploadInfoValid(uploadFileInfo)) {
                    availableUploadSize++;
                }
            }
            if (availableUploadSize == 0) {
                wvCallBackContext.success();
                return;
            }
            // This comes after the counting, so empty or all-invalid lists still succeed even when
            // the controller is missing.
            if (mUploadController == null) {
                wvCallBackContext.error();
                return;
            }

            // All listeners share this object, and the final JSON lists each finished file under
            // success or error.
            final UploadResult uploadResult = new UploadResult();
            uploadResult.success = new ArrayList<>();
            uploadResult.error = new ArrayList<>();

            //开始一个个上传
            for (int i = 0; i < uploadFiles.size(); i++) {
                JSONObject uploadFileInfo = uploadFiles.getJSONObject(i);

                final String fileName = uploadFileInfo.getString("ossFileName");
                final String filePath = uploadFileInfo.getString("localFilePath");

                if (isUploadInfoValid(uploadFileInfo)) {
                    // The path is built as, for example, ossDir "receipts" plus ossFileName
                    // "a.jpg" giving "receipts/a.jpg"; an empty ossDir gives "a.jpg".
                    String fileFullPath = (TextUtils.isEmpty(bizType) ? "" : (bizType + File.separator)) + fileName;
                    //上传文件
                    final int finalAvailableUploadSize = availableUploadSize;
                    // The count is copied into a final local because the anonymous listener can
                    // only capture effectively final variables.
                    mUploadController.uploadFile(fileFullPath, filePath, new OssUploadController.OssUploadListener() {
                        @Override
                        public void success() {
                            uploadResult.success.add(new UploadItemResult(fileName, filePath));
                            checkIfAllUpload();
                        }

                        @Override
                        public void error(String errorCode, String errorInfo) {
                            uploadResult.error.add(new UploadItemResult(fileName, filePath, errorCode, errorInfo));
                            checkIfAllUpload();
                        }

                        private void checkIfAllUpload() {
                            // The response is sent once finished uploads reach the valid count;
                            // with 2 valid files, one success plus one error triggers it, and
                            // invalid entries never count.
                            if (uploadResult.success.size() + uploadResult.error.size() == finalAvailableUploadSize) {
                                wvCallBackContext.success(JSON.toJSONString(uploadResult));
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // A parse failure or a missing field ends here, and the exception message is passed as
            // the error result.
            wvCallBackContext.error(new WVResult(e.getMessage()));
        }
    }

    /**
     * Both upload passes use this same test, so the number counted always matches the number of
     * uploads started.
     */
    private boolean isUploadInfoValid(JSONObject jsonObject) {
        String fileName = jsonObject.getString("ossFileName");
        String filePath = jsonObject.getString("localFilePath");
        return !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(filePath);
    }

    class UploadResult {
        public List<UploadItemResult> success;
        public List<UploadItemResult> error;
    }

    /**
     * Success items leave errorCode and errorInfo null.
     */
    class UploadItemResult {
        public String ossFileName;
        public String localFilePath;

        public String errorCode;
        public String errorInfo;

        public UploadItemResult(String ossFileName, String localFilePath) {
            this.ossFileName = ossFileName;
            this.localFilePath = localFilePath;
        }

        public UploadItemResult(String ossFileName, String localFilePath, String errorCode, String errorInfo) {
            this.ossFileName = ossFileName;
            this.localFilePath = localFilePath;
            this.errorCode = errorCode;
            this.errorInfo = errorInfo;
        }
    }
}
