/*
 * Shows the signed-in account's profile and its list of companies, and lets the user change the
 * nickname, change the avatar and open a company's detail page. Data comes from AccountManager's
 * cache or from CNSDKConfig.fetchCompanyInfo. Every view update is posted to mMsgHandler as a
 * message code, so fetch callbacks, the avatar flow and activity results all end in the same
 * userInfoView and companyListView paths. mCnCompanyLists is the one list shared by the adapter,
 * the item click handler and getCnCompanyInfo. A name-correction broadcast, a RESULT_OK return
 * from the company page or the avatar helper's page-update code each trigger a fresh fetch.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.ui.widget.CircleImageView;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.broadcast.CnLoginBroadcast;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.network.responseData.UserAvatarInfo;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;
import com.milavan.cnloginsdk.network.responseData.CnAccountBaseInfo;
import com.milavan.cnloginsdk.utils.SharePreUtil;
import com.milavan.cnloginsdk.utils.SimpleImageLoader;
import com.milavan.cnloginsdk.utils.AvatarHelper;
import com.milavan.cnloginsdk.utils.ToastUtil2;
import com.taobao.login4android.Login;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;

import unnamed.SwitchCompanyAdapter;

/**
 *
 * Description: 用户信息界面
 *
 * Usage: 1.支持通知修改昵称 2.支持修改头像 3.可以点击跳转公司详情
 *
 */
