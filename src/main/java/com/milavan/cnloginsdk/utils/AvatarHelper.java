/*
 * Runs the avatar change flow for the activity held in an AvatarParam. setAvatar opens a two-item
 * bottom menu, and each item checks runtime permissions before launching either the camera or the
 * gallery picker under a request code. Once an image exists, an upload method turns a Uri or the
 * stored camera path into a file path and hands it to UploadFileUtil; baseUpload's callback then
 * passes the returned URL to updateAvatar. AvatarParam is the shared state throughout: it carries
 * the activity, resources, message handler and tag, and takePhoto stores the capture path in it
 * for the later path-less upload calls. Dialog and page changes reach the UI only as empty
 * messages to the param's handler.
 */
package com.milavan.cnloginsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.view.View;
import android.widget.Toast;

import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.broadcast.CnLoginBroadcaster;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CNUploadProgessCallBack;
import com.milavan.cnloginsdk.ui.fragment.UpdateAvatarBottomMenuFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;

public class AvatarHelper {

    /**
     * These codes go to startActivityForResult and requestPermissions, so the activity's result
     * callbacks can tell camera, gallery and the two permission requests apart; the four values
     * must stay distinct.
     */
    public static final int CAMERA_REQUEST_CODE = 100; // 调用相机拍照
    public static final int GALLERY_REQUEST_CODE = 101; // 访问相册
    public static final int PERMISSION_CAMERA_REQUEST_CODE = 201; // 调用相机拍照
    public static final int PERMISSION_GALLERY_REQUEST_CODE = 202; // 访问相册

    /**
     * Codes sent to the param's handler: DIALOG_SHOW_CODE before each upload starts, and
     * DIALOG_CLOSE_CODE when baseUpload's callback finishes. UPDATE_PAGE_VIEW_CODE is sent after
     * failures, and also after success so the page is refreshed.
     */
    public static final int DIALOG_SHOW_CODE = 1005;
    public static final int DIALOG_CLOSE_CODE = 1006;


    public static final int UPDATE_PAGE_VIEW_CODE = 1004; // handler update page info
    /**
     * baseUpload's failure callback compares the error code with this value. AVATAR_ERROR_CODE is
     * what baseUploadWithCallback reports when it is given no path.
     */
    public static final int AVATAR_UPLOAD_DISABLE_CODE = 211006; // upload avatar return 211006,show error message
    public static final int AVATAR_ERROR_CODE = 311006;

    /**
     * Take-photo is added first and album second. Each listener is constructed with the fragment
     * and its own item and only starts the permission check, so nothing is launched until the user
     * taps. The fragment receives the same param, so it shares the caller's state.
     */
    public static void setAvatar(final AvatarParam param) {
        String takePhotoTitle = param.getResources().getString(R.string.cnloginsdk_take_photograph);
        String fromAlbum = param.getResources().getString(R.string.cnloginsdk_choose_from_album);
        final UpdateAvatarBottomMenuFragment updateAvatarBottomMenuFragment = new UpdateAvatarBottomMenuFragment();
        updateAvatarBottomMenuFragment.setAvatarParam(param);
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        MenuItem takePhotoItem = new MenuItem();
        takePhotoItem.setText(takePhotoTitle);
        takePhotoItem.setMenuItemOnClickListener(new MenuItemOnClickListener(updateAvatarBottomMenuFragment, takePhotoItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {


                handlerCamera(param);
            }
        });

        MenuItem albumItem = new MenuItem();
        albumItem.setText(fromAlbum);
        albumItem.setMenuItemOnClickListener(new MenuItemOnClickListener(updateAvatarBottomMenuFragment, albumItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {


                handlerAlbum(param);
            }
        });
        menuItems.add(takePhotoItem);
        menuItems.add(albumItem);
        updateAvatarBottomMenuFragment.setMenuItems(menuItems);
        updateAvatarBottomMenuFragment.show(param.getmFragmentManager(), param.getTag());

    }

