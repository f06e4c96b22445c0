/*
 * Lets an activity obtain photos from the system camera or from a multi-select gallery picker,
 * chosen through handleMode or through a two-item popup. The host activity must pass its
 * onActivityResult data to activityResult, which routes each result by request code to the gallery
 * handler or the camera handler. Each handler reports through the CameraTakePhotoListener. With
 * return type "0" it reports local file paths; with "1" it uploads the files and reports models
 * that pair each local path with its CDN URL. The limit, the return type and the temporary camera
 * file are instance state: they are set before the external activity starts and read when its
 * result comes back.
 */
package com.milavan.wireless.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.milavan.cnintl.web.R;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.HybridCameraModule;
import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;
import com.milavan.wireless.constants.AppConstants;
import com.milavan.wireless.runtimepermission.PermissionRequest2;
import com.milavan.wireless.utils.io.FileUtil;
import com.milavan.wireless.widget.multiphotopick.CameraTakePhotoListener;
import com.milavan.wireless.widget.view.PopupWindowController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.TextDialogBuilder;

public class CameraTakePhotoUtil implements HybridCameraModule {
	private static final String TAG = "CameraTakePhotoUtil";
	/**
	 * The camera and gallery codes differ by one (165 and 166), which lets activityResult tell
	 * which screen produced a result; REQUEST_CODE gives callers the camera code.
	 */
	private static final int REQUEST_TAKE_PHOTO = 0xA5;
	private static final int REQUEST_GALLERY_PHOTO = REQUEST_TAKE_PHOTO + 1;
	//调用拍照时候传入的REQUEST_CODE
	public static final int REQUEST_CODE = REQUEST_TAKE_PHOTO;
	
	private Activity mActivity;
	private Uri imagePathUri;
	/**
	 * The file the camera writes to, set by showCamera and read when the camera result arrives; if
	 * it is null at that point, the result is reported as a failure.
	 */
	private File imageTempFile;
	private View mToken;
	
	/**
	 * A new controller is built on each showPopupController call, and the click listener hides
	 * whichever one was shown last.
	 */
	private PopupWindowController mPopupController;
	private CameraTakePhotoListener mCameraTakePhotoListener;
	
	public CameraTakePhotoUtil(Activity activity, CameraTakePhotoListener cameraTakePhotoListener){
		mActivity = activity;
		mCameraTakePhotoListener = cameraTakePhotoListener;
	}
	
	public void showPopupController(){
		mPopupController = new PopupWindowController(mActivity, mActivity.getWindow().getDecorView(), mPopupMenuTags, popupClickListener);
		mPopupController.show();		
	}
	
	/**
	 * Each handler checks its own request code, so at most one of them acts on a given result.
	 * Results that are not RESULT_OK, such as a cancelled picker, reach neither handler and the
	 * listener is not told.
	 */
	public void activityResult(int requestCode, int resultCode, Intent data){
		galleryResultCallback(requestCode, resultCode, data);
		cameraResultCallback(requestCode, resultCode, data);
	}
	
	private void galleryResultCallback(int requestCode, int resultCode, Intent data){
		if(REQUEST_GALLERY_PHOTO == requestCode && Activity.RESULT_OK == resultCode){
			// A null intent returns silently, without getPhotoFailed.
			if(data == null){
				return;
			}
			
			// The picker returns the chosen file paths in the "select_result" string list extra.
			ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
			if(pathList != null && !pathList.isEmpty()){
				String[] paths = pathList.toArray(new String[0]);
				// userChosedPhoto fires before dispatch; with a return type other than "0" or "1"
				// it is the only callback the listener gets.
				mCameraTakePhotoListener.userChosedPhoto();
				if("0".equals(mRetrunType)){
					mCameraTakePhotoListener.getPhotoSuccess(paths);
				} else if("1".equals(mRetrunType)){//上传图片到cdn
					uploadMultiPhoto(paths);
				}
			}else{
				ToastUtil.show(mActivity,R.string.camera_take_photo_util_selectpic_null);
				mCameraTakePhotoListener.getPhotoFailed();
			}
		}
	}
	
