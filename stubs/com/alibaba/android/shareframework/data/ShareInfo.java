// Stand-in for the share framework's message (com.alibaba.android.shareframework.data.ShareInfo).
package com.alibaba.android.shareframework.data;

import android.graphics.Bitmap;

public class ShareInfo {
    public String mTitle;
    public String mContent;
    public String mImageUrl;
    public String mUrl;
    public String mImagePath;
    public Bitmap mImageBitmap;
    public int mMessageType;
    public String miniProgramPath;
    public String miniProgramAppId;
}