    /**
     * Judging the user has open photo/camera permissions
     */
    private static void handlerCamera(AvatarParam param) {

        // Camera capture needs both CAMERA and READ_EXTERNAL_STORAGE, and takePhoto runs only when
        // both are already granted. Otherwise the outcome of the request arrives under
        // PERMISSION_CAMERA_REQUEST_CODE, and this method does not launch the camera itself.
        final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean authorized = PermissionHelper.hasPermissions(param.getActivity(), permissions);
        if (authorized) {
            takePhoto(param);
        } else {
            // Requests only when the rationale flag is false for both permissions; otherwise the
            // denied handling runs instead of a new system prompt.
            boolean firstReqPermission = !ActivityCompat.shouldShowRequestPermissionRationale(param.getActivity(), permissions[0])
                    && !ActivityCompat.shouldShowRequestPermissionRationale(param.getActivity(), permissions[1]);
            if (firstReqPermission) {
                ActivityCompat.requestPermissions(param.getActivity(), permissions, PERMISSION_CAMERA_REQUEST_CODE);
            } else {
                PermissionHelper.handlePermissionDenied(param.getActivity());
            }
        }
    }

    /**
     * 打开系统相机，拍摄用户头像
     */
    public static void takePhoto(AvatarParam param) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture file sits in the root of external storage and is named after the current
            // millisecond, as in <root>/<millis>.jpg, so each capture gets a fresh file.
            String filePath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg";
            TBSdkLog.d(param.getTag(), "mTempPhotoPath ==" + filePath);
            // The authority is the package name plus ".fileprovider". getUriForFile throws when no
            // provider with that authority covers the path; the catch below then logs the error
            // and refreshes the page instead of opening the camera.
            Uri photoUri = FileProvider.getUriForFile(param.getActivity(), param.getActivity().getPackageName() + ".fileprovider", new File(filePath));
            // The path and Uri are stored only after the Uri has been built, and the path-less
            // upload methods read this path later. On an exception the param keeps whatever it
            // held before.
            param.setMTempPhotoPath(filePath);
            param.setImageUri(photoUri);
            // EXTRA_OUTPUT makes the camera app write the full image to this Uri instead of
            // returning a thumbnail in the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            param.getActivity().startActivityForResult(intent, AvatarHelper.CAMERA_REQUEST_CODE);
        } catch (Exception e) {
            TBSdkLog.e(param.getTag(), e.getMessage());
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * Judging the user has open photo/camera permissions
     */
    private static void handlerAlbum(final AvatarParam param) {

        // The album needs both storage permissions, and the request outcome comes back under
        // PERMISSION_GALLERY_REQUEST_CODE. As with the camera, the denied handler runs when either
        // rationale flag is true.
        final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean authorized = PermissionHelper.hasPermissions(param.getActivity(), permissions);
        if (authorized) {
            choosePhoto(param);
        } else {
            boolean firstReqPermission = !ActivityCompat.shouldShowRequestPermissionRationale(param.getActivity(), permissions[0])
                    && !ActivityCompat.shouldShowRequestPermissionRationale(param.getActivity(), permissions[1]);
            if (firstReqPermission) {
                ActivityCompat.requestPermissions(param.getActivity(), permissions, PERMISSION_GALLERY_REQUEST_CODE);
            } else {
                PermissionHelper.handlePermissionDenied(param.getActivity());
            }
        }
    }

    /**
     * 打开系统相册，选择用户头像
     */
    public static void choosePhoto(AvatarParam param) {
        Activity activity = param.getActivity();
        // Without an activity there is nothing to start the picker from, so the call does nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        PackageManager pm = activity.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that can take this implicit pick intent. An
        // empty list means no gallery app, and the code then shows a toast and finishes the host
        // activity.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
         /*验证能否打开手机相册*/
        int listSize = list.size();
        if (listSize != 0) {
            activity.startActivityForResult(intent, GALLERY_REQUEST_CODE);
        } else {
            ToastUtil2.showToast(activity, "无法打开手机相册！");
            activity.finish();
        }
    }


    /**
     * 文件上传，有进度，有结果回调
     *
     * @param fileUri
     */
    public static void uploadFileWithCallback(final Uri fileUri, final AvatarParam param, final CNUploadProgessCallBack callback) {
        // FilePathResolver turns the picked Uri into a file-system path. A null result is handled
        // here with a toast and a page refresh, so baseUploadWithCallback only receives a non-null
        // path and the callback is not called in this case.
        String filePath = FilePathResolver.getFilePath(param.getActivity(), fileUri);
        TBSdkLog.d(param.getTag(), "filePath == " + filePath);

        if (filePath != null) {
            baseUploadWithCallback(filePath, param, callback);
        } else {
            TBSdkLog.e(param.getTag(), "filePath == " + filePath);
            String error_message = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(param.getActivity(), error_message, Toast.LENGTH_LONG).show();
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * 文件上传，无进度，无结果回调
     *
     * @param fileUri
     */
    public static void uploadFile(final Uri fileUri, final AvatarParam param) {
        // This resolves the path the same way as uploadFileWithCallback(Uri, ...), but the upload
        // outcome is handled by baseUpload's own callback.
        String filePath = FilePathResolver.getFilePath(param.getActivity(), fileUri);
        TBSdkLog.d(param.getTag(), "filePath == " + filePath);

        if (filePath != null) {
            baseUpload(filePath, param);
        } else {
            TBSdkLog.e(param.getTag(), "filePath == " + filePath);
            String error_message = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(param.getActivity(), error_message, Toast.LENGTH_LONG).show();
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * 文件上传，无进度，无结果回调
     */
    public static void uploadFile(final AvatarParam param) {
        // This reads the path that takePhoto stored, so it depends on a camera capture having been
        // set up first. If the path is null, the toast-and-refresh branch runs.
        String filePath = param.getMTempPhotoPath();
        TBSdkLog.d(param.getTag(), "filePath == " + filePath);


        if (filePath != null) {
            baseUpload(filePath, param);
        } else {
            TBSdkLog.e(param.getTag(), "filePath == " + filePath);
            String error_message = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(param.getActivity(), error_message, Toast.LENGTH_LONG).show();
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * 文件上传，有进度，有结果回调
     */
    public static void uploadFileWithCallback(final AvatarParam param, final CNUploadProgessCallBack callback) {
        // This is the camera-path counterpart of uploadFileWithCallback(Uri, ...) and likewise
        // depends on takePhoto having stored the path.
        String filePath = param.getMTempPhotoPath();
        TBSdkLog.d(param.getTag(), "filePath == " + filePath);

        if (filePath != null) {
            baseUploadWithCallback(filePath, param, callback);
        } else {
            TBSdkLog.e(param.getTag(), "filePath == " + filePath);
            String error_message = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(param.getActivity(), error_message, Toast.LENGTH_LONG).show();
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    private static void baseUploadWithCallback(final String filePath, final AvatarParam param, final CNUploadProgessCallBack callback) {
        // The public callers already filter out null paths; if one does arrive, the callback gets
        // AVATAR_ERROR_CODE and an empty message.
        if (filePath == null) {
            callback.onFailure(AvatarHelper.AVATAR_ERROR_CODE, "");
            return;
        }
        // The session id and app key from AccountManager go with the file to UploadFileUtil. The
        // loading dialog is requested first, but nothing in this method closes it or calls
        // updateAvatar; the supplied callback receives the outcome directly.
        String cnv2_id = AccountManager.getInstance().getCnSid();
        String appKey = AccountManager.getInstance().getAppKey();
        param.getmMsgHandler().sendEmptyMessage(AvatarHelper.DIALOG_SHOW_CODE);
        UploadFileUtil.upload(param, cnv2_id, appKey, filePath, callback);
    }

    private static void baseUpload(final String filePath, final AvatarParam param) {
        //upload file
        if (filePath == null) {
            return;
        }
        String cnv2_id = AccountManager.getInstance().getCnSid();
        String appKey = AccountManager.getInstance().getAppKey();
        param.getmMsgHandler().sendEmptyMessage(AvatarHelper.DIALOG_SHOW_CODE);
        // This callback finishes the flow. It closes the dialog in both outcomes, and on success
        // it passes the URL to updateAvatar before asking for a page refresh. Progress is ignored.
        UploadFileUtil.upload(param, cnv2_id, appKey, filePath, new CNUploadProgessCallBack() {
            @Override
            public void onSuccess(String avatarUrl) {
                TBSdkLog.d(param.getTag(), "onSuccess:" + avatarUrl);
                param.getmMsgHandler().sendEmptyMessage(AvatarHelper.DIALOG_CLOSE_CODE);
                if (avatarUrl != null) {
                    updateAvatar(avatarUrl, param);
                }
                param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE); // refresh page's portrait
            }

            @Override
            public void onProgress(long totalNum, long currentNum) {
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                TBSdkLog.d(param.getTag(), "onFailure:" + errorMessage);
                param.getmMsgHandler().sendEmptyMessage(AvatarHelper.DIALOG_CLOSE_CODE);
                String upload_error_message = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
                // For example, errorCode 211006 shows the server's errorMessage, while any other
                // code, such as 311006, shows the generic upload-failed string.
                if (errorCode == AvatarHelper.AVATAR_UPLOAD_DISABLE_CODE) {
                    upload_error_message = errorMessage;
                }
                ToastUtil2.showToast(param.getActivity(), upload_error_message);
            }
        });
    }

    /**
     * 更新用户头像
     *
     * @param avatarUrl
     */
    public static void updateAvatar(final String avatarUrl, final AvatarParam param) {
        // The backend is chosen by param.getCustomerFlag(). Customers go through the member RPC
        // service and get an answer on the WindVane callback; everyone else goes through
        // MtopCNRequest and gets a page refresh. cnV2Id and appKey are used only by the second
        // branch.
        if (avatarUrl == null) {
            return;
        }
        String cnV2Id = AccountManager.getInstance().getCnSid();
        String appKey = AccountManager.getInstance().getAppKey();

        // The result is created with SUCCESS status. The branches below add data and then pass it
        // to success() or error() on the param's WindVane callback context.
        final WVResult wvResult = new WVResult(WVResult.SUCCESS);

        //根据身份定性
        if (param.getCustomerFlag()) {
            //客户
            CnMemberServices.getUserCenterService().updateAvatar(avatarUrl, new RpcCallback<String>() {
                @Override
                public void onCompletion(ResponseResult<String> result) {
                    // Success needs all three conditions: a successful result, non-null data, and
                    // data equal to "true" ignoring case. For example, "TRUE" passes, while
                    // "false", or a successful result with null data, reports errorCode and
                    // errorMsg.
                    if (result.isSuccess() && null != result.getData() && "true".equalsIgnoreCase(result.getData())) {
                        //用户信息更新成功后，调用WindVane接口更新用户信息
                        wvResult.addData("success", true);
                        wvResult.addData("msg", "成功了");
                        param.getwVCallBackContext().success(wvResult);
                        //更新头像成功，通知个人中心更新页面
                        CnLoginBroadcaster cnLoginBroadcaster = CnLoginBroadcaster.getInstance();
                        // Only this branch broadcasts through CnLoginBroadcaster; the other branch
                        // sends a LocalBroadcastManager Intent instead.
                        cnLoginBroadcaster.notifyAvatarUpdated();
                    } else {
                        wvResult.addData("success", false);
                        wvResult.addData("errorCode", result.getErrorCode());
                        wvResult.addData("errorMsg", result.getErrorMessage());
                        param.getwVCallBackContext().error(wvResult);
                    }
                }
            });
        } else {
            //商家
            MtopCNRequest.updateAvatar(param, cnV2Id, appKey, avatarUrl, new CNCommonCallBack() {
                @Override
                public void onSuccess(Object success) {
                    // The Object is cast to Boolean, so the request has to deliver a Boolean here.
                    // A false value leads to no refresh and no broadcast.
                    handleSuccess((Boolean) success);
                }

                @Override
                public void onFailure(int code, String error) {
                    ToastUtil2.showToast(param.getActivity(), error);
                }

                public void handleSuccess(Boolean success) {
                    if (success) {
                        // update view
                        param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
                        // The action string is the enum constant's name(), so receivers have to
                        // register for exactly that name.
                        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_UPDATE_AVATAR.name());
                        LocalBroadcastManager.getInstance(param.getActivity()).sendBroadcast(intent);
                    }
                }
            });
        }


    }


}