	private void cameraResultCallback(int requestCode, int resultCode, Intent data){
		if(REQUEST_TAKE_PHOTO == requestCode && Activity.RESULT_OK == resultCode){
			mCameraTakePhotoListener.userChosedPhoto();
			// No known target file for the shot, so the failure path is taken.
			if(null == imageTempFile){
				ToastUtil.show(mActivity,R.string.camera_take_photo_util_getpic_error);
				mCameraTakePhotoListener.getPhotoFailed();
				return;
			}
			// imagePathUri is only null-checked here and is not otherwise read in this code.
			imagePathUri = Uri.fromFile(imageTempFile);
			if (imagePathUri == null) {
				ToastUtil.show(mActivity,R.string.camera_take_photo_util_getpic_error);
				mCameraTakePhotoListener.getPhotoFailed();
				return;
			}
			if("0".equals(mRetrunType)){
				// An absolute path such as /dir/a.jpg parses to a Uri with no scheme, so
				// getRealFilePath returns /dir/a.jpg unchanged.
				mCameraTakePhotoListener.getPhotoSuccess(new String[]{getRealFilePath(mActivity, Uri.parse(imageTempFile.getPath()))});
			} else if("1".equals(mRetrunType)){//上传图片到cdn
				uploadMultiPhoto(new String[]{imageTempFile.getPath()});
				
			}
		}
	}
	
	/**
	 * An empty array does nothing and no listener callback follows. Otherwise all paths go to one
	 * uploader, and the listener gets per-file progress plus one completion.
	 */
	public void uploadMultiPhoto(String[] paths){
		if(paths.length>0){
			final List<String>  localPaths = Arrays.asList(paths);
			final MutiPictureUploadUtil mutiPictureUploadUtil = new MutiPictureUploadUtil(localPaths);
			mutiPictureUploadUtil.setMutilUploadFinishCallback(new MutiPictureUploadUtil.MutilUploadFinishCallback() {
				@Override
				public void doMutiUploadFinish() {
					// The callback is removed before the models are built from the uploader's map
					// of local path to upload result.
					mutiPictureUploadUtil.removeCallback();
					if(mCameraTakePhotoListener != null){
						mCameraTakePhotoListener.getPhotoCDNSuccess(assembleModeList(mutiPictureUploadUtil.localPathsMap));
					}
				}

				@Override
				public void uploadProgress(String localPath,int progress) {
					if(mCameraTakePhotoListener != null){
						mCameraTakePhotoListener.uploadProgress(localPath, progress);
					}
				}
			});
			mutiPictureUploadUtil.startMutiUploadImage();
			
		}
	}
	
	/**
	 * 将mutiPictureUploadUtil.localPathsMap转换成实体对象集合
	 */
	private List<CameraPhotoModel> assembleModeList(Map<String, String> localPathsMap) {
		List<CameraPhotoModel> list = new ArrayList<CameraPhotoModel>();
		// A null map yields an empty list.
		if (localPathsMap != null) {
			for (Map.Entry<String, String> entry : localPathsMap.entrySet()) {
				CameraPhotoModel model = new CameraPhotoModel();
				model.localPath = entry.getKey();
				// A value that is empty or is the marker "upload_error" leaves url unassigned, so
				// a failed upload still appears with only localPath. For example, {a.jpg:
				// "upload_error"} gives one model with localPath a.jpg and no url set.
				if (!TextUtils.isEmpty(entry.getValue()) && 
						!"upload_error".equals(entry.getValue())) {
					model.url = entry.getValue();
				}
				list.add(model);
			}
		}
		return list;
	}
	
	private void showCamera(){
		// If no file can be created, the camera is not started and the listener is never told.
		imageTempFile = FileUtil.createImageFile(AppConstants.SHARE_IMAGE_SAVE_DIR);
		if(imageTempFile != null){
			MediaTools.startCameraActivity(mActivity, imageTempFile, REQUEST_TAKE_PHOTO);
		}
	}
	
