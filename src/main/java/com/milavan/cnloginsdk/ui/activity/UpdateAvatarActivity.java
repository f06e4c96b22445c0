/*
 * Lets the user replace their avatar with a new camera shot or a gallery image, using a bottom
 * menu that appears as soon as the activity is created. A single AvatarParam built in onCreate
 * carries the activity, resources, fragment manager, message handler and the static WebView
 * callback into every later step. Choosing a menu entry checks runtime permissions and then either
 * launches the camera or gallery at once or waits for onRequestPermissionsResult. The picture
 * comes back through onActivityResult, is checked and uploaded through UploadFileUtil, and a
 * successful upload's result is handed to updateAvatar. Callbacks drive the UI by posting codes to
 * MessageHandler, which shows the progress dialog, dismisses it or finishes the activity.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.broadcast.CnLoginBroadcaster;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CNUploadProgessCallBack;
import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.ui.fragment.UpdateAvatarBottomMenuFragment;
import com.milavan.cnloginsdk.utils.FilePathResolver;
import com.milavan.cnloginsdk.utils.PermissionHelper;
import com.milavan.cnloginsdk.utils.ToastUtil2;
import com.milavan.cnloginsdk.utils.UploadFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

public class UpdateAvatarActivity extends BaseActivity implements CustomItemView{
    /**
     * Used as the log tag and, through avatarParam, as the tag for showing the bottom menu
     * fragment.
     */
    private static final String TAG = "CnLoginSDK.UpdateAvatarActivity";

    /*******相机相关参数*******/
    public static final int PERMISSION_CAMERA_REQUEST_CODE = 201;
    /**
     * Request codes for runtime permissions, told apart in onRequestPermissionsResult: the camera
     * code covers camera plus storage, the gallery code covers storage only.
     */
    public static final int PERMISSION_GALLERY_REQUEST_CODE = 202;
    /**
     * Request codes for the launched pickers, matched in onActivityResult to pick the camera-file
     * or gallery-URI path.
     */
    public static final int CAMERA_REQUEST_CODE = 100;
    public static final int GALLERY_REQUEST_CODE = 101;

    /**
     * Content URI from the most recent gallery result; resolved to a file path before upload.
     */
    private Uri imageUri;

    private FragmentManager mFragmentManager;
    private AvatarParam avatarParam;
    private BroadcastReceiver broadcastReceiver;


    /**
     * Message codes for mMsgHandler: 1004 finishes the activity, 1005 shows the progress dialog
     * with the upload title, 1006 dismisses it.
     */
    public static final int UPDATE_PAGE_VIEW_CODE = 1004;
    public static final int DIALOG_SHOW_CODE = 1005;
    public static final int DIALOG_CLOSE_CODE = 1006;
    // 上传头像
    public static final int AVATAR_UPLOAD_DISABLE_CODE = 211006;
    /**
     * Upload failure codes: 211006 makes the failure callbacks show the error text they received
     * instead of the generic upload-failed message; 311006 is what baseUploadWithCallback reports
     * when given a null path, which leads to the generic message.
     */
    public static final int AVATAR_ERROR_CODE = 311006;

    /**
     * Static, so it must be assigned before this activity starts: onCreate copies it into
     * avatarParam, and updateAvatar reports its success or error to it.
     */
    public static WVCallBackContext callBack;
    /**
     * When true, onRestart reloads data once through initDatas and then clears the flag.
     */
    protected boolean isCanModifyFlag = false;
    protected MessageHandler mMsgHandler;


    /**
     * The upload title is read once here and captured by the handler, which shows it whenever
     * DIALOG_SHOW_CODE arrives.
     */
    protected void onCreate(Bundle savedInstanceState) {
        final String uploadTitle = this.getResources().getString(R.string.cnloginsdk_upload_avatar);
        mMsgHandler = new MessageHandler(this){
            public void handleMessage(Message msg) {
                // Messages are dropped once the handler's getActivity returns null, so late upload
                // callbacks cannot touch a discarded activity.
                if (getActivity() != null){
                    switch (msg.what)
                    {
                        case UPDATE_PAGE_VIEW_CODE:
                            finish();
                            break;
                        case DIALOG_CLOSE_CODE:
                            dismissProgressDialog();
                            break;
                        case DIALOG_SHOW_CODE:
                            showProgress(uploadTitle);
                            break;
                        // Code 107 and any unknown code also finish the activity, so only the two
                        // dialog codes leave it open.
                        case 107:
                            finish();
                            break;
                        default:
                            finish();
                            break;
                    }
                }
            }
        };
        super.onCreate(savedInstanceState);

        mFragmentManager = getSupportFragmentManager();
        avatarParam = new AvatarParam();
        // With the customer flag set to true, updateAvatar takes the CnMemberServices branch and
        // reports through the WebView callback instead of using MtopCNRequest.
        avatarParam.setCustomerFlag(true);
        avatarParam.setTag(TAG);
        avatarParam.setActivity(this);
        avatarParam.setmMsgHandler(mMsgHandler);
        avatarParam.setResources(getResources());
        avatarParam.setmFragmentManager(mFragmentManager);
        avatarParam.setwVCallBackContext(callBack);

        // The activity's only content is this menu; it is shown right away, so the user's choice
        // starts the whole flow.
        setAvatar(avatarParam);
    }

    @java.lang.Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_update_avatar_activity;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the receiver after unregistering makes a second pass through this block do
        // nothing.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @java.lang.Override
    protected void initViews() {
        CNLoginManager.correctName(this);
    }

    @java.lang.Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset right after initDatas, so a single set of the flag triggers exactly
        // one reload on the next restart.
        if(isCanModifyFlag){
            initDatas();
            isCanModifyFlag = false;
        }
    }

    @java.lang.Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera request asks for CAMERA, READ and WRITE storage; all must be granted to go
        // on. Index 0 is CAMERA, so if the camera was granted but storage was refused the storage
        // tip is shown. Any refusal finishes the activity; an empty result array (an interrupted
        // request) does nothing and leaves it open.
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0) {
                boolean granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    takePhoto(avatarParam);
                } else {
                    String tip;
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        tip = getResources().getString(R.string.cnloginsdk_grant_camera_permission);
                    } else {
                        tip = getResources().getString(R.string.cnloginsdk_grant_storage_permission);
                    }
                    Toast.makeText(UpdateAvatarActivity.this, tip, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } else if (requestCode == PERMISSION_GALLERY_REQUEST_CODE) {
            // Gallery flow: storage permissions only, and any refusal shows the storage tip and
            // finishes.
            if (grantResults.length > 0) {
                boolean granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    choosePhoto(avatarParam);
                } else {
                    String tip = getResources().getString(R.string.cnloginsdk_grant_storage_permission);
                    Toast.makeText(UpdateAvatarActivity.this, tip, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @java.lang.Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TBSdkLog.d(TAG, "requestCode == " + requestCode);
        TBSdkLog.d(TAG, "resultCode == " + resultCode);
        // Any result other than RESULT_OK, including a cancelled camera or gallery, posts
        // UPDATE_PAGE_VIEW_CODE and closes the activity.
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // The camera writes to the file passed as EXTRA_OUTPUT, so the intent data is
                    // not read; the path stored by takePhoto is uploaded instead. With no stored
                    // path nothing happens and the activity stays open.
                    if (avatarParam.getMTempPhotoPath() != null){
                        uploadFileWithCallback(avatarParam, new CNUploadProgessCallBack(){
                            @Override
                            public void onSuccess(String result) {
                                TBSdkLog.d(avatarParam.getTag(), "onSuccess:" + result);
                                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                                // On success the dialog is closed, a non-null result is sent to
                                // updateAvatar, and the activity is finished either way;
                                // updateAvatar's own callback arrives later and asynchronously.
                                if (result != null){
                                    updateAvatar(result, avatarParam);
                                }
                                avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                TBSdkLog.d(avatarParam.getTag(), "onFailure:" + error);
                                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                                String errorMsg = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
                                // Only the upload-disabled code swaps in the received error text;
                                // every other code keeps the generic message. The activity is not
                                // finished on failure.
                                switch (code){
                                    case AVATAR_UPLOAD_DISABLE_CODE:
                                        errorMsg = error;
                                        break;
                                }
                                ToastUtil2.showToast(avatarParam.getActivity(), errorMsg);
                            }

                            @Override
                            public void onProgress(long curSize, long totalSize) {

                            }
                        });
                    }
                    break;
                case GALLERY_REQUEST_CODE:
                    // The gallery returns a content URI in the intent data, which
                    // uploadFileWithCallback turns into a file path.
                    imageUri = data.getData();
                    if (imageUri != null){
                        TBSdkLog.d(TAG, "imageUri == " + imageUri.toString());
                        uploadFileWithCallback(imageUri, avatarParam, new CNUploadProgessCallBack(){

                            @Override
                            public void onSuccess(String result) {

                                TBSdkLog.d(avatarParam.getTag(), "onSuccess:" + result);
                                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                                if (result != null){
                                    updateAvatar(result, avatarParam);
                                }
                                avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
                            }

                            @Override
                            public void onFailure(int code, String error) {

                                TBSdkLog.d(avatarParam.getTag(), "onFailure:" + error);
                                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                                String errorMsg = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
                                switch (code){
                                    case AVATAR_UPLOAD_DISABLE_CODE:
                                        errorMsg = error;
                                        break;
                                }
                                ToastUtil2.showToast(avatarParam.getActivity(), errorMsg);
                            }

                            @Override
                            public void onProgress(long curSize, long totalSize) {

                            }
                        });
                    }
                    break;
                // Any other request code is ignored and the activity stays open.
                case 0:
                default:
                    break;
            }
        }
        else {
            mMsgHandler.sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }


    /**
     * Implements CustomItemView with an empty body, so no per-item view work happens here.
     */
    public void getView(int position, View view, ViewGroup parent) {

    }

    /**
     * Builds a two-entry menu, camera first and album second, where each listener receives the
     * fragment and its own item, and shows it with the param's fragment manager and tag.
     */
    public void setAvatar(final AvatarParam param) {
        String title_camera = param.getResources().getString(R.string.cnloginsdk_take_photograph);
        String title_gallery = param.getResources().getString(R.string.cnloginsdk_choose_from_album);

        UpdateAvatarBottomMenuFragment updateAvatarFragment = new UpdateAvatarBottomMenuFragment();
        updateAvatarFragment.setAvatarParam(param);
        final List<MenuItem> items = new ArrayList<>();
        //拍照
        MenuItem alterCameraMenuItem = new MenuItem();
        alterCameraMenuItem.setText(title_camera);
        alterCameraMenuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(updateAvatarFragment,
                alterCameraMenuItem) {
            @Override
            public void onClickMenuItem(View menuItem, com.ali.user.mobile.ui.widget.MenuItem item) {
                handlerCamera(param);
            }
        });
        //相册选取
        MenuItem alterAlbumMenuItem = new MenuItem();
        alterAlbumMenuItem.setText(title_gallery);
        alterAlbumMenuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(updateAvatarFragment,
                alterAlbumMenuItem) {
            @Override
            public void onClickMenuItem(View menuItem, com.ali.user.mobile.ui.widget.MenuItem item) {
                handlerAlbum(param);
            }
        });
        items.add(alterCameraMenuItem);
        items.add(alterAlbumMenuItem);
        updateAvatarFragment.setMenuItems(items);
        updateAvatarFragment.show(param.getmFragmentManager(), param.getTag());
    }

    /**
     * The photo is written to the external storage root, so storage permissions are requested
     * together with the camera; the grant is handled later in onRequestPermissionsResult.
     */
    private void handlerCamera(AvatarParam param) {
        String[] permissions = new String[] { Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
        if (PermissionHelper.hasPermissions(UpdateAvatarActivity.this, permissions)) {
            takePhoto(param);
        } else {
            ActivityCompat.requestPermissions(UpdateAvatarActivity.this, permissions, PERMISSION_CAMERA_REQUEST_CODE);
        }
    }

    public void takePhoto(AvatarParam param) {
        try{
            //firstly, take photo
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is the current time in milliseconds, for example a path like <external
            // root>/1234567890123.jpg, so each shot gets a new file.
            String mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg";
            TBSdkLog.d(param.getTag(), "mTempPhotoPath ==" + mTempPhotoPath);

            File file = new File(mTempPhotoPath);
            Uri fileUri;
            //拍照生成的图片存储的Uri，在Android 7.0之后需要使用FileProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri =FileProvider.getUriForFile(param.getActivity(), param.getActivity().getPackageName() + ".fileprovider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }
            // The path is stored before the camera starts because onActivityResult reads it from
            // the param to find the captured file.
            param.setMTempPhotoPath(mTempPhotoPath);
            param.setImageUri(fileUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            param.getActivity().startActivityForResult(intent,CAMERA_REQUEST_CODE);
        }catch (Exception e){
            TBSdkLog.e(param.getTag(), e.getMessage());
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * Picking an existing image only needs storage permissions; a missing grant is completed in
     * onRequestPermissionsResult under the gallery code.
     */
    private void handlerAlbum(AvatarParam param) {
        String[] permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE };
        if (PermissionHelper.hasPermissions(param.getActivity(), permissions)) {
            choosePhoto(param);
        } else {
            ActivityCompat.requestPermissions(param.getActivity(), permissions, PERMISSION_GALLERY_REQUEST_CODE);
        }
    }

    public void choosePhoto(AvatarParam param) {
        Activity activity = param.getActivity();
        // With no activity there is nothing to launch from, so the call returns quietly.
        if(activity == null){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        PackageManager packageManager = activity.getPackageManager();
        // Checks that at least one installed app handles ACTION_PICK for images; with none, a
        // toast is shown and the activity finishes.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
        int size = list.size();
        if(size != 0) {
            param.getActivity().startActivityForResult(intent,GALLERY_REQUEST_CODE);
        } else {
            ToastUtil2.showToast(activity ,"无法打开手机相册！");
            finish();
        }
    }

    /**
     * Uploads a gallery URI through baseUpload and its built-in callbacks; a path that cannot be
     * resolved shows the failure toast and finishes.
     */
    public void uploadFile(Uri imageUri, AvatarParam param){
        String filePath = FilePathResolver.getPath(param.getActivity(), imageUri);
        TBSdkLog.d(param.getTag(), "filePath == " + filePath);
        if (filePath != null){
            baseUpload(filePath, param);
        }
        else {
            TBSdkLog.e(param.getTag(), "filePath == " + filePath);
            String uploadFileFailed = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(param.getActivity(), uploadFileFailed, Toast.LENGTH_LONG).show();
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * A blank path means the URI could not be mapped to a file, so the upload-failed toast is
     * shown and the activity finishes; the callback is not called in this case.
     */
    public void uploadFileWithCallback(Uri imageUri, AvatarParam param, CNUploadProgessCallBack callback){
        String filePath = FilePathResolver.getPath(param.getActivity(), imageUri);
        TBSdkLog.e(param.getTag(), "filePath == " + filePath);
        if (StringUtils.isBlank(filePath)){
            String uploadFileFailed = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(param.getActivity(), uploadFileFailed, Toast.LENGTH_LONG).show();
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
        else {
            // Decoding the whole bitmap only checks that the file is a readable image; it is
            // recycled at once because only the path is uploaded.
            Bitmap avatarBp = BitmapFactory.decodeFile(filePath);
            if (avatarBp == null) {
                TBSdkLog.e(param.getTag(), "bitmap is invalid,filePath == " + filePath);
                String uploadFileFailed = param.getResources().getString(R.string.cnloginsdk_upload_file_exception);
                Toast.makeText(param.getActivity(), uploadFileFailed, Toast.LENGTH_LONG).show();
                param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
            } else {
                avatarBp.recycle();
                baseUploadWithCallback(filePath, param, callback);
            }
        }
    }

    /**
     * Camera-path variant of uploadFile: uploads the path stored by takePhoto, or shows the
     * failure toast and finishes when none was stored.
     */
    public void uploadFile(AvatarParam param){
        String filePath = param.getMTempPhotoPath();
        TBSdkLog.d(param.getTag(), "filePath == " + filePath);
        if (filePath != null){
            baseUpload(filePath, param);
        }
        else {
            TBSdkLog.e(param.getTag(), "filePath == " + filePath);
            String uploadFileFailed = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(param.getActivity(), uploadFileFailed, Toast.LENGTH_LONG).show();
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * Camera-path variant with a caller-supplied callback; unlike the URI variant it does not
     * decode the file before uploading.
     */
    public void uploadFileWithCallback(AvatarParam param, CNUploadProgessCallBack callback){
        String filePath = param.getMTempPhotoPath();
        TBSdkLog.d(param.getTag(), "filePath == " + filePath);
        if (filePath != null){
            baseUploadWithCallback(filePath, param, callback);
        }
        else {
            TBSdkLog.e(param.getTag(), "filePath == " + filePath);
            String uploadFileFailed = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(param.getActivity(), uploadFileFailed, Toast.LENGTH_LONG).show();
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * A null path goes to the callback as AVATAR_ERROR_CODE with an empty message, which leads to
     * the generic failure text. Otherwise the progress dialog is shown first, so the callback must
     * post DIALOG_CLOSE_CODE to dismiss it.
     */
    private void baseUploadWithCallback(String filePath, AvatarParam param, CNUploadProgessCallBack callback){
        if (filePath == null){
            callback.onFailure(AVATAR_ERROR_CODE, "");
            return;
        }
        param.getmMsgHandler().sendEmptyMessage(DIALOG_SHOW_CODE);
        UploadFileUtil.upload(param, null, null, filePath, callback);
    }

    /**
     * Same as baseUploadWithCallback but with fixed callbacks: a null path returns without a
     * dialog or a message, and on success the result goes to updateAvatar before the activity
     * finishes.
     */
    private void baseUpload(String filePath, AvatarParam param){
        if (filePath == null){
            return;
        }
        param.getmMsgHandler().sendEmptyMessage(DIALOG_SHOW_CODE);
        UploadFileUtil.upload(param, null, null, filePath, new CNUploadProgessCallBack(){

            @Override
            public void onSuccess(String result) {

                TBSdkLog.d(param.getTag(), "onSuccess:" + result);
                param.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                if (result != null){
                    updateAvatar(result, param);
                }
                param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
            }

            @Override
            public void onFailure(int code, String error) {

                TBSdkLog.d(param.getTag(), "onFailure:" + error);
                param.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                String errorMsg = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
                switch (code){
                    case AVATAR_UPLOAD_DISABLE_CODE:
                        errorMsg = error;
                        break;
                }
                ToastUtil2.showToast(param.getActivity(), errorMsg);
            }

            @Override
            public void onProgress(long curSize, long totalSize) {

            }
        });
    }

    /**
     * Takes the string returned by the upload. With the customer flag set, the user-center service
     * counts it as a success only when the data equals "true" ignoring case; the WebView callback
     * then gets success and the app-wide update broadcast goes out, otherwise it gets the error
     * code and message. Without the flag, MtopCNRequest is used instead.
     */
    public void updateAvatar(String filePath, final AvatarParam avatarParam){
        if (filePath == null){
            return;
        }
        final WVResult wvResult = new WVResult(WVResult.SUCCESS);
        if (avatarParam.getCustomerFlag()){
            CnMemberServices.getUserCenterService().updateAvatar(filePath, new RpcCallback<String>() {

                @Override
                public void onCompletion(ResponseResult<String> result) {
                    if (result.isSuccess() && result.getData() != null && "true".equalsIgnoreCase(result.getData())){
                        wvResult.addData("success", true);
                        wvResult.addData("msg", "成功了");
                        avatarParam.getwVCallBackContext().success(wvResult);
                        CnLoginBroadcaster.getInstance().notifyUpdateAvatar();
                    }
                    else {
                        wvResult.addData("success", false);
                        wvResult.addData("errorCode", result.getErrorCode());
                        wvResult.addData("errorMsg", result.getErrorMessage());
                        avatarParam.getwVCallBackContext().error(wvResult);
                    }
                }
            });
        }
        else{
            MtopCNRequest.updateAvatar(avatarParam, null, null,
                    filePath, new CNCommonCallBack() {
                        public void onFailure(int code, String error) {
                            ToastUtil2.showToast(avatarParam.getActivity(), error);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            // The mtop result is treated as a Boolean: true finishes the activity
                            // and sends a local CN_NOTIFY_UPDATE_AVATAR broadcast, false does
                            // nothing, and a failure only shows the error text.
                            handleResult((Boolean) result);
                        }

                        public void handleResult(Boolean result) {
                            if(result) {
                                avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
                                Intent intent = new Intent(CNLoginAction.CN_NOTIFY_UPDATE_AVATAR.name());
                                LocalBroadcastManager.getInstance(avatarParam.getActivity()).sendBroadcast(intent);
                            }
                        }
                    });
        }
    }

}