public class UserInfoActivity extends BaseActivity implements
		CustomItemView {

	private static final String TAG = "CnLoginSDK.UserInfoActivity";
	protected CircleImageView mUserAvatar;
	protected TextView mUserName;
	protected TextView mUserGender;
	protected TextView mUserNick;
	protected TextView mUserID;
	protected ListView mListView;
	protected SwitchCompanyAdapter mListAdapter;
	protected RelativeLayout mModifyNickBtn;
	protected RelativeLayout mAvatatBtn;
	/**
	 * Copied from the user info's enabled flag in userInfoView and checked by the nickname button;
	 * stays false until user info with a non-null flag has been shown.
	 */
	private boolean mCanModifyNick = false;
	protected CnAccountBaseInfo mCnUserInfo;
	protected List<CompanyInfo> mCnCompanyLists = new ArrayList<CompanyInfo>();
	public static final int UPDATE_USERINFO_VIEW_CODE = 1002;
	public static final int UPDATE_COMPANYLIST_VIEW_CODE = 1003;
	/**
	 * Set when the nickname page is opened, so onRestart reloads the data once on the way back and
	 * then clears it.
	 */
	protected boolean isCanModifyFlag = false;
	/**
	 * Employee ID at the last load; doCnFullInfo compares the newly loaded ID against it to detect
	 * a company switch.
	 */
	protected Long mEmployeeId = null;
	protected MessageHandler mMsgHandler;
	protected TextView mUserInfoTag;
	private BroadcastReceiver broadcastReceiver;
	private AvatarHelper avatarUploadUtil;
	private AvatarParam avatarParam;
	private FragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The receiver and mMsgHandler are built before super.onCreate because initDatas, reached
		// from initViews, sends through mMsgHandler at once, so the handler must exist before any
		// path into initViews.
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Every action delivered here must be the name of a CNLoginAction constant, since
				// valueOf throws for any other string; only the name-correction success action
				// does anything, and it refetches the full profile.
				CNLoginAction action = CNLoginAction.valueOf(intent.getAction());
				switch (action) {
					case CN_NOTIFY_CORRECT_NAME_SUCCESS:
						doCnFullInfo();
						break;
					default:
						break;
				}
			}
		};

		// This receiver is unregistered in onDestroy.
		CnLoginBroadcast.registerLoginReceiver(this, broadcastReceiver);

		final String uploadAvatarText = getResources().getString(R.string.cnloginsdk_upload_avatar);

		// View updates are posted through this handler rather than applied directly, so network
		// callbacks can request them. Nothing runs once getActivity() returns null. AvatarHelper's
		// page-update and dialog codes are sent by onActivityResult, the fetch callbacks and the
		// avatar helper.
		mMsgHandler = new MessageHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				if(getActivity() != null) {

					switch (msg.what) {
						case UPDATE_USERINFO_VIEW_CODE:
							userInfoView();
							break;
						case UPDATE_COMPANYLIST_VIEW_CODE:
							companyListView();
							break;
						case AvatarHelper.UPDATE_PAGE_VIEW_CODE:
							doCnFullInfo();
							break;
						case AvatarHelper.DIALOG_SHOW_CODE:
							showProgress(uploadAvatarText);
							break;
						case AvatarHelper.DIALOG_CLOSE_CODE:
							dismissProgressDialog();
							break;
					}
				}
			}
		};

		super.onCreate(savedInstanceState);

		mFragmentManager = this.getSupportFragmentManager();

	}

	@Override
	protected int getLayoutContent() {
		return R.layout.cnloginsdk_activity_userinfo;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}

	}

	@Override
	protected void initViews() {
		mUserAvatar = (CircleImageView) findViewById(R.id.cnloginsdk_userinfo_avatat);
		mUserName = (TextView) findViewById(R.id.cnloginsdk_userinfo_name);
		mUserGender = (TextView) findViewById(R.id.cnloginsdk_userinfo_gender);
		mUserNick = (TextView) findViewById(R.id.cnloginsdk_userinfo_nick);
		mUserID = (TextView) findViewById(R.id.cnloginsdk_userifno_ID);
		mListView = (ListView) findViewById(R.id.cnloginsdk_userinfo_companylist);
		mModifyNickBtn = (RelativeLayout) findViewById(R.id.cnloginsdk_userinfo_nick_container);
		mAvatatBtn = (RelativeLayout) findViewById(R.id.cnloginsdk_userinfo_avatat_container);
		mUserInfoTag = (TextView) findViewById(R.id.cnloginsdk_userinfo_tag);
		// Captured before initDatas so that the first fetch has a baseline to compare against.
		mEmployeeId = AccountManager.getInstance().getCnEmployeeId();
		initDatas();
		initListeners();

		CNLoginManager.correctName(this);
	}

	@Override
	public void initDatas() {
		// With name revision enabled and a cached full profile present, the views are filled from
		// the cache with no network call; otherwise doCnFullInfo fetches. A null company list in
		// the cache leaves mCnCompanyLists unchanged.
		if (CNSDKConfig.isReviseNameEnabled()) {
			mCnUserInfo = AccountManager.getInstance().getCnUserInfo();
			if(AccountManager.getInstance().getCnFullInfo() != null){
				List<CompanyInfo> companyInfoList = AccountManager.getInstance().getCnFullInfo().getCnCompanyInfos();
				if(companyInfoList != null){
					mCnCompanyLists.clear();
					mCnCompanyLists.addAll(companyInfoList);
				}
				mMsgHandler.sendEmptyMessage(UPDATE_USERINFO_VIEW_CODE);
				mMsgHandler
						.sendEmptyMessage(UPDATE_COMPANYLIST_VIEW_CODE);
			}else{
				doCnFullInfo();
			}
		} else {
			doCnFullInfo();
		}

	}

	/**
	 * Shows a loading dialog and then fetches the account detail; both callbacks close the dialog
	 * through the handler.
	 */
	private void doCnFullInfo() {
		showProgress(getResources().getString(R.string.cnloginsdk_loading));
		CNSDKConfig.fetchCompanyInfo(this,
				new CNCommonCallBack() {
					@Override
					public void onSuccess(Object result) {
						handleFullInfo((CnAccountDetail) result);
					}

					// The infoData argument is not read: user info, companies and the employee ID
					// are all re-read from AccountManager, so the screen shows whatever
					// AccountManager holds when this callback runs.
					public void handleFullInfo(CnAccountDetail infoData){
						mMsgHandler.sendEmptyMessage(AvatarHelper.DIALOG_CLOSE_CODE);
						mCnUserInfo = AccountManager.getInstance().getCnUserInfo();
						if (AccountManager.getInstance().getCnFullInfo() != null) {
							List<CompanyInfo> companyInfoList = AccountManager
									.getInstance().getCnFullInfo()
									.getCnCompanyInfos();
							if (companyInfoList != null) {
								mCnCompanyLists.clear();
								mCnCompanyLists.addAll(companyInfoList);
							}
						}

						mMsgHandler.sendEmptyMessage(UPDATE_USERINFO_VIEW_CODE);
						mMsgHandler.sendEmptyMessage(UPDATE_COMPANYLIST_VIEW_CODE);

						// 变更数据状态
						Long tempEmployEid = AccountManager.getInstance()
								.getCnEmployeeId();
						// The switch broadcast goes out only when both IDs are known and differ.
						// With 100 then 200 it is sent; with null then 200 it is not, but 200 is
						// still recorded as the new baseline.
						if (mEmployeeId != null && tempEmployEid != null
								&& mEmployeeId.longValue() != tempEmployEid.longValue()) {
							Intent intent = new Intent(
									CNLoginAction.CN_NOTIFY_SWITCH_COMPANY
											.name());
							LocalBroadcastManager.getInstance(
									UserInfoActivity.this
											.getApplicationContext()).sendBroadcast(
									intent);
						}
						mEmployeeId = tempEmployEid;
					}

					@Override
					public void onFailure(int code, String msg) {
						// On failure the views stay as they were and the server message is shown
						// as a toast.
						mMsgHandler.sendEmptyMessage(AvatarHelper.DIALOG_CLOSE_CODE);
						ToastUtil2.showToast(
								UserInfoActivity.this, msg);
					}
				}
		);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only a return from the nickname page reloads; other restarts keep the current data.
		if (isCanModifyFlag) {
			initDatas();
			isCanModifyFlag = false;
		}
	}

	private void userInfoView() {
		// The avatar is loaded before the null check, so it refreshes even when no user info is
		// available.
		getAvatar();

		if (mCnUserInfo == null) {
			return;
		}

		if (mCnUserInfo.getName() != null) {
			mUserName.setText(mCnUserInfo.getName());
		}
		if (mCnUserInfo.getGender() != null) {
			String genderValue = "";
			// A gender value of 2 shows the woman string; any other non-null value, such as 1 or
			// 0, shows the man string.
			if (mCnUserInfo.getGender() == 2) {
				genderValue = getResources().getString(R.string.cnloginsdk_woman);
			} else {
				genderValue = getResources().getString(R.string.cnloginsdk_man);
			}
			mUserGender.setText(genderValue);
		}
		if (mCnUserInfo.getLoginId() != null) {
			mUserNick.setText(mCnUserInfo.getLoginId());
		}
		if (mCnUserInfo.getNickName() != null) {
			mUserID.setText(mCnUserInfo.getNickName());
		}
		if (mCnUserInfo.getEnabled() != null) {
			// A null enabled flag leaves mCanModifyNick at its previous value.
			mCanModifyNick = mCnUserInfo.getEnabled();
			if (mCanModifyNick) {
				findViewById(R.id.cnloginsdk_userinfo_nick_more)
						.setVisibility(View.VISIBLE);
			}
		}
	}

	private void getAvatar(){
		// The cached URL is shown first so an avatar appears before the server answers. An empty
		// cached string skips this load, but the server is still asked.
		String avatarUrl = SharePreUtil.getAvatarUrl(this);
		if (avatarUrl != null) {
			TBSdkLog.d(TAG, "使用头像缓存");
			if (!TextUtils.isEmpty(avatarUrl)) {
				SimpleImageLoader.getInstance(getApplicationContext()).load(avatarUrl, mUserAvatar);
			}
		}
		String sid = AccountManager.getInstance().getCnSid();
		String appKey = AccountManager.getInstance().getAppKey();

		MtopCNRequest.getAvatarUrl(getApplicationContext(), sid, appKey, new CNCommonCallBack() {
			@Override
			public void onSuccess(Object result) {
				handleAvatarInfo((UserAvatarInfo) result);
			}

			public void handleAvatarInfo(UserAvatarInfo userAvatarInfo){
				if (userAvatarInfo == null) {
					return;
				}

				String avatarUrl = userAvatarInfo.getAvatarUrl();
				TBSdkLog.d(TAG, "avatarUrl ==" + avatarUrl);
				TBSdkLog.d(TAG, "avatarFileName ==" + userAvatarInfo.getAvatarLargeUrl());
				TBSdkLog.d(TAG, "saveAvatarUrl ==" + SharePreUtil.getAvatarUrl(getApplicationContext()));
				TBSdkLog.d(TAG, "saveAvatarFileName ==" + SharePreUtil.getAvatarFileName(getApplicationContext()));
				// The server's large-image URL is compared with the cached file name. Only when
				// they differ is the new image loaded and both cache entries rewritten, so an
				// unchanged avatar is not loaded a second time.
				if (!SharePreUtil.getAvatarFileName(getApplicationContext()).equals(userAvatarInfo.getAvatarLargeUrl())) {
					TBSdkLog.d(TAG, "使用更新头像url");
					if (!TextUtils.isEmpty(avatarUrl)) {
						SimpleImageLoader.getInstance(getApplicationContext()).load(avatarUrl, mUserAvatar);
					}
					TBSdkLog.d(TAG, "保存头像缓存信息");
					SharePreUtil.setAvatarUrl(getApplicationContext(), avatarUrl);
					TBSdkLog.d(TAG, "保存头像文件名" + userAvatarInfo.getAvatarLargeUrl());
					SharePreUtil.setAvatarFileName(getApplicationContext(), userAvatarInfo.getAvatarLargeUrl());
				}
			}

			// A failed request leaves the cached avatar on screen.
			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	private void companyListView() {
		// Both this empty case and the empty-after-filter case below hide the company tag and
		// leave the list view as it was.
		if (mCnCompanyLists == null || mCnCompanyLists.size() == 0) {
			mUserInfoTag.setVisibility(View.INVISIBLE);
			return;
		}

		// Companies whose cpCode equals any configured extra string are removed from
		// mCnCompanyLists itself, so the adapter, the click handler and getCnCompanyInfo all see
		// the filtered list.
		if(CNSDKConfig.getExtraStrings() != null && CNSDKConfig.getExtraStrings().length != 0 ){
			for(Iterator<CompanyInfo> iter = mCnCompanyLists.iterator();iter.hasNext();){
				CompanyInfo tempCompanyInfo = iter.next();
				String[] strings = CNSDKConfig.getExtraStrings();
				for(int i=0;i < strings.length;i++){
					if(strings[i].equals(tempCompanyInfo.getCpCode())){
						iter.remove();
					}
				}
			}
		}

		if(mCnCompanyLists.size() == 0){
			mUserInfoTag.setVisibility(View.INVISIBLE);
			return;
		}

		mListView.setVisibility(View.VISIBLE);
		// The adapter gets mCnCompanyLists itself, so a click position indexes that same list.
		mListAdapter = getCompanyListAdapter(getApplicationContext(),
				mCnCompanyLists, this);
		mListView.setAdapter(mListAdapter);

		// 计算ListView 的高度
		int totalHeight = 0;
		// Each row is built and measured without constraints, and the heights are summed; a row
		// that throws while being measured counts as zero.
		for (int i = 0; i < mListAdapter.getCount(); i++) {
			View view = mListAdapter.getView(i, null, mListView);
			if (view != null) {
				try {
					view.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					view.measure(0, 0);
					totalHeight += view.getMeasuredHeight();
				} catch (Exception e) {
				}
			}
		}

		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		// Gives the list its full content height so every row shows without the list scrolling on
		// its own. For example, 3 rows of 60px with a 1px divider give 180 + 1 × 2 = 182.
		params.height = totalHeight
				+ (mListView.getDividerHeight() * (mListAdapter.getCount() - 1));
		mListView.setLayoutParams(params);
	}

	/**
	 * Subclasses can override this to supply their own adapter for the same list and item
	 * callback.
	 */
	protected SwitchCompanyAdapter getCompanyListAdapter(Context context,
			List<CompanyInfo> companyInfoList, CustomItemView listener) {
		return new SwitchCompanyAdapter(context, companyInfoList, listener);
	}

	
	
	private void initListeners() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail page defaults to CompanyDetailActivity and can be replaced through
				// the page class map's CompanyDetail entry.
				Class<?> clazz = CompanyDetailActivity.class;
				if(CNSDKConfig.getPageClassMap() != null && CNSDKConfig.getPageClassMap().get("CompanyDetail") != null) {
					clazz = (Class<?>) CNSDKConfig.getPageClassMap().get("CompanyDetail");
				}
				Intent intent = new Intent(UserInfoActivity.this, clazz);
				// The chosen company is handed over through CNSDKConfig, not through the intent.
				// Request code 0 makes a RESULT_OK return refresh this page through
				// onActivityResult.
				CNSDKConfig.setCnConfigInfo(mCnCompanyLists.get(position));
				startActivityForResult(intent, 0);
			}

		});

		mModifyNickBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCanModifyNick) {
					// Set before leaving so that onRestart reloads the profile with the new
					// nickname.
					isCanModifyFlag = true;
					Login.navByScene(UserInfoActivity.this,"changeNick", 21);
				}
			}
		});

		mAvatatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh AvatarParam is built on each click and kept in the field, because the
				// permission and activity results later read it; those paths depend on this click
				// having happened first.
				avatarParam = new AvatarParam();
				avatarParam.setTag(TAG);
				avatarParam.setActivity(UserInfoActivity.this);
				avatarParam.setmMsgHandler(mMsgHandler);
				avatarParam.setResources(getResources());
				avatarParam.setmFragmentManager(mFragmentManager);
				avatarUploadUtil = new AvatarHelper();

				AvatarHelper.setAvatar(avatarParam);
			}
		});
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent) {}
	/**
	 * Redraws rows from the current mCnCompanyLists; it does nothing until companyListView has
	 * created the adapter.
	 */
	protected void notifyData(){
		if(mListAdapter != null){
			mListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// AvatarHelper asks for the camera and the storage permission under its own codes. Both reuse
		// avatarParam, which is set only when the avatar button is clicked.
		if(requestCode == AvatarHelper.PERMISSION_CAMERA_REQUEST_CODE){
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				AvatarHelper.takePhoto(avatarParam);
			}else {
				Toast.makeText(this, getResources().getString(R.string.cnloginsdk_grant_camera_permission), Toast.LENGTH_SHORT).show();
			}
		}

		if(requestCode == AvatarHelper.PERMISSION_GALLERY_REQUEST_CODE){
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				AvatarHelper.choosePhoto(avatarParam);
			}else {
				Toast.makeText(this, getResources().getString(R.string.cnloginsdk_grant_storage_permission), Toast.LENGTH_SHORT).show();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TBSdkLog.d(TAG, "requestCode == " + requestCode);
		TBSdkLog.d(TAG, "resultCode == " + resultCode);

		// Any result other than RESULT_OK, such as a cancelled picker or camera, is ignored.
		if(resultCode == RESULT_OK){
			switch (requestCode){
				// The gallery request returns a picked image URI and the camera request a photo
				// written to the temp path, and both are uploaded. Code 0 returns from the company
				// detail page.
				case AvatarHelper.GALLERY_REQUEST_CODE:
					Uri imageUri = data.getData();
					if(imageUri != null) {
						TBSdkLog.d(TAG, "imageUri == " + imageUri.toString());
						AvatarHelper.uploadFile(imageUri, avatarParam);
					}
					break;
				case AvatarHelper.CAMERA_REQUEST_CODE:
					if(avatarParam.getMTempPhotoPath() != null) {
						AvatarHelper.uploadFile(avatarParam);
					}
					break;
				case 0:
					mMsgHandler.sendEmptyMessage(AvatarHelper.UPDATE_PAGE_VIEW_CODE);
					break;
			}
		}
	}

	/**
	 * Returns the live list rather than a copy, already filtered once companyListView has run.
	 */
	public List<CompanyInfo> getCnCompanyInfo() {
		return mCnCompanyLists;
	}
}