	private void showPhotoGallery(){
		String[] permissions;
		// API 33 and above request the media-specific read permissions; older releases request
		// external storage read and write.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
		} else {
			permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		}
		// Whichever set is requested, the rationale and both denial messages are looked up under
		// READ_EXTERNAL_STORAGE.
		PermissionRequest2.with(mActivity, permissions)
        .setRationale(PermissionRationUtil.getRationString(Manifest.permission.READ_EXTERNAL_STORAGE))
        .onDenied(new Runnable() {
            @Override
            public void run() {
            	ToastUtil.show(mActivity, PermissionRationUtil.getSettingString(Manifest.permission.READ_EXTERNAL_STORAGE));
            }
        })
        .onGranted(new Runnable() {
            @Override
            public void run() {
                try {
			        // Opens a multi-select picker with no camera entry, capped at mPhotoLimte; its
			        // result comes back with REQUEST_GALLERY_PHOTO. An exception while launching
			        // is printed and swallowed, and the listener hears nothing.
			        ImageSelector.builder()
									 .useCamera(false)
									 .setSingle(false)
									 .canPreview(true)
									 .setMaxSelectCount(mPhotoLimte)
									 .start(mActivity, REQUEST_GALLERY_PHOTO); // 打开相册
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        })
        .onNeverAskAgain(new Runnable() {
            @Override
            public void run() {
            	// Reached when the permission is permanently refused: the positive button opens
            	// the app's permission settings, and the negative button only closes the dialog.
            	IGuoguoDialog iGuoguoDialog = new TextDialogBuilder(mActivity).setContent(PermissionRationUtil.getSettingString(Manifest.permission.READ_EXTERNAL_STORAGE))
																			  .setPositiveButton(MilavanApplication.getInstance().getString(R.string.cnintl_permission_goto_setting), new DialogButtonClickListener() {
																				  
																				  @Override
																				  public void click() {
																					  PermissionRationUtil.gotoPermissionSetting(mActivity);
																				  }
																			  })
																			  .setNegativeButton(MilavanApplication.getInstance().getString(R.string.cnintl_permission_cancel), null)
																			  .build();
            	
            	// The dialog cannot be dismissed with the back key, so the user must choose one of
            	// the two buttons.
            	if (iGuoguoDialog.obtainDialog() != null) {
            		iGuoguoDialog.obtainDialog().setCancelable(false);
				}
            	iGuoguoDialog.show();
            }
        }).execute();
	}
	
	/**
	 * 获取绝对地址
	 */
	public String getRealFilePath(Context context, Uri uri) {
		if (null == uri) {
			return null;
		}
		String scheme = uri.getScheme();
		String data = null;
		// A URI with no scheme or with the file scheme is already a path. A content URI is
		// resolved through the DATA column of the first row; any other scheme yields null.
		if (scheme == null) {// 文件路径
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					// getColumnIndex returns -1 when the column is absent, which leaves the result
					// null.
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// The cursor is closed whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}
	
	//最多可以选择相片个数
	private int mPhotoLimte = 1;
	//用户选择图片后，回调类型 0：原路回调本地地址，1：上传图片之后回调图片的cdn地址
	private String mRetrunType = "0";
	/**
	 * Labels for the popup's two entries, read from application resources when the object is
	 * built. popupClickListener matches a clicked view's tag against them: index 0 means camera
	 * and index 1 means gallery.
	 */
	private String[] mPopupMenuTags = { MilavanApplication.getInstance().getString(R.string.cn_intl_take_photo_with_phone_key), MilavanApplication.getInstance().getString(R.string.cn_select_photo_from_phone_key) };
	/**
	 * @param times 相册选择图片最多张数
	 * @param type 回调类型
	 * @param mode both：填充浮层，camera：直接调用系统相机程序，photo：直接开启多图片选取器
	 */
	@Override
	public void handleMode(String mode, int times, String type) {
		handleCameraMode(mode, times, type);
	}
	
	private void handleCameraMode(String mode, int times, String type) {
		// Limit and type are stored before dispatch, even for an unknown mode, so later results
		// are handled with these values.
		mPhotoLimte = times;
		mRetrunType = type;
		
        switch (mode) {
	        case "camera":
	            showCamera();
	            break;
	        case "photo":
	            showPhotoGallery();
	            break;
	        case "both":
	        	showPopupController();
				// Only the popup mode hides the soft keyboard; the camera and gallery modes start
				// another activity directly.
				InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
				}
	            break;
	        // An unknown mode opens nothing.
	        default:
	            break;
        }
	}
	
	
	private View.OnClickListener popupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tag that matches neither label leaves the popup open and does nothing.
			if(mPopupMenuTags[0].equals(v.getTag())) {
				showCamera();
				mPopupController.hide();
			} else if(mPopupMenuTags[1].equals(v.getTag())){
				showPhotoGallery();
				mPopupController.hide();
			}
		}
	};
}
