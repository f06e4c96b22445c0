package com.milavan.cnloginsdk.customer.x.domain;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import android.os.Handler;

/**
 * What an avatar change needs from the screen that starts it: the screen, its handler, resources
 * and fragment manager, the photo being taken, and the page to answer when a web page asked.
 */
public class AvatarParam {
    /**
     * Holds the Activity strongly, so an instance kept past its screen keeps that screen in
     * memory.
     */
    private Activity activity;
    private String tag;
    private Handler mMsgHandler;
    private Resources resources;
    private FragmentManager mFragmentManager;
    private WVCallBackContext wVCallBackContext;
    private boolean customerFlag;
    /**
     * Path of the photo being taken; null until set.
     */
    private String mTempPhotoPath;
    private Uri imageUri;

    public Activity getActivity() { return activity; }
    public void setActivity(Activity activity) { this.activity = activity; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    /**
     * The getter names keep the fields' m and w prefixes as they stand; callers use these exact
     * names.
     */
    public Handler getmMsgHandler() { return mMsgHandler; }
    public void setmMsgHandler(Handler handler) { this.mMsgHandler = handler; }
    public Resources getResources() { return resources; }
    public void setResources(Resources resources) { this.resources = resources; }
    public FragmentManager getmFragmentManager() { return mFragmentManager; }
    public void setmFragmentManager(FragmentManager fragmentManager) { this.mFragmentManager = fragmentManager; }
    public WVCallBackContext getwVCallBackContext() { return wVCallBackContext; }
    public void setwVCallBackContext(WVCallBackContext context) { this.wVCallBackContext = context; }
    /**
     * False unless set.
     */
    public boolean getCustomerFlag() { return customerFlag; }
    public void setCustomerFlag(boolean customerFlag) { this.customerFlag = customerFlag; }
    public String getMTempPhotoPath() { return mTempPhotoPath; }
    public void setMTempPhotoPath(String path) { this.mTempPhotoPath = path; }
    public Uri getImageUri() { return imageUri; }
    public void setImageUri(Uri imageUri) { this.imageUri = imageUri; }
}
